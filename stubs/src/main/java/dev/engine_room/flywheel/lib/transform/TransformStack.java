// Stand-in for Flywheel's TransformStack over a PoseStack.
package dev.engine_room.flywheel.lib.transform;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public final class TransformStack {
	private final PoseStack stack;

	private TransformStack(PoseStack stack) {
		this.stack = stack;
	}

	public static TransformStack of(PoseStack stack) {
		return new TransformStack(stack);
	}

	public TransformStack rotateYDegrees(float degrees) {
		stack.mulPose(Axis.YP.rotationDegrees(degrees));
		return this;
	}
}
