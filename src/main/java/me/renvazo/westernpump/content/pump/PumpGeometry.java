package me.renvazo.westernpump.content.pump;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Shared model-space anchors (in pixels / 16) and the pump rotations. */
public final class PumpGeometry {

    private PumpGeometry() {}

    /**
     * Converts 1/16-block pixels to blocks. For example, 17.5 px is 1.09375 blocks.
     */
    private static Vec3 px(double x, double y, double z) {
        return new Vec3(x / 16.0, y / 16.0, z / 16.0);
    }

    /** Spigot anchor at (17.5,26,5) px. */
    public static final Vec3 SPIGOT_ANCHOR = px(17.5, 26, 5);

    /** Hose inlet at the holster, (20.5,29.25,8) px. */
    public static final Vec3 HOLSTER_INLET = px(20.5, 29.25, 8);

    /** Nozzle inlet in the nozzle's local model space. */
    public static final Vec3 NOZZLE_INLET_LOCAL = px(8, 12, 8);

    /** Selector disc centre on the keypad face (model space, so it rotates with the pump). */
    public static final Vec3 SELECTOR_CENTRE = px(8, 13, 1.95);

    /** Nozzle length in blocks. */
    public static final double NOZZLE_LENGTH = 0.75;

    /** Y-rotation in degrees: north=0, east=90, south=180, west=270. */
    public static float yRotationDegrees(Direction facing) {
        return switch (facing) {
            case EAST -> 90f;
            case SOUTH -> 180f;
            case WEST -> 270f;
            default -> 0f;
        };
    }

    /** Rotate a model point about the block centre to match the facing. */
    public static Vec3 rotate(Direction facing, Vec3 v) {
        // Quarter turns about the vertical axis through the origin. Points must already be
        // relative to the block centre, and the cases must agree with yRotationDegrees.
        return switch (facing) {
            case EAST -> new Vec3(-v.z, v.y, v.x);
            case SOUTH -> new Vec3(-v.x, v.y, -v.z);
            case WEST -> new Vec3(v.z, v.y, -v.x);
            default -> v;
        };
    }

    /** World-space point for a model-space one (block-entity origin = lower half's corner). */
    public static Vec3 toWorld(BlockPos lowerPos, Direction facing, Vec3 modelPoint) {
        // Only x and z are centred. Y stays measured from the lower half's floor, so (8,26,5) px
        // becomes (0,1.625,-0.1875).
        Vec3 centred = modelPoint.subtract(0.5, 0, 0.5);
        Vec3 rotated = rotate(facing, centred);
        // Adds back the centre offset at the block position.
        return new Vec3(lowerPos.getX() + 0.5 + rotated.x,
                lowerPos.getY() + rotated.y,
                lowerPos.getZ() + 0.5 + rotated.z);
    }
}
