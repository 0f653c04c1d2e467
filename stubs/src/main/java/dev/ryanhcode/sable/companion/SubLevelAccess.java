// Stand-in for the Sable companion's SubLevelAccess: a sub-level's id and its pose in the world.
package dev.ryanhcode.sable.companion;

import java.util.UUID;

public interface SubLevelAccess {
	UUID getUniqueId();

	SubLevelPose logicalPose();
}
