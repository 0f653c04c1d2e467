/*
 * Registers NeoForge's generic ConfigurationScreen as this mod's config screen factory, giving its
 * registered configs an in-game editor.
 */
package me.renvazo.westernpump.client;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ModConfigScreen {
    private ModConfigScreen() {
    }

    public static void init(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
