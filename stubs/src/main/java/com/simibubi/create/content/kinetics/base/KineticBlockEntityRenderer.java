// Stand-in for Create's KineticBlockEntityRenderer: turns a kinetic part by its speed over render time.
package com.simibubi.create.content.kinetics.base;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.core.Direction;

import org.joml.Vector3f;

public class KineticBlockEntityRenderer {
	public static SuperByteBuffer standardKineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be, int light) {
		Direction.Axis axis = ((IRotate) be.getBlockState().getBlock()).getRotationAxis(be.getBlockState());
		// Speed is in rotations per minute: 360 degrees a minute of 1200 ticks is 0.3 degrees a tick per rpm.
		float degrees = AnimationTickHolder.getRenderTime(be.getLevel()) * be.getSpeed() * 0.3f;
		Vector3f v = new Vector3f(axis == Direction.Axis.X ? 1 : 0, axis == Direction.Axis.Y ? 1 : 0, axis == Direction.Axis.Z ? 1 : 0);
		return buffer.rotateCentered((float) Math.toRadians(degrees % 360), v).light(light);
	}
}
