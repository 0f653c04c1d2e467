/*
 * Registers the fuel pump block and its item through the shared Create registrate, setting
 * soft-metal base properties, a pickaxe-only tool tag, a stress impact of 4.0 and a tooltip. The
 * blockstate, loot and item model generators are given empty bodies, so data generation writes
 * none of these for it, and those assets must come from elsewhere.
 */
package me.renvazo.westernpump.registry;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.simibubi.create.foundation.data.SharedProperties;
import com.simibubi.create.foundation.data.TagGen;
import com.simibubi.create.foundation.item.TooltipModifier;
import com.tterrag.registrate.util.entry.BlockEntry;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpTooltip;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class ModBlocks {

    private static final CreateRegistrate REGISTRATE = WesternPump.registrate();

    /**
     * PushReaction.BLOCK stops pistons from moving the pump, and noOcclusion stops it from hiding
     * the faces of neighbouring blocks. The item is removed from the creative search tab, and its
     * tooltip is a FuelPumpTooltip built for that item.
     */
    public static final BlockEntry<FuelPumpBlock> FUEL_PUMP =
            REGISTRATE.block("fuel_pump", FuelPumpBlock::new)
                    .initialProperties(SharedProperties::softMetal)
                    .properties(p -> p
                            .mapColor(MapColor.COLOR_RED)
                            .instrument(NoteBlockInstrument.IRON_XYLOPHONE)
                            .sound(SoundType.NETHERITE_BLOCK)
                            .pushReaction(PushReaction.BLOCK)
                            .noOcclusion())
                    .transform(TagGen.pickaxeOnly())
                    .onRegister(block -> BlockStressValues.IMPACTS.register(block, () -> 4.0))
                    .blockstate((ctx, prov) -> {})
                    .loot((lt, block) -> {})
                    .lang("Fuel Pump")
                    .item()
                    .removeTab(CreativeModeTabs.SEARCH)
                    .onRegister(item -> TooltipModifier.REGISTRY.register(item, new FuelPumpTooltip(item)))
                    .model((ctx, prov) -> {}) // no item model is generated
                    .build()
                    .register();

    /**
     * Calling this loads the class so FUEL_PUMP registers; the body is empty.
     */
    public static void register() {}
}
