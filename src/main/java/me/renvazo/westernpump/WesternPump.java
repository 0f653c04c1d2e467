/*
 * Mod entry point. The constructor connects registration to the mod event bus and registers the
 * common config. On the client only, it also sets up partial models and the config screen. One
 * static registrate, created with the mod id, is shared through registrate() so other classes can
 * build entries against it.
 */
package me.renvazo.westernpump;

import com.mojang.logging.LogUtils;
import com.simibubi.create.foundation.data.CreateRegistrate;

import me.renvazo.westernpump.client.ModConfigScreen;
import me.renvazo.westernpump.client.ModPartialModels;
import me.renvazo.westernpump.config.PumpConfig;
import me.renvazo.westernpump.registry.ModBlockEntities;
import me.renvazo.westernpump.registry.ModBlocks;
import me.renvazo.westernpump.registry.ModCreativeTab;
import me.renvazo.westernpump.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(WesternPump.MOD_ID)
public class WesternPump {
    public static final String MOD_ID = "westernpump";
    public static final Logger LOGGER = LogUtils.getLogger();
    private static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);

    public WesternPump(IEventBus modEventBus, ModContainer modContainer) {
        REGISTRATE.registerEventListeners(modEventBus);
        ModCreativeTab.register(modEventBus);
        ModBlocks.register();
        ModBlockEntities.register();
        ModSounds.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, PumpConfig.SPEC);

        // Client-only setup is gated on the physical side, so a dedicated server never runs the
        // model and config-screen initialisation.
        if (FMLEnvironment.dist.isClient()) {
            ModPartialModels.init();
            ModConfigScreen.init(modContainer);
        }
    }

    public static CreateRegistrate registrate() {
        return REGISTRATE;
    }

    /**
     * Builds an id in this mod's namespace; for example "block/fuel_pump/nozzle" becomes
     * westernpump:block/fuel_pump/nozzle.
     */
    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
