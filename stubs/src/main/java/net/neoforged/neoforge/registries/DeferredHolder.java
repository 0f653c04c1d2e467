// Stand-in for NeoForge's DeferredHolder: a registry entry resolved when its registry fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceKey<R> key;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public ResourceKey<R> getKey() {
		return key;
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get() {
		// Looks the registry up on every call, whereas NeoForge binds the holder once and keeps
		// it.
		Registry<R> registry = (Registry<R>) BuiltInRegistries.byKey(key.registry());
		T value = (T) registry.get(key.location());
		if (value == null) throw new IllegalStateException("Not registered yet: " + key);
		return value;
	}
}
