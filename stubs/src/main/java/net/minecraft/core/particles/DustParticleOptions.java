// Stand-in for Minecraft's DustParticleOptions: a coloured dust particle.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
	private final Vector3f color;

	public DustParticleOptions(Vector3f color, float scale) {
		this.color = color;
	}

	public Vector3f getColor() {
		return color;
	}
}
