// Stand-in for Minecraft's MultiBufferSource; the host's buffers keep what they are given instead of drawing it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	/** Keeps each render type's vertices as x, y, z, u, v. */
	class BufferSource implements MultiBufferSource {
		public final Map<RenderType, List<float[]>> vertices = new HashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			List<float[]> kept = vertices.computeIfAbsent(renderType, t -> new ArrayList<>());
			return new VertexConsumer() {
				@Override
				public VertexConsumer addVertex(float x, float y, float z) {
					kept.add(new float[] {x, y, z, 0, 0});
					return this;
				}

				@Override
				public VertexConsumer setUv(float u, float v) {
					kept.get(kept.size() - 1)[3] = u;
					kept.get(kept.size() - 1)[4] = v;
					return this;
				}

				@Override
				public VertexConsumer setColor(int red, int green, int blue, int alpha) {
					return this;
				}

				@Override
				public VertexConsumer setOverlay(int overlay) {
					return this;
				}

				@Override
				public VertexConsumer setLight(int light) {
					return this;
				}

				@Override
				public VertexConsumer setNormal(float x, float y, float z) {
					return this;
				}
			};
		}
	}
}
