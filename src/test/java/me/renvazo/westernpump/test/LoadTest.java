/*
 * Loads the mod and checks what it leaves in the game registries. These are the block and its item
 * under the same fuel_pump id, a block entity type, a creative tab named main, and six sound
 * events in the mod's namespace.
 */
package me.renvazo.westernpump.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.registry.ModBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** What the loader leaves registered once it has found and constructed the mod. */
class LoadTest {
	@Test
	void loadRegistersBlockItemBlockEntityTabAndSounds() {
		ModLoader.load();
		assertTrue(ModList.get().isLoaded(WesternPump.MOD_ID));
		assertEquals(ModBlocks.FUEL_PUMP.get(), BuiltInRegistries.BLOCK.get(WesternPump.asResource("fuel_pump")));
		assertEquals(ModBlocks.FUEL_PUMP.asItem(), BuiltInRegistries.ITEM.get(WesternPump.asResource("fuel_pump")));
		assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(WesternPump.asResource("fuel_pump")));
		assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(WesternPump.asResource("main")));
		// This counts every sound in the mod's namespace, so adding or removing a sound means
		// changing the 6.
		assertEquals(6, BuiltInRegistries.SOUND_EVENT.entrySet().stream()
				.filter(e -> e.getKey().location().getNamespace().equals(WesternPump.MOD_ID)).count());
	}
}
