// Stand-in for Create's KineticBlockEntity: a speed a source hands through shafts and meshing cogs each tick.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.simple.ICogWheel;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends SmartBlockEntity {
	protected float speed;
	private long sourceTick = Long.MIN_VALUE;

	public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/** On the server the speed lapses when no source handed it on this tick or the last. */
	public float getSpeed() {
		return level == null || level.isClientSide || level.getGameTime() - sourceTick <= 1 ? speed : 0;
	}

	/** Hands the speed to every kinetic block entity joined to this one. */
	protected void spreadSpeed(float speed) {
		Deque<KineticBlockEntity> todo = new ArrayDeque<>();
		Set<BlockPos> seen = new HashSet<>();
		todo.add(this);
		seen.add(worldPosition);
		while (!todo.isEmpty()) {
			KineticBlockEntity from = todo.poll();
			from.sourceTick = level.getGameTime();
			if (from.speed != speed) {
				from.speed = speed;
				from.sendData();
			}
			for (Direction d : Direction.values()) {
				BlockPos n = from.worldPosition.relative(d);
				if (level.getBlockEntity(n) instanceof KineticBlockEntity to && connected(from, d, to) && seen.add(n)) todo.add(to);
			}
		}
	}

	private boolean connected(KineticBlockEntity from, Direction d, KineticBlockEntity to) {
		BlockState a = from.getBlockState(), b = to.getBlockState();
		if (!(a.getBlock() instanceof IRotate ra) || !(b.getBlock() instanceof IRotate rb)) return false;
		if (ra.hasShaftTowards(level, from.worldPosition, a, d) && rb.hasShaftTowards(level, to.worldPosition, b, d.getOpposite())) return true;
		Direction.Axis axis = ra.getRotationAxis(a);
		return ra instanceof ICogWheel && rb instanceof ICogWheel && axis == rb.getRotationAxis(b) && d.getAxis() != axis;
	}
}
