// Stand-in for Minecraft's client I18n, formatting entries of the loaded language.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
	public static String get(String key, Object... args) {
		return String.format(Language.getInstance().getOrDefault(key), args);
	}

	public static boolean exists(String key) {
		return Language.getInstance().has(key);
	}
}
