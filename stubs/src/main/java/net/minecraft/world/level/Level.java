// Stand-in for Minecraft's Level: block states, block entities and players; sounds and particles are kept for a run to read.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * Unlike Minecraft's Level, it keeps blocks in one map with no chunks, and only records sounds and
 * particles.
 */
public class Level implements LevelAccessor {
	public final boolean isClientSide;
	private final Map<BlockPos, BlockState> states = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<Player> players = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();
	private long gameTime;

	protected Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	public record Particle(ParticleOptions options, Vec3 pos) {
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	/**
	 * Only the height range counts; Minecraft also requires the chunk to be loaded.
	 */
	public boolean isLoaded(BlockPos pos) {
		return !isOutsideBuildHeight(pos);
	}

	public boolean isOutsideBuildHeight(BlockPos pos) {
		return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
	}

	/**
	 * Fixed at -64 to 320 here; Minecraft takes the build height from the dimension type.
	 */
	public int getMinBuildHeight() {
		return -64;
	}

	public int getMaxBuildHeight() {
		return 320;
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	/** Flag 2 sends the change to clients; without flag 16 the neighbours update their shapes. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos)) return false;
		BlockState old = getBlockState(pos);
		if (old.equals(state)) return false;
		if (state.isAir()) states.remove(pos);
		else states.put(pos, state);
		if (!isClientSide) old.onRemove(this, pos, state, false);
		else if (!old.is(state.getBlock())) removeBlockEntity(pos);
		BlockEntity existing = blockEntities.get(pos);
		if (existing != null) {
			existing.setBlockState(state);
		} else if (state.getBlock() instanceof EntityBlock entityBlock) {
			BlockEntity created = entityBlock.newBlockEntity(pos, state);
			if (created != null) setBlockEntity(created);
		}
		if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
		if ((flags & 16) == 0) {
			for (Direction d : Direction.values()) {
				BlockPos n = pos.relative(d);
				BlockState ns = getBlockState(n);
				BlockState updated = ns.updateShape(d.getOpposite(), state, this, n, pos);
				if (!updated.equals(ns)) setBlock(n, updated, flags);
			}
		}
		return true;
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		blockEntity.setLevel(this);
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos);
		if (removed != null) removed.setRemoved();
	}

	/** Tells listening clients that a block or its block entity changed; the server level sends it. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
		return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
	}

	public List<Player> players() {
		return players;
	}

	public Player getPlayerByUUID(UUID uuid) {
		return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null);
	}

	/**
	 * Only the sound is recorded; player, position, source, volume and pitch are ignored.
	 */
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(sound);
	}

	public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
		particles.add(new Particle(options, new Vec3(x, y, z)));
	}

	public long getGameTime() {
		return gameTime;
	}

	/**
	 * Fixed here: sky light 15 and block light 0 at every position, where Minecraft reads its
	 * light engine.
	 */
	public int getBrightness(LightLayer layer, BlockPos pos) {
		return layer == LightLayer.SKY ? 15 : 0;
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.EMPTY;
	}

	/** One game tick: time moves on and every block entity with a ticker ticks. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		gameTime++;
		for (BlockEntity be : List.copyOf(blockEntities.values())) {
			if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
			BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
			if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
		}
	}
}
