// Stand-in for Registrate's BlockEntry.
package com.tterrag.registrate.util.entry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends RegistryEntry<Block, T> implements ItemLike {
	public BlockEntry(ResourceKey<Block> key) {
		super(key);
	}

	public BlockState getDefaultState() {
		return get().defaultBlockState();
	}

	@Override
	public Item asItem() {
		return get().asItem();
	}

	public ItemStack asStack() {
		return new ItemStack(this);
	}
}
