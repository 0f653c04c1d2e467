// Stand-in for Minecraft's BuiltInRegistries, listed in the order the loader fills them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	public static final Registry<Fluid> FLUID = new Registry<>(Registries.FLUID);
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
	/**
	 * Holds only these six registries, where the game has many more, so byKey throws for any other
	 * registry name.
	 */
	public static final List<Registry<?>> REGISTRIES = List.of(FLUID, BLOCK, ITEM, BLOCK_ENTITY_TYPE, SOUND_EVENT, CREATIVE_MODE_TAB);

	public static Registry<?> byKey(ResourceLocation registryName) {
		return REGISTRIES.stream().filter(r -> r.key().location().equals(registryName)).findFirst().orElseThrow();
	}
}
