// Stand-in for Catnip's SuperByteBuffer: a baked model with its own transform; drawing it emits one vertex at the model's origin.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SuperByteBuffer {
	public final PartialModel model;
	private final Matrix4f transform = new Matrix4f();
	private int light;

	public SuperByteBuffer(PartialModel model) {
		this.model = model;
	}

	public SuperByteBuffer rotateCentered(float radians, Vector3f axis) {
		transform.translate(0.5f, 0.5f, 0.5f).rotate(radians, axis).translate(-0.5f, -0.5f, -0.5f);
		return this;
	}

	public SuperByteBuffer light(int light) {
		this.light = light;
		return this;
	}

	public void renderInto(PoseStack ms, VertexConsumer consumer) {
		consumer.addVertex(new Matrix4f(ms.last().pose()).mul(transform), 0, 0, 0).setLight(light);
	}
}
