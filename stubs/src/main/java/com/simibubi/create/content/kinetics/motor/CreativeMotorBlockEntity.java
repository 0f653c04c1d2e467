// Stand-in for Create's creative motor: drives what is joined to it at the speed set on its value box.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CreativeMotorBlockEntity extends KineticBlockEntity {
	public ScrollValueBehaviour generatedSpeed;

	public CreativeMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		generatedSpeed = new ScrollValueBehaviour(Component.literal("Rotation Speed"), this, null).between(-256, 256);
		generatedSpeed.setValue(16);
		behaviours.add(generatedSpeed);
	}

	@Override
	public void tick() {
		super.tick();
		// Create's motor sets its speed when placed or when the value changes; this one hands it
		// on every server tick.
		if (!level.isClientSide) spreadSpeed(generatedSpeed.getValue());
	}
}
