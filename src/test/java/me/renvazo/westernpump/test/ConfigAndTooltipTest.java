/*
 * Drives the config through its file as the loader reads it. Each test writes TOML into the config
 * directory and reloads, and restoreDefaults deletes the file and reloads after every test, so the
 * next test sees default values. The checks cover clamping to range, hose reach, transfer rate and
 * automatic detach, the config screen the mod container provides, and tooltip text built from the
 * current hose length.
 */
package me.renvazo.westernpump.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.registry.ModBlocks;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The config file as the loader reads it, the config screen as the mod list asks for it, and the tooltip as the game builds it. */
class ConfigAndTooltipTest {
	final PumpWorld w = new PumpWorld();
	final Path file = ModLoader.configDir.resolve("westernpump-common.toml");

	void reloadWith(String toml) throws IOException {
		Files.createDirectories(file.getParent());
		Files.writeString(file, toml);
		ModLoader.reloadConfigs();
	}

	@AfterEach
	void restoreDefaults() throws IOException {
		Files.deleteIfExists(file);
		ModLoader.reloadConfigs();
	}

	@Test
	void fileValuesTakeEffectClampedToTheirRange() throws IOException {
		// bufferCapacity 999999 is above its range and is clamped to 64000, as the oversized fill
		// shows.
		reloadWith("maxHoseLength = 5\nbufferCapacity = 999999\ntransferRate = 7\nautoDetachWhenFull = true\n");
		BlockPos ground = w.tank(new BlockPos(0, 64, 2), 0);
		// The pump is placed after the reload because its buffer takes its capacity when the block
		// entity is built.
		FuelPumpBlockEntity pump = w.placePump(ground);
		assertEquals(64000, pump.getFluidCapability().fill(new FluidStack(Fluids.WATER, 99999), IFluidHandler.FluidAction.EXECUTE));
		w.click(w.player, ground.above());
		w.click(w.player, w.tank(new BlockPos(0, 65, 8), 0));
		// The attach is refused, and the message carries the configured length of 5.
		assertEquals("Out of range: the hose reaches 5 blocks", PumpWorld.lastMessage(w.player));

		w.power(ground.above());
		BlockPos near = w.tank(new BlockPos(0, 65, 5), 7990);
		pump.attachTo(FuelEndpoint.of(w.level, near, Direction.UP));
		w.tick(1);
		// 7990 plus one tick at a rate of 7 gives 7997.
		assertEquals(7997, w.amount(near));
		w.tick(1);
		// The next tick moves the last 3 mB up to 8000. The tank reports full, and with
		// autoDetachWhenFull on the nozzle returns to the rack.
		assertEquals(FuelPumpBlockEntity.NozzleState.RACKED, pump.getNozzleState());

		restoreDefaults();
		// These are the defaults once the file is gone: 12-block hose, 2000 mB buffer, 50 mB a
		// tick, no automatic detach.
		assertEquals(List.of(12, 2000, 50, false), List.of(PumpConfig.maxHoseLength, PumpConfig.bufferCapacity, PumpConfig.transferRate, PumpConfig.autoDetachWhenFull));
	}

	@Test
	void modListOpensNeoForgesConfigurationScreen() {
		ModContainer mod = ModLoader.getContainer("westernpump");
		// Asks the container for its screen factory as the mod list does, with a blank parent
		// screen.
		Screen screen = mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, new Screen());
		assertSame(mod, ((ConfigurationScreen) screen).mod);
	}

	@Test
	void tooltipShowsTheConfiguredHoseLengthAndFollowsAReload() throws IOException {
		assertEquals(List.of("Fuel Pump", "A _fuel pump_ with a nozzle on a hose up to _12 blocks_ long.", "When Right-Clicked"),
				tooltip().subList(0, 3));
		reloadWith("maxHoseLength = 20\n");
		// The reach in the tooltip is read when the tooltip is built, so a reload changes it.
		assertEquals("  _Attaches_ the hose to a tank up to _20 blocks_ away.", tooltip().get(5));
	}

	List<String> tooltip() {
		// Starts with only the item name and lets the tooltip event handlers add the rest.
		List<Component> lines = new ArrayList<>(List.of(Component.translatable(ModBlocks.FUEL_PUMP.asItem().getDescriptionId())));
		NeoForge.EVENT_BUS.post(new ItemTooltipEvent(ModBlocks.FUEL_PUMP.asStack(), lines));
		return lines.stream().map(Component::getString).toList();
	}
}
