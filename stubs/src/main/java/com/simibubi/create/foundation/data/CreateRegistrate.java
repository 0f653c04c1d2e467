// Stand-in for Create's registrate: collects entries and registers them when the mod bus fires RegisterEvent.
package com.simibubi.create.foundation.data;

import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class CreateRegistrate {
	private final String modid;
	private final List<Registration<?>> registrations = new ArrayList<>();

	private record Registration<R>(ResourceKey<? extends Registry<R>> registry, ResourceLocation id, Supplier<? extends R> factory,
								   List<NonNullConsumer<R>> callbacks) {
		void register(RegisterEvent event) {
			R value = factory.get();
			event.register(registry, id, () -> value);
			callbacks.forEach(c -> c.accept(value));
		}
	}

	protected CreateRegistrate(String modid) {
		this.modid = modid;
	}

	public static CreateRegistrate create(String modid) {
		return new CreateRegistrate(modid);
	}

	public CreateRegistrate registerEventListeners(IEventBus bus) {
		bus.addListener(RegisterEvent.class, event -> registrations.stream()
				.filter(r -> r.registry() == event.getRegistryKey()).forEach(r -> r.register(event)));
		return this;
	}

	public <R> ResourceKey<R> key(ResourceKey<? extends Registry<R>> registry, String name) {
		return ResourceKey.create(registry, ResourceLocation.fromNamespaceAndPath(modid, name));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <R, T extends R> void add(ResourceKey<? extends Registry<R>> registry, String name, Supplier<T> factory, List<? extends NonNullConsumer<? super T>> callbacks) {
		registrations.add(new Registration(registry, ResourceLocation.fromNamespaceAndPath(modid, name), factory, List.copyOf(callbacks)));
	}

	public <T extends Block> BlockBuilder<T, CreateRegistrate> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
		return new BlockBuilder<>(this, this, name, factory);
	}

	public <T extends BlockEntity> BlockEntityBuilder<T, CreateRegistrate> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
		return new BlockEntityBuilder<>(this, this, name, factory);
	}
}
