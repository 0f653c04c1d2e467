/*
 * Declares four bounded pump settings on a NeoForge config spec and copies their current values
 * into public static fields whenever a config load or reload event arrives. Other code reads the
 * plain fields, not the spec entries. Every entry must be defined on the shared builder before the
 * spec is built, so static field order matters.
 */
package me.renvazo.westernpump.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration for the fuel pump. The public fields mirror the spec values and
 * are refreshed whenever the config loads or reloads.
 */
@EventBusSubscriber(modid = "westernpump", bus = EventBusSubscriber.Bus.MOD)
public class PumpConfig {

    /**
     * Prefix for the translation keys shown in the config screen.
     */
    private static final String LANG = "westernpump.configuration.";
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.IntValue MAX_HOSE_LENGTH = BUILDER
            .comment("Maximum distance, in blocks, between the pump and an attached fuel port.",
                    "The hose detaches automatically if the target moves beyond this range, and a",
                    "nozzle carried further than this from the pump snaps back onto its cradle.")
            .translation(LANG + "maxHoseLength")
            .defineInRange("maxHoseLength", 12, 2, 64);

    private static final ModConfigSpec.IntValue BUFFER_CAPACITY = BUILDER
            .comment("Capacity of the pump's internal fuel buffer, in mB.",
                    "The pump never creates fuel; this buffer is filled by an upstream Create fluid network.")
            .translation(LANG + "bufferCapacity")
            .defineInRange("bufferCapacity", 2000, 100, 64000);

    private static final ModConfigSpec.IntValue TRANSFER_RATE = BUILDER
            .comment("Maximum fuel moved into the target per tick, in mB.")
            .translation(LANG + "transferRate")
            .defineInRange("transferRate", 50, 1, 4000);

    private static final ModConfigSpec.BooleanValue AUTO_DETACH_WHEN_FULL = BUILDER
            .comment("Automatically retract the nozzle once the receiving tank is full.")
            .translation(LANG + "autoDetachWhenFull")
            .define("autoDetachWhenFull", false);

    /**
     * Built after all entries because the builder only includes entries defined before this call.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These defaults match the spec defaults, so code that reads the fields before the first load
     * sees the same values.
     */
    public static int maxHoseLength = 12;
    public static int bufferCapacity = 2000;
    public static int transferRate = 50;
    public static boolean autoDetachWhenFull = false;

    /**
     * Hose length squared, for squared-distance range checks.
     */
    public static double maxHoseLengthSqr() {
        // Widening to double before multiplying keeps the product in floating point, e.g. 12 gives
        // 144.0 to compare against a squared distance.
        return (double) maxHoseLength * maxHoseLength;
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Events for configs built from other specs are ignored, so they cannot overwrite these
        // fields.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        maxHoseLength = MAX_HOSE_LENGTH.get();
        bufferCapacity = BUFFER_CAPACITY.get();
        transferRate = TRANSFER_RATE.get();
        autoDetachWhenFull = AUTO_DETACH_WHEN_FULL.get();
    }
}
