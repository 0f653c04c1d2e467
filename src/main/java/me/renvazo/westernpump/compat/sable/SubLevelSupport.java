/*
 * Wrapper over the Sable companion API for finding the sub-level that contains a point and
 * converting positions and directions out to world space. The render variants use a client
 * sub-level's render pose at the given partial tick. In every other case they fall back to the
 * logical conversions.
 */
package me.renvazo.westernpump.compat.sable;

import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public final class SubLevelSupport {

    private SubLevelSupport() {}

    @Nullable
    public static SubLevelAccess getContaining(Level level, Vec3 pos) {
        return SableCompanion.INSTANCE.getContaining(level, pos);
    }

    @Nullable
    public static SubLevelAccess getContaining(Level level, BlockPos pos) {
        return SableCompanion.INSTANCE.getContaining(level, pos);
    }

    public static Vec3 toWorld(Level level, Vec3 pos) {
        return SableCompanion.INSTANCE.projectOutOfSubLevel(level, pos);
    }

    /**
     * A client sub-level contributes its pose at partialTick, so drawn points follow its
     * interpolated motion. Any other case goes through projectOutOfSubLevel.
     */
    public static Vec3 toWorldForRender(Level level, Vec3 pos, float partialTick) {
        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, pos);
        if (sub instanceof ClientSubLevelAccess client) {
            return client.renderPose(partialTick).transformPosition(pos);
        }
        return toWorld(level, pos);
    }

    /**
     * Uses transformNormal rather than transformPosition because the input is a direction. With no
     * containing sub-level, the direction is returned unchanged.
     */
    public static Vec3 directionToWorld(Level level, Vec3 anchor, Vec3 dir) {
        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, anchor);
        return sub == null ? dir : sub.logicalPose().transformNormal(dir);
    }

    public static Vec3 directionToWorldForRender(Level level, Vec3 anchor, Vec3 dir, float partialTick) {
        SubLevelAccess sub = SableCompanion.INSTANCE.getContaining(level, anchor);
        if (sub instanceof ClientSubLevelAccess client) {
            return client.renderPose(partialTick).transformNormal(dir);
        }
        return directionToWorld(level, anchor, dir);
    }

    /**
     * Delegates to Sable, so two points in different sub-levels or in the world can still be
     * compared.
     */
    public static double distanceSqr(Level level, Vec3 a, Vec3 b) {
        return SableCompanion.INSTANCE.distanceSquaredWithSubLevels(level, a, b);
    }

    @Nullable
    public static UUID idOf(@Nullable SubLevelAccess sub) {
        return sub == null ? null : sub.getUniqueId();
    }

    /**
     * True when a mod with id "sable" appears in the loaded mod list.
     */
    public static boolean sableInstalled() {
        return ModList.get().isLoaded("sable");
    }
}
