// Stand-in for Minecraft's BlockPlaceContext: where a block would go, beside the clicked face unless that block is replaceable.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos pos;

	public BlockPlaceContext(UseOnContext context) {
		super(context.getPlayer(), context.getHand(), context.getHitResult());
		BlockPos clicked = context.getHitResult().getBlockPos();
		pos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getHitResult().getDirection());
	}

	@Override
	public BlockPos getClickedPos() {
		return pos;
	}

	public boolean canPlace() {
		return getLevel().getBlockState(pos).canBeReplaced(this);
	}

	public Direction getHorizontalDirection() {
		return getPlayer().getDirection();
	}
}
