/*
 * Defines the two-block pump: placement accepts a lower half only when the block above can be
 * replaced, and setPlacedBy then writes the upper half from that same state. After that,
 * updateShape turns a half into air when its partner is missing, so the pair only exists together.
 * A click on either half is passed on with the lower half's position. Removing the lower half
 * clears the held-nozzle record for that position. Only the lower half gets a block entity, and
 * the block turns about the vertical axis as a cog with no shaft on any face.
 */
package me.renvazo.westernpump.content.pump;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.simple.ICogWheel;
import com.simibubi.create.foundation.block.IBE;

import me.renvazo.westernpump.content.nozzle.HeldNozzleTracker;
import me.renvazo.westernpump.content.nozzle.NozzleInteractions;
import me.renvazo.westernpump.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The two-block pump. Both halves are this block; only the lower half holds the block entity and
 * the small cog, on the vertical axis, that an adjacent cogwheel turns.
 */
public class FuelPumpBlock extends KineticBlock implements IBE<FuelPumpBlockEntity>, ICogWheel {

	/**
	 * Both halves get this from the placed state, because setPlacedBy copies the whole lower state
	 * into the upper one.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
	/**
	 * Tells the halves apart. updateShape, useWithoutItem, onRemove and newBlockEntity all branch
	 * on it.
	 */
	public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
	/** Set on the lower half while the flow selector is on DRAIN. */
	public static final BooleanProperty REVERSED = BooleanProperty.create("reversed");

	/**
	 * The default is a lower half facing north with the flow not reversed. getStateForPlacement
	 * replaces only the facing.
	 */
	public FuelPumpBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState()
				.setValue(FACING, Direction.NORTH)
				.setValue(HALF, DoubleBlockHalf.LOWER)
				.setValue(REVERSED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// All three properties must be registered here, or the setValue calls in the constructor
		// and elsewhere would fail on a property the state does not have.
		builder.add(FACING, HALF, REVERSED);
	}

	@Override
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Example: with a max build height of 320, a click at y 319 is refused, because the upper
		// half would land at 320, outside the buildable range.
		BlockPos pos = context.getClickedPos();
		Level level = context.getLevel();
		// No pump at all where the upper half has no room.
		if (pos.getY() >= level.getMaxBuildHeight() - 1 || !level.getBlockState(pos.above()).canBeReplaced(context))
			return null;
		// The front faces the player who places it.
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		// Placement itself sets only the lower half, so the upper half is written here with the
		// same facing and flow flag. Flag 3 updates neighbours and sends the change to clients.
		level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
									 BlockPos pos, BlockPos neighborPos) {
		// Changes from any other side leave the state alone. The partner must be this block with
		// the opposite half, so a neighbouring pump half of the same kind still counts as missing.
		DoubleBlockHalf half = state.getValue(HALF);
		// A half whose partner is gone goes too, so breaking either half removes both.
		if (direction == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
				&& !(neighborState.is(this) && neighborState.getValue(HALF) != half))
			return Blocks.AIR.defaultBlockState();
		return state;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// The client answers SUCCESS at once and leaves the nozzle logic to the server.
		if (level.isClientSide)
			return InteractionResult.SUCCESS;
		// A click on the upper half is moved one block down, where the block entity lives. PASS,
		// when onPumpClicked declines, lets the game try its other handling.
		BlockPos lower = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
		return NozzleInteractions.onPumpClicked(level, lower, player) ? InteractionResult.CONSUME : InteractionResult.PASS;
	}

	/**
	 * The newState check skips changes that only touch properties, such as onFlowChanged flipping
	 * REVERSED, which would otherwise release the held nozzle.
	 */
	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// A removed pump lets go of whoever held its nozzle.
		if (!newState.is(this) && state.getValue(HALF) == DoubleBlockHalf.LOWER)
			HeldNozzleTracker.clearByPump(pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	@Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// The upper half gets null, so code that reaches the block entity from the upper half must
		// step down first, as useWithoutItem does.
		return state.getValue(HALF) == DoubleBlockHalf.LOWER ? IBE.super.newBlockEntity(pos, state) : null;
	}

	@Override
	public Direction.Axis getRotationAxis(BlockState state) {
		// The cog lies flat and turns about Y, so it meshes with cogwheels at its sides.
		return Direction.Axis.Y;
	}

	@Override
	public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
		// No face takes a shaft, so rotation can only arrive through the cog.
		return false;
	}

	@Override
	public Class<FuelPumpBlockEntity> getBlockEntityClass() {
		// Both halves report this class, though only the lower half ever has an instance.
		return FuelPumpBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends FuelPumpBlockEntity> getBlockEntityType() {
		return ModBlockEntities.FUEL_PUMP.get();
	}
}
