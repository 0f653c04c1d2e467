package me.renvazo.westernpump.content.nozzle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Maps each player to the position of the pump whose nozzle they hold, so a
 * target click can find the pump directly.
 * <p>
 * Entries may go stale; {@link NozzleInteractions#findHeldPump} checks them
 * against the pump's real holder and clears them. On logout, the player's
 * nozzle is returned to its pump.
 */
@EventBusSubscriber(modid = "westernpump")
public final class HeldNozzleTracker {

    /**
     * Keyed by player UUID rather than the Player object.
     */
    private static final Map<UUID, BlockPos> HELD = new ConcurrentHashMap<>();

    private HeldNozzleTracker() {
    }

    public static void set(Player player, BlockPos pumpPos) {
        // Stores an immutable copy so a mutable position passed in cannot change later.
        HELD.put(player.getUUID(), pumpPos.immutable());
    }

    @Nullable
    public static BlockPos get(Player player) {
        return HELD.get(player.getUUID());
    }

    public static void clear(Player player) {
        HELD.remove(player.getUUID());
    }

    /**
     * Drop whoever was holding this pump's nozzle.
     */
    public static void clearByPump(BlockPos pumpPos) {
        // Removes every player mapped to this pump, not just the first.
        HELD.values().removeIf(pumpPos::equals);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        // The entry is removed first, so it is dropped even when the pump is unloaded or gone.
        BlockPos pumpPos = HELD.remove(player.getUUID());
        if (pumpPos == null) {
            return;
        }

        Level level = player.level();
        // Only return the nozzle if this player still holds it. A stale entry must not take the
        // nozzle from another player.
        if (!level.isLoaded(pumpPos)
                || !(level.getBlockEntity(pumpPos) instanceof FuelPumpBlockEntity pump)
                || !pump.isHeldBy(player)) {
            return;
        }
        pump.returnNozzle();
    }
}
