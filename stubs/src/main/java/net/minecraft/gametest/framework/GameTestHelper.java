// Stand-in for Minecraft's GameTestHelper: a test's view of its level, in positions relative to the test's origin.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper {
	private final ServerLevel level;
	private final BlockPos origin;
	final List<Object[]> scheduled = new ArrayList<>();
	Runnable successCondition;
	boolean succeeded;

	GameTestHelper(ServerLevel level, BlockPos origin) {
		this.level = level;
		this.origin = origin;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public BlockPos absolutePos(BlockPos relative) {
		return origin.offset(relative);
	}

	public void setBlock(BlockPos pos, BlockState state) {
		level.setBlock(absolutePos(pos), state, 3);
	}

	public BlockState getBlockState(BlockPos pos) {
		return level.getBlockState(absolutePos(pos));
	}

	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> T getBlockEntity(BlockPos pos) {
		return (T) level.getBlockEntity(absolutePos(pos));
	}

	public void assertBlockPresent(Block block, BlockPos pos) {
		if (!getBlockState(pos).is(block)) fail("Expected " + block.getDescriptionId() + " at " + pos + ", got " + getBlockState(pos));
	}

	public Player makeMockPlayer(GameType gameType) {
		// The game type is ignored here, while the game's mock player reports that mode through
		// its creative and spectator checks.
		return new Player(level, origin, 0, new GameProfile(UUID.randomUUID(), "test-mock-player"));
	}

	public void fail(String message) {
		throw new GameTestAssertException(message);
	}

	public void succeed() {
		succeeded = true;
	}

	public void succeedWhen(Runnable condition) {
		successCondition = condition;
	}

	public void runAfterDelay(long ticks, Runnable task) {
		scheduled.add(new Object[] {level.getGameTime() + ticks, task});
	}
}
