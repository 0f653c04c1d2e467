package me.renvazo.westernpump.content.nozzle;

import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.content.hose.FuelEndpoint;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.registry.ModSounds;
import me.renvazo.westernpump.util.PumpLang;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

/**
 * The nozzle's pick-up/return/attach/detach transitions, as plain world actions.
 */
public final class NozzleInteractions {

    private NozzleInteractions() {
    }

    /**
     * Right-clicking the pump body picks up a racked nozzle, or returns a held or
     * attached one. A nozzle held by another online player is left alone.
     */
    public static boolean onPumpClicked(Level level, BlockPos pumpPos, Player player) {
        if (!(level.getBlockEntity(pumpPos) instanceof FuelPumpBlockEntity pump)) {
            return false;
        }
        switch (pump.getNozzleState()) {
            case RACKED -> {
                pump.pickUpNozzle(player);
                // The tracker is set alongside the pump state, so a later target click can find
                // this pump.
                HeldNozzleTracker.set(player, pumpPos);
                playSound(level, pumpPos, ModSounds.NOZZLE_PICKUP.get());
                message(player, "nozzle.taken");
                return true;
            }
            case HELD, ATTACHED -> {
                // A holder who is not a player in this level does not block anyone; any clicker
                // may then return the nozzle.
                if (!pump.isHeldBy(player) && ownerOnline(level, pump)) {
                    // Another online player holds this nozzle.
                    message(player, "nozzle.in_use");
                    return true;
                }
                pump.returnNozzle();
                // Only the clicker's entry is cleared. An absent holder's stale entry is cleared
                // later by findHeldPump.
                HeldNozzleTracker.clear(player);
                playSound(level, pumpPos, ModSounds.NOZZLE_RETURN.get());
                message(player, "nozzle.returned");
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /** Whether this pump's holder is currently in the level. */
    private static boolean ownerOnline(Level level, FuelPumpBlockEntity pump) {
        return pump.getHolder() != null && level.getPlayerByUUID(pump.getHolder()) != null;
    }

    /**
     * Whether right-clicking {@code pos} is something the nozzle should handle.
     * Shared by the server dispatch and the client claim check.
     */
    public static boolean interceptsClickAt(FuelPumpBlockEntity pump, BlockPos pos) {
        return switch (pump.getNozzleState()) {
            case HELD -> true;
            // While attached, only the attached block is intercepted; clicks anywhere else behave
            // normally.
            case ATTACHED -> pump.getTarget() != null && pump.getTarget().pos().equals(pos);
            default -> false;
        };
    }

    /**
     * Right-clicking a valid fuel target attaches the nozzle, or detaches it from
     * its current target.
     *
     * @return true if the click was handled
     */
    public static boolean onTargetClicked(Level level, FuelPumpBlockEntity pump, Player player,
                                          BlockPos targetPos, Direction face) {
        if (!pump.isHeldBy(player)) {
            return false;
        }

        FuelEndpoint existing = pump.getTarget();
        if (pump.getNozzleState() == FuelPumpBlockEntity.NozzleState.ATTACHED) {
            if (existing != null && existing.pos().equals(targetPos)) {
                pump.detachAndRetract();
                // The tracker entry is kept on attach and dropped only here, so the holder can
                // still find the pump to detach.
                HeldNozzleTracker.clear(player);
                playSound(level, targetPos, ModSounds.NOZZLE_DETACH.get());
                message(player, "nozzle.detached");
                return true;
            }
            return false;
        }

        FuelEndpoint endpoint = FuelEndpoint.of(level, targetPos, face);
        // The handler is looked up for the clicked face. Its absence is reported before range, so
        // an invalid target is never reported as out of range.
        IFluidHandler handler = level.getCapability(Capabilities.FluidHandler.BLOCK, targetPos, face);
        if (handler == null) {
            message(player, "target.invalid");
            return false;
        }
        if (!pump.isInRange(endpoint)) {
            message(player, "target.out_of_range", PumpConfig.maxHoseLength);
            return false;
        }
        pump.attachTo(endpoint);
        playSound(level, targetPos, ModSounds.NOZZLE_ATTACH.get());
        message(player, "nozzle.attached");
        return true;
    }

    /**
     * The pump the player is holding a nozzle for, verified against the real pump
     * so a stale tracker entry is cleared.
     */
    @Nullable
    public static FuelPumpBlockEntity findHeldPump(Level level, Player player) {
        BlockPos pumpPos = HeldNozzleTracker.get(player);
        if (pumpPos == null || !level.isLoaded(pumpPos)) {
            return null;
        }
        // The entry is stale if the pump is gone, its nozzle is racked, or someone else now holds
        // it.
        if (!(level.getBlockEntity(pumpPos) instanceof FuelPumpBlockEntity pump)
                || pump.getNozzleState() == FuelPumpBlockEntity.NozzleState.RACKED
                || !pump.isHeldBy(player)) {
            HeldNozzleTracker.clear(player);
            return null;
        }
        return pump;
    }

    private static void playSound(Level level, BlockPos pos, SoundEvent sound) {
        // A null player sends the sound to everyone nearby, the clicker included.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 0.7f, 1.0f);
    }

    private static void message(Player player, String key, Object... args) {
        // true shows the message on the action bar instead of in chat.
        player.displayClientMessage(PumpLang.translate("message." + key, args).component(), true);
    }
}
