/*
 * Puts the fuel pump item into one creative tab: the Create Diesel Generators tab when that mod is
 * loaded, otherwise this mod's own tab. The own tab comes from a deferred register that
 * register(modEventBus) must attach to the mod event bus. Its displayItems body adds nothing, so
 * the item arrives only through the build-contents event, and when the other mod is present the
 * own tab stays empty.
 */
package me.renvazo.westernpump.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "westernpump", bus = EventBusSubscriber.Bus.MOD)
public class ModCreativeTab {

    private static final String DIESEL_GENERATORS = "createdieselgenerators";
    /**
     * Key of the other mod's tab, compared by reference with each event's tab key.
     */
    private static final ResourceKey<CreativeModeTab> DIESEL_TAB = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath(DIESEL_GENERATORS, "cdg_creative_tab"));

    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB, "westernpump");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.westernpump"))
                    .icon(ModBlocks.FUEL_PUMP::asStack)
                    .displayItems((params, output) -> {})
                    .build());

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }

    private static boolean dieselGeneratorsLoaded() {
        return ModList.get().isLoaded(DIESEL_GENERATORS);
    }

    /**
     * Fires for each tab being built; any tab other than the one chosen by the loaded check gets
     * nothing from this handler.
     */
    @SubscribeEvent
    public static void onBuildTabContents(BuildCreativeModeTabContentsEvent event) {
        boolean dieselLoaded = dieselGeneratorsLoaded();
        if (dieselLoaded && event.getTabKey() == DIESEL_TAB)
            addOnce(event);
        else if (!dieselLoaded && event.getTabKey() == MAIN.getKey())
            addOnce(event);
    }

    /**
     * Returns early when the tab's parent entries already hold the pump item, so another source
     * listing it first does not lead to a duplicate entry.
     */
    private static void addOnce(BuildCreativeModeTabContentsEvent event) {
        Item item = ModBlocks.FUEL_PUMP.asItem();
        for (ItemStack existing : event.getParentEntries())
            if (existing.getItem() == item)
                return;
        event.accept(ModBlocks.FUEL_PUMP);
    }
}
