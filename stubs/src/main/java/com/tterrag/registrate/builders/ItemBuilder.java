// Stand-in for Registrate's ItemBuilder; build() registers the item and returns to the parent builder.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateItemModelProvider;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class ItemBuilder<T extends Item, P> {
	private final CreateRegistrate owner;
	private final P parent;
	private final String name;
	private final NonNullFunction<Item.Properties, T> factory;
	private final List<NonNullConsumer<? super T>> callbacks = new ArrayList<>();

	public ItemBuilder(CreateRegistrate owner, P parent, String name, NonNullFunction<Item.Properties, T> factory) {
		this.owner = owner;
		this.parent = parent;
		this.name = name;
		this.factory = factory;
	}

	public ItemBuilder<T, P> removeTab(ResourceKey<CreativeModeTab> tab) {
		// The tab is ignored here, whereas Registrate takes the item out of that creative tab.
		return this;
	}

	public ItemBuilder<T, P> onRegister(NonNullConsumer<? super T> callback) {
		callbacks.add(callback);
		return this;
	}

	public ItemBuilder<T, P> model(NonNullBiConsumer<DataGenContext<Item, T>, RegistrateItemModelProvider> cons) {
		// The generator is ignored here, whereas Registrate keeps it to produce the item model
		// during data generation.
		return this;
	}

	public P build() {
		owner.add(Registries.ITEM, name, () -> factory.apply(new Item.Properties()), callbacks);
		return parent;
	}
}
