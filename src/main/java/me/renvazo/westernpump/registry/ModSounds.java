/*
 * Declares six sound events for the nozzle and pump, each created with a variable range so its
 * audible distance follows the volume it is played at. None of them exist in the game until
 * register(modEventBus) attaches the deferred register to the mod event bus.
 */
package me.renvazo.westernpump.registry;

import me.renvazo.westernpump.WesternPump;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "westernpump");

    public static final DeferredHolder<SoundEvent, SoundEvent> NOZZLE_PICKUP = register("nozzle_pickup");
    public static final DeferredHolder<SoundEvent, SoundEvent> NOZZLE_RETURN = register("nozzle_return");
    public static final DeferredHolder<SoundEvent, SoundEvent> NOZZLE_ATTACH = register("nozzle_attach");
    public static final DeferredHolder<SoundEvent, SoundEvent> NOZZLE_DETACH = register("nozzle_detach");
    public static final DeferredHolder<SoundEvent, SoundEvent> PUMP_CLICK = register("pump_click");
    public static final DeferredHolder<SoundEvent, SoundEvent> PUMP_DING = register("pump_ding");

    /**
     * The registry entry name and the event's id both come from the same string, so nozzle_pickup
     * names the entry and, through WesternPump.asResource, the sound id.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        ResourceLocation id = WesternPump.asResource(name);
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * Has to run during mod construction, before the registry events fire.
     */
    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
