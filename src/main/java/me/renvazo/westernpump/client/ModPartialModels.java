/*
 * Declares the nozzle partial model at westernpump:block/fuel_pump/nozzle. The empty init() exists
 * only so calling it loads the class and creates the static field during mod construction.
 */
package me.renvazo.westernpump.client;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import me.renvazo.westernpump.WesternPump;

public final class ModPartialModels {
    public static final PartialModel NOZZLE = block("fuel_pump/nozzle");

    private ModPartialModels() {}

    private static PartialModel block(String path) {
        return PartialModel.of(WesternPump.asResource("block/" + path));
    }

    public static void init() {}
}
