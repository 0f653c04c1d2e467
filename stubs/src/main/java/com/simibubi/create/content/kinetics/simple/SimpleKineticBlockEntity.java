// Stand-in for Create's SimpleKineticBlockEntity, the block entity of cogwheels.
package com.simibubi.create.content.kinetics.simple;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleKineticBlockEntity extends KineticBlockEntity {
	public SimpleKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/**
	 * Adds no behaviours here; Create's version adds a bracket behaviour.
	 */
	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}
}
