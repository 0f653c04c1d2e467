// Stand-in for Registrate's BlockEntityBuilder; on the client it hands the renderer to the game.
package com.tterrag.registrate.builders;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntityEntry;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLEnvironment;

public class BlockEntityBuilder<T extends BlockEntity, P> {
	private final CreateRegistrate owner;
	private final String name;
	private final BlockEntityFactory<T> factory;
	private NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer;

	public BlockEntityBuilder(CreateRegistrate owner, P parent, String name, BlockEntityFactory<T> factory) {
		this.owner = owner;
		this.name = name;
		this.factory = factory;
	}

	/** The stand-in's block entity types do not check their blocks. */
	@SafeVarargs
	public final BlockEntityBuilder<T, P> validBlocks(NonNullSupplier<? extends Block>... blocks) {
		return this;
	}

	public BlockEntityBuilder<T, P> renderer(NonNullSupplier<NonNullFunction<BlockEntityRendererProvider.Context, BlockEntityRenderer<? super T>>> renderer) {
		this.renderer = renderer;
		return this;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public BlockEntityEntry<T> register() {
		BlockEntityEntry<T> entry = new BlockEntityEntry<>(owner.key(Registries.BLOCK_ENTITY_TYPE, name));
		owner.add(Registries.BLOCK_ENTITY_TYPE, name, () -> new BlockEntityType<T>((pos, state) -> factory.create(entry.get(), pos, state)), List.<NonNullConsumer<BlockEntityType<T>>>of(type -> {
			// The renderer is registered as soon as the type is registered, whereas Registrate
			// registers it during the client's renderer registration event.
			if (renderer != null && FMLEnvironment.dist.isClient())
				BlockEntityRenderers.register((BlockEntityType) type, ctx -> (BlockEntityRenderer) renderer.get().apply(ctx));
		}));
		return entry;
	}

	@FunctionalInterface
	public interface BlockEntityFactory<T extends BlockEntity> {
		T create(BlockEntityType<T> type, BlockPos pos, BlockState state);
	}
}
