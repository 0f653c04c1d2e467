// Stand-in for the Sable companion's ClientSubLevelAccess: the pose to draw at a partial tick.
package dev.ryanhcode.sable.companion;

public interface ClientSubLevelAccess extends SubLevelAccess {
	SubLevelPose renderPose(float partialTick);
}
