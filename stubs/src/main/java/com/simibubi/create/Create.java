// Stand-in for Create's mod class: registers its blocks, their fluid capabilities and its tooltip hook.
package com.simibubi.create;

import com.simibubi.create.content.fluids.pipe.FluidPipeBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.data.CreateRegistrate;
import com.simibubi.create.foundation.item.TooltipModifier;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@Mod("create")
public class Create {
	public static final CreateRegistrate REGISTRATE = CreateRegistrate.create("create");

	public Create(IEventBus modEventBus) {
		REGISTRATE.registerEventListeners(modEventBus);
		AllBlocks.register();
		AllBlockEntityTypes.register();
		modEventBus.addListener(RegisterCapabilitiesEvent.class, Create::registerCapabilities);
		NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, Create::applyTooltip);
	}

	private static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Create's tanks answer with the shared inventory of the whole multiblock; here each block
		// answers with its own tank.
		event.registerBlock(Capabilities.FluidHandler.BLOCK,
				(level, pos, state, be, side) -> be instanceof FluidTankBlockEntity tank ? tank.getTankInventory() : null,
				AllBlocks.FLUID_TANK.get());
		event.registerBlock(Capabilities.FluidHandler.BLOCK, FluidPipeBlock::handler, AllBlocks.FLUID_PIPE.get());
	}

	private static void applyTooltip(ItemTooltipEvent event) {
		ItemStack stack = event.getItemStack();
		TooltipModifier modifier = stack.isEmpty() ? null : TooltipModifier.REGISTRY.get(stack.getItem());
		if (modifier != null) modifier.modify(event);
	}
}
