package me.renvazo.westernpump.content.pump;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Nozzle pose animation: (A) where the inlet sits, (B) where the spout points,
 * (C) the roll "up" reference.
 *
 * <p>On a {@code NozzleState} change, {@code update()} stamps a new "from" = the pose currently drawn
 * and eases to the supplied target over {@code DURATION} render-time units. While idle it tracks the target.
 */
public class NozzleAnimation {

    /**
     * Length of a transition in the same units as renderTime. A change at renderTime 100 finishes
     * at 108, and at 104 the raw progress is 0.5.
     */
    private static final float DURATION = 8f;

    /** A world pose per A/B/C: where the inlet sits, where the spout points, and the roll reference. */
    public record Pose(Vec3 inlet, Vec3 spout, Vec3 up) {
        /**
         * Every Pose holds a unit spout and an up that is perpendicular to it, so lerped results
         * get renormalised here too.
         */
        public Pose {
            spout = spout.normalize();
            up = orthonormal(up, spout);
        }

        /** The component of {@code up} perpendicular to {@code spout} — the hose's roll reference. */
        private static Vec3 orthonormal(Vec3 up, Vec3 spout) {
            Vec3 u = up.subtract(spout.scale(up.dot(spout)));
            // Below this length, up was (nearly) parallel to spout, and normalising the leftover
            // would blow up the noise.
            if (u.lengthSqr() < 1e-6) {
                // Degenerate (spout parallel to up): pick any axis perpendicular to spout.
                u = Math.abs(spout.y) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(0, 0, 1);
                u = u.subtract(spout.scale(u.dot(spout)));
            }
            return u.normalize();
        }

        /** A<->B<->C interpolate independently; renormalise the direction + roll reference. */
        Pose lerpTo(Pose to, float t) {
            // Opposite directions can lerp through zero length, which cannot be normalised. The
            // target direction is used there instead. The inlet needs no such guard.
            return new Pose(
                    inlet.lerp(to.inlet, t),
                    spout.lerp(to.spout, t).lengthSqr() < 1e-6 ? to.spout : spout.lerp(to.spout, t),
                    up.lerp(to.up, t).lengthSqr() < 1e-6 ? to.up : up.lerp(to.up, t));
        }
    }

    @Nullable private FuelPumpBlockEntity.NozzleState lastState;
    @Nullable private Pose from;
    @Nullable private Pose current;
    private float startTime;

    /** Advance the animation toward {@code target} and return the pose to render this frame. */
    public Pose update(FuelPumpBlockEntity.NozzleState state, Pose target, float renderTime) {
        // The first call snaps to the target with no animation.
        if (lastState == null || current == null) { // first ever update
            lastState = state;
            current = target;
            return current;
        }

        if (state != lastState) {
            // New transition: blend from the pose currently drawn this frame.
            lastState = state;
            // Starting from the drawn pose means a state change in mid-transition continues
            // smoothly, with no jump.
            from = current;
            startTime = renderTime;
        }

        if (from == null) {
            // Idle: no active animation, just snap to the target.
            current = target;
            return current;
        }

        // If renderTime goes backwards this is negative. The clamp below keeps the ease in [0,1].
        float t = (renderTime - startTime) / DURATION;
        if (t >= 1f) {
            // Finished: lock onto the target and drop the from-pose.
            from = null;
            current = target;
            return current;
        }

        t = Mth.clamp(t, 0f, 1f);
        // Zero slope at both ends. For example, t=0.25 eases to 0.15625.
        t = t * t * (3f - 2f * t); // smoothstep ease
        current = from.lerpTo(target, t);
        return current;
    }

    @Nullable
    public Pose current() {
        return current;
    }
}
