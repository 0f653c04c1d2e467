/*
 * Exposes the fuel pump's fluid tank as a NeoForge block capability, only on the lower half and
 * only for queries from the pump's inlet side or with no side given.
 */
package me.renvazo.westernpump.registry;

import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "westernpump", bus = EventBusSubscriber.Bus.MOD)
public class ModCapabilities {

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Only the lower half exposes a fluid handler.
        event.registerBlock(Capabilities.FluidHandler.BLOCK, (level, pos, state, blockEntity, side) -> {
            // A state without the HALF property is not rejected here and goes on to the side and
            // block-entity checks.
            if (state.hasProperty(FuelPumpBlock.HALF)
                    && state.getValue(FuelPumpBlock.HALF) == DoubleBlockHalf.UPPER)
                return null;

            // Only the inlet side (or an unsided query) gets the tank.
            if (side != null && side != FuelPumpBlockEntity.INLET)
                return null;

            // Yields null when the block entity at that position is missing or is not a
            // FuelPumpBlockEntity.
            return blockEntity instanceof FuelPumpBlockEntity pump
                    ? pump.getFluidCapability() : null;
        }, ModBlocks.FUEL_PUMP.get());
    }
}
