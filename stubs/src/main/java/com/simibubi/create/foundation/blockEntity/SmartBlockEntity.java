// Stand-in for Create's SmartBlockEntity: ticks and saves its behaviours, and syncs itself to clients.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class SmartBlockEntity extends BlockEntity {
	/**
	 * Create keys behaviours by type for lookup; this plain list offers no lookup.
	 */
	private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();

	public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		addBehaviours(behaviours);
	}

	public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

	public List<BlockEntityBehaviour> getAllBehaviours() {
		return behaviours;
	}

	/**
	 * Create's tick also initialises the block entity on its first tick and runs a periodic lazy
	 * tick; this one only ticks behaviours.
	 */
	public void tick() {
		behaviours.forEach(BlockEntityBehaviour::tick);
	}

	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.forEach(b -> b.write(tag, registries, clientPacket));
	}

	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.forEach(b -> b.read(tag, registries, clientPacket));
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		write(tag, registries, false);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, false);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		write(tag, registries, true);
		return tag;
	}

	@Override
	public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
		read(tag, registries, true);
	}

	public void sendData() {
		if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
	}

	public void notifyUpdate() {
		setChanged();
		sendData();
	}

	protected AABB createRenderBoundingBox() {
		return new AABB(worldPosition);
	}
}
