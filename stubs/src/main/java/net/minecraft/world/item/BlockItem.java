// Stand-in for Minecraft's BlockItem: places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sets the block with flags 11 and takes one from the stack; unlike Minecraft's BlockItem, it
 * plays no place sound and checks no collisions.
 */
public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		if (!place.canPlace()) return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(place);
		if (state == null) return InteractionResult.FAIL;
		Level level = place.getLevel();
		BlockPos pos = place.getClickedPos();
		level.setBlock(pos, state, 11);
		block.setPlacedBy(level, pos, state, place.getPlayer(), place.getItemInHand());
		place.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
