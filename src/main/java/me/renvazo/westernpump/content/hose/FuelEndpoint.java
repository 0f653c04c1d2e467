package me.renvazo.westernpump.content.hose;

import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.Objects;
import java.util.UUID;

import me.renvazo.westernpump.compat.sable.SubLevelSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

/**
 * One end of a fuel hose: a tank face on a block.
 * <p>
 * The block may be on a Sable vehicle (sub-level). The endpoint stores the
 * block's local {@code pos} and face, plus the UUID of the sub-level it was on
 * when captured. All world-space conversions go through {@link SubLevelSupport}.
 */
public record FuelEndpoint(BlockPos pos, Direction side, @Nullable UUID subLevelId) {

    /** Resolve an endpoint from a world position, capturing any vehicle the block is on. */
    public static FuelEndpoint of(Level level, BlockPos pos, Direction side) {
        // Stores an immutable copy, so a mutable position passed in cannot change the record
        // afterwards.
        return new FuelEndpoint(pos.immutable(), side,
                SubLevelSupport.idOf(SubLevelSupport.getContaining(level, pos)));
    }

    /**
     * The tank-face center in the block's local (sub-level block) frame.
     */
    public Vec3 localAnchor() {
        // Block center plus half the face normal. Example: pos (0, 64, 0) with side UP gives (0.5,
        // 64.5, 0.5) + (0, 0.5, 0) = (0.5, 65, 0.5), the middle of the top face.
        return Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(side.getNormal()).scale(0.5));
    }

    /**
     * World position of the tank-face center. For smooth tracking of a moving
     * vehicle while rendering use {@link #renderAnchor} instead.
     */
    public Vec3 worldAnchor(Level level) {
        return SubLevelSupport.toWorld(level, localAnchor());
    }

    /**
     * World position of the tank-face center for rendering, interpolated by
     * {@code partialTick}.
     */
    public Vec3 renderAnchor(Level level, float partialTick) {
        return SubLevelSupport.toWorldForRender(level, localAnchor(), partialTick);
    }

    /** The face's outward normal in the world render frame. */
    public Vec3 renderNormal(Level level, float partialTick) {
        Vec3 local = Vec3.atLowerCornerOf(side.getNormal());
        // The anchor is passed along with the direction, so the rotation used is the one of
        // whatever vehicle contains the anchor.
        return SubLevelSupport.directionToWorldForRender(level, localAnchor(), local, partialTick);
    }

    /** World-render-frame up axis. */
    public Vec3 renderUp(Level level, float partialTick) {
        return SubLevelSupport.directionToWorldForRender(level, localAnchor(), new Vec3(0, 1, 0), partialTick);
    }

    /** Whether the block currently sits on a Sable vehicle (lives in a local frame). */
    public boolean isOnVehicle(Level level) {
        return SubLevelSupport.getContaining(level, pos) != null;
    }

    /**
     * The fluid handler, or {@code null} if the target isn't loaded or reachable.
     */
    @Nullable
    public IFluidHandler resolveHandler(Level level) {
        // The capability query only runs for loaded positions, so it never touches an unloaded
        // chunk.
        if (!level.isLoaded(pos)) {
            return null;
        }
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side);
    }

    /**
     * True if the target is still on the same (or still no) sub-level, compared
     * by UUID, and still exposes a fluid handler.
     */
    public boolean isStillValid(Level level) {
        SubLevelAccess sub = SubLevelSupport.getContaining(level, pos);
        UUID currentId = SubLevelSupport.idOf(sub);
        // Objects.equals treats two nulls as a match. A block that moved from the world onto a
        // vehicle, off one, or onto a different one is no longer valid.
        if (!Objects.equals(currentId, subLevelId)) {
            return false;
        }
        return resolveHandler(level) != null;
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        // The side is stored as its 3D data value (0 to 5), which load reverses with
        // from3DDataValue.
        tag.putByte("Side", (byte) side.get3DDataValue());
        // The key is left out when there is no sub-level; load reads its absence back as null.
        if (subLevelId != null) {
            tag.putUUID("SubLevel", subLevelId);
        }
        return tag;
    }

    @Nullable
    public static FuelEndpoint load(@Nullable CompoundTag tag) {
        // A missing "X" means no endpoint was saved. Return null rather than the origin position
        // that getInt would default to.
        if (tag == null || !tag.contains("X")) {
            return null;
        }
        BlockPos pos = new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
        Direction side = Direction.from3DDataValue(tag.getByte("Side"));
        UUID sub = tag.hasUUID("SubLevel") ? tag.getUUID("SubLevel") : null;
        return new FuelEndpoint(pos, side, sub);
    }

    /** The cached sub-level UUID this endpoint belongs to, if any. */
    @Nullable
    public UUID subLevelId() {
        return subLevelId;
    }
}
