// Stand-in for Minecraft's ServerPlayerGameMode: a player's right-click on a block and breaking a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
	/** The event first; then the block's own use (main hand); then the held item's use on the block. */
	public static InteractionResult useItemOn(Player player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		PlayerInteractEvent.RightClickBlock event = CommonHooks.onRightClickBlock(player, hand, hit.getBlockPos(), hit);
		if (event.isCanceled()) return event.getCancellationResult();
		if (hand == InteractionHand.MAIN_HAND) {
			InteractionResult used = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
			if (used != InteractionResult.PASS) return used;
		}
		return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, hit));
	}

	public static boolean destroyBlock(Player player, BlockPos pos) {
		return player.level().removeBlock(pos, false);
	}
}
