// Stand-in for Registrate's BlockBuilder.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.loot.RegistrateBlockLootTables;
import com.tterrag.registrate.util.entry.BlockEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BlockBuilder<T extends Block, P> {
	private final CreateRegistrate owner;
	private final P parent;
	private final String name;
	private final NonNullFunction<BlockBehaviour.Properties, T> factory;
	private NonNullSupplier<BlockBehaviour.Properties> initialProperties = BlockBehaviour.Properties::of;
	private NonNullFunction<BlockBehaviour.Properties, BlockBehaviour.Properties> properties = p -> p;
	private final List<NonNullConsumer<? super T>> callbacks = new ArrayList<>();
	private final BlockEntry<T> entry;

	public BlockBuilder(CreateRegistrate owner, P parent, String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
		this.owner = owner;
		this.parent = parent;
		this.name = name;
		this.factory = factory;
		this.entry = new BlockEntry<>(owner.key(Registries.BLOCK, name));
	}

	public BlockBuilder<T, P> initialProperties(NonNullSupplier<? extends Block> block) {
		initialProperties = () -> BlockBehaviour.Properties.ofFullCopy(block.get());
		return this;
	}

	public BlockBuilder<T, P> properties(NonNullFunction<BlockBehaviour.Properties, BlockBehaviour.Properties> func) {
		NonNullFunction<BlockBehaviour.Properties, BlockBehaviour.Properties> before = properties;
		properties = p -> func.apply(before.apply(p));
		return this;
	}

	public <R> R transform(NonNullFunction<BlockBuilder<T, P>, R> func) {
		return func.apply(this);
	}

	public BlockBuilder<T, P> onRegister(NonNullConsumer<? super T> callback) {
		callbacks.add(callback);
		return this;
	}

	/**
	 * The generator is ignored here, whereas Registrate keeps it to produce the blockstate during
	 * data generation.
	 */
	public BlockBuilder<T, P> blockstate(NonNullBiConsumer<DataGenContext<Block, T>, RegistrateBlockstateProvider> cons) {
		return this;
	}

	/**
	 * The loot generator is ignored here, whereas Registrate keeps it to produce the block's loot
	 * table during data generation.
	 */
	public BlockBuilder<T, P> loot(NonNullBiConsumer<RegistrateBlockLootTables, T> cons) {
		return this;
	}

	/**
	 * The name is ignored here, whereas Registrate records it as a language entry for data
	 * generation.
	 */
	public BlockBuilder<T, P> lang(String name) {
		return this;
	}

	public ItemBuilder<BlockItem, BlockBuilder<T, P>> item() {
		return new ItemBuilder<>(owner, this, name, p -> new BlockItem(entry.get(), p));
	}

	public BlockEntry<T> register() {
		owner.add(Registries.BLOCK, name, () -> factory.apply(properties.apply(initialProperties.get())), callbacks);
		return entry;
	}
}
