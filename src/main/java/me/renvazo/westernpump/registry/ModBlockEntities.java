/*
 * Registers the fuel pump's block entity type through the shared Create registrate, binding it to
 * the fuel pump block as its only valid block and to FuelPumpRenderer for client drawing.
 */
package me.renvazo.westernpump.registry;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.content.pump.FuelPumpRenderer;

public class ModBlockEntities {

    private static final CreateRegistrate REGISTRATE = WesternPump.registrate();

    public static final BlockEntityEntry<FuelPumpBlockEntity> FUEL_PUMP =
            REGISTRATE.blockEntity("fuel_pump", FuelPumpBlockEntity::new)
                    .validBlocks(ModBlocks.FUEL_PUMP)
                    .renderer(() -> FuelPumpRenderer::new)
                    .register();

    /**
     * Calling this loads the class, which runs the static FUEL_PUMP registration; the body itself
     * does nothing.
     */
    public static void register() {}
}
