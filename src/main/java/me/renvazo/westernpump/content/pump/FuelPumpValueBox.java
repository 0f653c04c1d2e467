/*
 * Places Create's value box prompt on the pump's selector plate. It rotates the selector centre
 * about the block's vertical centre line by the block's facing, turns the prompt to match, and
 * draws it at a reduced scale.
 */
package me.renvazo.westernpump.content.pump;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.math.AngleHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Places the value box prompt on the pump's selector, turned with the block's facing.
 */
public class FuelPumpValueBox extends ValueBoxTransform {

	/** Where the hover prompt anchors, in the unrotated block. */
	private static final Vec3 PLATE_CENTRE = PumpGeometry.SELECTOR_CENTRE;

	@Override
	public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
		// Shifting to block-centre coordinates makes the rotation pivot on the block's middle, and
		// the later add of 0.5 undoes it. For example, an x of 0.5 becomes 0 and stays fixed under
		// rotation.
		Vec3 o = PLATE_CENTRE.subtract(0.5, 0.0, 0.5);
		o = PumpGeometry.rotate(facing(state), o);
		return o.add(0.5, 0.0, 0.5);
	}

	@Override
	public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
		TransformStack.of(ms).rotateYDegrees(AngleHelper.horizontalAngle(facing(state)) + 180);
	}

	@Override
	public float getScale() {
		return 0.375f;
	}

	private static Direction facing(BlockState state) {
		// States without the facing property fall back to NORTH, so the offset and rotation still
		// resolve.
		return state.hasProperty(FuelPumpBlock.FACING) ? state.getValue(FuelPumpBlock.FACING) : Direction.NORTH;
	}
}
