package me.renvazo.westernpump.content.hose;

import net.minecraft.world.phys.Vec3;

/**
 * Hanging-hose geometry.
 * <p>
 * Solves a catenary of the requested length between two endpoints, in the
 * vertical plane spanned by them. Points are produced relative to the start
 * endpoint.
 */
public class HoseCurve {

    /**
     * Desired sag depth for a hose spanning {@code distance}, capped at 1.25 blocks.
     */
    private static double targetSag(double distance) {
        // Example: distance 4 gives 0.1 + 0.18 * 2 = 0.46; distance 36 gives 1.18. From about 41
        // blocks on, the sag stays at 1.25.
        return Math.min(0.1 + 0.18 * Math.sqrt(distance), 1.25);
    }

    private final Vec3 normal;
    private final double dx;
    private final double dy;

    public final double length;
    public final float thickness;

    /* y = scale * cosh((x - shift) / scale) + offset */
    private double scale;
    private double shift;
    private double offset;

    public boolean valid = true;

    public HoseCurve(Vec3 a, Vec3 b, double length, float thickness) {
        Vec3 full = new Vec3(b.x - a.x, 0, b.z - a.z);
        this.dx = full.length();
        this.dy = b.y - a.y;
        // When dx is at most 1e-4 the span counts as vertical everywhere in this class, and the
        // zero normal is never used.
        this.normal = dx > 1e-4 ? full.scale(1 / dx) : new Vec3(0, 0, 0);
        this.length = length;
        this.thickness = thickness;
        solve();
    }

    /**
     * Build the curve between two points, binary-searching the hose length whose
     * sag below the chord reaches the target depth.
     */
    public static HoseCurve between(Vec3 a, Vec3 b, float thickness) {
        double between = a.distanceTo(b);
        if (between < 1e-3) {
            // Coincident points leave nothing to search, so a fixed short length is used.
            return new HoseCurve(a, b, 0.35, thickness);
        }
        double target = targetSag(between);
        double min = between + 1e-3; // hose must be longer than the straight distance
        // Sag grows with length, so the answer lies between just over the chord and this upper
        // bound. 32 halvings narrow the interval by 2^32.
        double max = between * 1.5 + 2;

        for (int i = 0; i < 32; i++) {
            double mid = (min + max) * 0.5;
            HoseCurve curve = new HoseCurve(a, b, mid, thickness);
            // A curve too short to solve counts as too tight, which pushes the search toward
            // longer hoses.
            if (!curve.valid || curve.sagBelowChord() < target) {
                min = mid;
            } else {
                max = mid;
            }
        }
        return new HoseCurve(a, b, (min + max) * 0.5, thickness);
    }

    /** Solve for the catenary parameters. */
    private void solve() {
        if (dx <= 1e-4) {
            offset = 0;
            shift = 0;
            scale = 0;
            return;
        }
        double length_2 = length * length;
        double dyn = length_2 - dy * dy;
        // r is the ratio of arc length to span once the height difference is taken out. r <= 1
        // means the hose is no longer than the straight line, and there is no catenary. NaN means
        // the length is shorter than |dy|.
        double r = Math.sqrt(dyn) / dx;
        if (Double.isNaN(r) || r <= 1) {
            valid = false;
            offset = 0;
            shift = 0;
            scale = 0;
            return;
        }
        // Starting guess for the positive root of sinh(x) = r x. For small r, sinh x ≈ x + x³/6
        // gives sqrt(6(r - 1)). For large r, the logarithmic estimate is used.
        double x0 = r < 3
                ? Math.sqrt(6 * (r - 1))
                : Math.log(2 * r) + Math.log(Math.log(2 * r));
        if (Double.isNaN(x0)) {
            valid = false;
            return;
        }

        // Newton iteration on sinh(x) = r * x
        double x1 = x0;
        for (int k = 0; k < 6; k++) {
            double f = Math.sinh(x1) - r * x1;
            double df = Math.cosh(x1) - r;
            // A near-flat derivative would make the Newton step explode, so iteration stops with
            // the current estimate.
            if (Math.abs(df) < 1e-9) {
                break;
            }
            x1 -= f / df;
        }
        // Only the positive root describes a hanging curve; x = 0 always satisfies sinh(x) = r x.
        if (Double.isNaN(x1) || x1 <= 0) {
            valid = false;
            return;
        }

        scale = dx / (2 * x1);
        double x = dy / length;
        // This is -scale * atanh(dy / length). It is finite because r > 1 already guarantees |dy|
        // < length.
        shift = -scale * 0.5 * Math.log((1 + x) / (1 - x));
        offset = 0.5 * (dy - length / Math.tanh(x1));

        if (Double.isNaN(scale) || Double.isNaN(shift) || Double.isNaN(offset)) {
            valid = false;
        }
    }

    /**
     * Catenary height at horizontal offset {@code localX} from the span's midpoint.
     */
    public double heightAt(double localX) {
        if (dx <= 1e-4) {
            return 0;
        }
        return scale * Math.cosh((localX - shift) / scale) + offset;
    }

    public boolean isVertical() {
        return dx <= 1e-4;
    }

    /**
     * The curve as {@code segments + 1} points, in the start-endpoint-local
     * frame. Add the start endpoint's world position to place it.
     */
    public Vec3[] sample(int segments) {
        // segments must be at least 1; zero divides by zero and yields NaN points.
        Vec3[] out = new Vec3[segments + 1];
        if (isVertical()) {
            // stacked endpoints: a straight vertical run
            for (int i = 0; i <= segments; i++) {
                out[i] = new Vec3(0, dy * i / segments, 0);
            }
            return out;
        }
        double half = dx * 0.5;
        // Heights are taken relative to the start, so the first point is always (0, 0, 0).
        double zero = heightAt(-half);
        for (int i = 0; i <= segments; i++) {
            double x = -half + dx * i / segments;
            double y = heightAt(x) - zero;
            double along = x + half;
            out[i] = new Vec3(normal.x * along, y, normal.z * along);
        }
        return out;
    }

    public double sagBelowChord() {
        if (isVertical()) {
            return 0;
        }
        double half = dx * 0.5;
        double zero = heightAt(-half);
        double sag = 0;
        int seg = 24;
        for (int i = 1; i < seg; i++) {
            double x = -half + dx * i / seg;
            double chord = dy * i / seg;
            double curve = heightAt(x) - zero;
            // Sag is the largest drop below the straight chord over 23 interior samples. The ends
            // are skipped because both lines meet there.
            sag = Math.max(sag, chord - curve);
        }
        return sag;
    }

    /**
     * Lowest point of the curve relative to the start endpoint.
     * The catenary bottoms out at its vertex, at the shift clamped to the span.
     */
    public double lowestPoint() {
        if (isVertical()) {
            return Math.min(0, dy);
        }
        double half = dx * 0.5;
        double zero = heightAt(-half);
        // If the vertex lies outside the span, the lowest point is at the nearer end.
        double x = Math.max(-half, Math.min(half, shift));
        // Capped at 0, so a result above the start endpoint is never returned.
        return Math.min(0, heightAt(x) - zero);
    }
}
