// Stand-in for the Sable companion: finds the sub-level holding a point and maps points out of it; the host adds sub-levels.
package dev.ryanhcode.sable.companion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SableCompanion {
	public static final SableCompanion INSTANCE = new SableCompanion();
	private final List<SubLevel> subLevels = new ArrayList<>();

	/** A sub-level of the host: the blocks of a region, placed in the world by a pose. */
	public record SubLevel(Level level, UUID id, AABB region, SubLevelPose pose) implements ClientSubLevelAccess {
		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public SubLevelPose logicalPose() {
			return pose;
		}

		@Override
		public SubLevelPose renderPose(float partialTick) {
			return pose;
		}
	}

	public void add(SubLevel subLevel) {
		subLevels.add(subLevel);
	}

	public void remove(UUID id) {
		subLevels.removeIf(s -> s.id().equals(id));
	}

	public SubLevelAccess getContaining(Level level, Vec3 pos) {
		return subLevels.stream().filter(s -> s.level() == level && s.region().contains(pos)).findFirst().orElse(null);
	}

	public SubLevelAccess getContaining(Level level, BlockPos pos) {
		return getContaining(level, Vec3.atCenterOf(pos));
	}

	public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
		SubLevelAccess sub = getContaining(level, pos);
		return sub == null ? pos : sub.logicalPose().transformPosition(pos);
	}

	public double distanceSquaredWithSubLevels(Level level, Vec3 a, Vec3 b) {
		return projectOutOfSubLevel(level, a).distanceToSqr(projectOutOfSubLevel(level, b));
	}
}
