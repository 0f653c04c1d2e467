package me.renvazo.westernpump.content.nozzle;

import me.renvazo.westernpump.client.ClientHeldNozzle;
import me.renvazo.westernpump.content.pump.FuelPumpBlock;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Forwards empty-handed right-clicks on target blocks to {@link NozzleInteractions}
 * while the player holds a pump's nozzle.
 */
@EventBusSubscriber(modid = "westernpump")
public final class NozzleEventHandler {

    private NozzleEventHandler() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.level();
        // The event fires once per hand; handling only the main hand keeps a click from acting
        // twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!event.getItemStack().isEmpty()) {
            return; // never shadow normal use of a held item
        }

        BlockPos clicked = event.getPos();
        // Clicks on the pump block itself are left to the block.
        if (level.getBlockState(clicked).getBlock() instanceof FuelPumpBlock) {
            return;
        }

        // The client has no tracker entry. It only claims the click, so its own block use does not
        // run for a click the server handles.
        if (level.isClientSide) {
            // On the client, only claim the click; the server performs the nozzle action.
            FuelPumpBlockEntity pump = ClientHeldNozzle.findOwnedPump(level, player);
            if (pump != null && NozzleInteractions.interceptsClickAt(pump, clicked)) {
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
            }
            return;
        }

        FuelPumpBlockEntity pump = NozzleInteractions.findHeldPump(level, player);
        if (pump == null || !NozzleInteractions.interceptsClickAt(pump, clicked)) {
            return;
        }

        BlockHitResult hit = event.getHitVec();
        boolean handled = NozzleInteractions.onTargetClicked(level, pump, player, clicked, hit.getDirection());
        // The event is canceled whether or not the action succeeded, so the target block's own use
        // never runs for an intercepted click.
        event.setCancellationResult(handled ? InteractionResult.CONSUME : InteractionResult.FAIL);
        event.setCanceled(true);
    }

}
