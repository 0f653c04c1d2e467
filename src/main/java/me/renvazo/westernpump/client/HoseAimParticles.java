/*
 * Each client tick, while the local player holds a nozzle and looks at a block, draws a dotted
 * dust line from the nozzle to the targeted face. Green means another pump block or a face
 * exposing a fluid handler. Red means the face is beyond the configured hose length from the
 * pump's hose anchor. Amber covers everything else. The target point is computed in the block's
 * own space and projected to world space for drawing.
 */
package me.renvazo.westernpump.client;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.compat.sable.SubLevelSupport;
import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState;
import me.renvazo.westernpump.content.pump.FuelPumpRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = WesternPump.MOD_ID, value = Dist.CLIENT)
public final class HoseAimParticles {

    private static final Vector3f GREEN = new Vector3f(0.33f, 1.0f, 0.40f);
    private static final Vector3f AMBER = new Vector3f(1.0f, 0.70f, 0.0f);
    private static final Vector3f RED = new Vector3f(1.0f, 0.25f, 0.25f);

    /**
     * Dots per block of trail length; with MAX_PARTICLES at 64, any trail longer than about 42.7
     * blocks is capped.
     */
    private static final double DENSITY = 1.5;
    private static final int MAX_PARTICLES = 64;
    private static final double MAX_TRAIL_LENGTH = 96.0;

    private HoseAimParticles() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.isPaused()) return;
        var pump = ClientHeldNozzle.findHeldPump(mc.level, mc.player);
        if (pump == null || pump.getNozzleState() != NozzleState.HELD) return;

        var hit = mc.hitResult;
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) return;
        var pose = pump.nozzleAnimation().current();
        // When the nozzle animation has no current pose, falls back to a pose derived from the
        // player's hand.
        if (pose == null) {
            pose = FuelPumpRenderer.handPose(mc.player, 1.0f);
        }
        // Starts at the inlet pushed three quarters of the spout vector outward.
        Vec3 start = pose.inlet().add(pose.spout().scale(0.75));
        BlockPos pos = blockHit.getBlockPos();
        // Half a block from the block centre along the hit face's normal is the centre of that
        // face. It stays in local coordinates here, because the distance check below needs it in
        // that space.
        Vec3 localEnd = Vec3.atCenterOf(pos).add(Vec3.atLowerCornerOf(blockHit.getDirection().getNormal()).scale(0.5));
        Vec3 end = SubLevelSupport.toWorldForRender(mc.level, localEnd, 1.0f);
        Vector3f color = classify(mc.level, pump, pos, blockHit, localEnd);
        spawnTrail(mc.level, start, end, color);
    }

    private static Vector3f classify(Level level, FuelPumpBlockEntity pump, BlockPos pos,
                                     BlockHitResult hit, Vec3 localEnd) {
        // Checked before the range test, so a targeted pump shows green at any distance.
        if (level.getBlockState(pos).getBlock() instanceof FuelPumpBlock) {
            return GREEN;
        }
        // Compares squared distances to avoid a square root. Sable's sub-level-aware distance
        // handles an anchor and face that sit in different frames.
        if (SubLevelSupport.distanceSqr(level, pump.getHoseAnchor(), localEnd) > PumpConfig.maxHoseLengthSqr()) {
            return RED;
        }
        boolean hasHandler = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, hit.getDirection()) != null;
        return hasHandler ? GREEN : AMBER;
    }

    private static void spawnTrail(Level level, Vec3 start, Vec3 end, Vector3f color) {
        Vec3 delta = end.subtract(start);
        double length = delta.length();
        // Skips trails shorter than 0.2 blocks or longer than 96.
        if (length < 0.2 || length > MAX_TRAIL_LENGTH) return;

        // For example, length 10 gives round(15) = 15 dots, and length 0.3 rounds to 0 and is
        // raised to 1.
        int count = Math.min(MAX_PARTICLES, Math.max(1, (int) Math.round(length * DENSITY)));
        // Game time modulo 10 steps the offset from 0 to 0.9 of one dot spacing over ten ticks,
        // then snaps back, so the dots appear to crawl toward the target. With 15 dots at time 7
        // the offset is 0.7 / 15 ≈ 0.047.
        double phase = (level.getGameTime() % 10) / 10.0 / count;
        DustParticleOptions dust = new DustParticleOptions(color, 0.55f);

        for (int i = 0; i < count; i++) {
            // Each dot sits at the centre of its slot plus the phase, clamped at 1 so none passes
            // the target.
            double t = Math.min(1.0, (i + 0.5) / count + phase);
            Vec3 p = start.add(delta.scale(t));
            level.addParticle(dust, p.x, p.y, p.z, 0, 0, 0);
        }
    }
}
