// Stand-in for the Sable companion's pose of a sub-level: a rotation, then a translation, from sub-level space to the world.
package dev.ryanhcode.sable.companion;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record SubLevelPose(Vec3 position, Quaterniond orientation) {
	public Vec3 transformPosition(Vec3 local) {
		return transformNormal(local).add(position);
	}

	public Vec3 transformNormal(Vec3 local) {
		Vector3d v = orientation.transform(new Vector3d(local.x, local.y, local.z));
		return new Vec3(v.x, v.y, v.z);
	}
}
