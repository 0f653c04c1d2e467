// Stand-in for Create's fluid pipe: asked for a fluid handler on one side, it hands on to the tanks joined on its other connected sides.
package com.simibubi.create.content.fluids.pipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidPipeBlock extends PipeBlock {
	public FluidPipeBlock(Properties properties) {
		super(4 / 16f, properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Create's pipe also has a waterlogged property; here there are only the six side flags.
		builder.add(PROPERTY_BY_DIRECTION.values().toArray(new BooleanProperty[0]));
	}

	/**
	 * Create's pipes carry fluid by flow over ticks and offer no block fluid handler. Here a fill
	 * goes straight to the non-pipe neighbours on connected sides other than the asked side. Each
	 * takes what is still left in turn, and a drain returns the first non-empty result.
	 */
	public static IFluidHandler handler(Level level, BlockPos pos, BlockState state, BlockEntity be, Direction side) {
		List<IFluidHandler> joined = new ArrayList<>();
		for (Direction d : Direction.values()) {
			BlockPos n = pos.relative(d);
			if (d == side || !state.getValue(PROPERTY_BY_DIRECTION.get(d)) || level.getBlockState(n).getBlock() instanceof FluidPipeBlock) continue;
			IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, n, d.getOpposite());
			if (handler != null) joined.add(handler);
		}
		return new Joined(joined);
	}

	/** The pipe holds no fluid of its own: fills and drains go to the joined handlers in turn. */
	private record Joined(List<IFluidHandler> handlers) implements IFluidHandler {
		@Override
		public int getTanks() {
			return 0;
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return FluidStack.EMPTY;
		}

		@Override
		public int getTankCapacity(int tank) {
			return 0;
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			return false;
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			int filled = 0;
			for (IFluidHandler h : handlers) filled += h.fill(resource.copyWithAmount(resource.getAmount() - filled), action);
			return filled;
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			return firstDrained(h -> h.drain(resource, action));
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			return firstDrained(h -> h.drain(maxDrain, action));
		}

		private FluidStack firstDrained(Function<IFluidHandler, FluidStack> drain) {
			return handlers.stream().map(drain).filter(out -> !out.isEmpty()).findFirst().orElse(FluidStack.EMPTY);
		}
	}
}
