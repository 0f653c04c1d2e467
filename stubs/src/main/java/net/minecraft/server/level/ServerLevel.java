// Stand-in for Minecraft's ServerLevel; block changes and block entity data go to the client level of the integrated client, if one is connected.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
	public ClientLevel client;

	public ServerLevel() {
		super(false);
	}

	@Override
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
		if (client == null) return;
		client.setBlock(pos, newState, 16);
		BlockEntity be = getBlockEntity(pos);
		BlockEntity mirror = client.getBlockEntity(pos);
		if (be != null && mirror != null) mirror.handleUpdateTag(be.getUpdateTag(registryAccess()), registryAccess());
	}
}
