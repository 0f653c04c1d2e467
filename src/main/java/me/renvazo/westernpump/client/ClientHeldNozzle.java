/*
 * Client-side record of which pump each player's nozzle belongs to, keyed by player UUID. sync()
 * writes entries from pump state updates. The lookup methods check each stored position against
 * the live block entity and drop entries that no longer match. The whole map is cleared on logout,
 * so nothing carries into the next connection.
 */
package me.renvazo.westernpump.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.renvazo.westernpump.WesternPump;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity;
import me.renvazo.westernpump.content.pump.FuelPumpBlockEntity.NozzleState;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = WesternPump.MOD_ID, value = Dist.CLIENT)
public final class ClientHeldNozzle {

    private static final Map<UUID, BlockPos> HELD = new ConcurrentHashMap<>();

    private ClientHeldNozzle() {}

    /**
     * A null holder or a racked nozzle removes every entry that points at this pump, because the
     * previous holder's UUID is not known here. Otherwise the holder maps to an immutable copy of
     * the position, replacing any earlier pump for that player.
     */
    public static void sync(BlockPos pumpPos, @Nullable UUID holder, NozzleState state) {
        if (holder == null || state == NozzleState.RACKED) {
            HELD.values().removeIf(pumpPos::equals);
            return;
        }
        HELD.put(holder, pumpPos.immutable());
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        HELD.clear();
    }

    /**
     * Narrows findOwnedPump to the HELD state. A pump in another non-racked state returns null but
     * keeps its entry.
     */
    @Nullable
    public static FuelPumpBlockEntity findHeldPump(Level level, Player player) {
        FuelPumpBlockEntity owned = findOwnedPump(level, player);
        if (owned == null) return null;
        return owned.getNozzleState() == NozzleState.HELD ? owned : null;
    }

    /**
     * Returns the player's pump in any state except RACKED. The entry is removed when the block is
     * no longer a pump, is racked, or is held by someone else. It is kept while the position is
     * merely unloaded.
     */
    @Nullable
    public static FuelPumpBlockEntity findOwnedPump(Level level, Player player) {
        BlockPos pumpPos = HELD.get(player.getUUID());
        if (pumpPos == null || !level.isLoaded(pumpPos)) return null;

        BlockEntity be = level.getBlockEntity(pumpPos);
        if (!(be instanceof FuelPumpBlockEntity pump)
                || pump.getNozzleState() == NozzleState.RACKED
                || !pump.isHeldBy(player)) {
            HELD.remove(player.getUUID());
            return null;
        }
        return pump;
    }
}
