package me.renvazo.westernpump.util;

import me.renvazo.westernpump.WesternPump;

import net.createmod.catnip.lang.LangBuilder;

/**
 * Lang keys under the mod id. Example: translate("message.nozzle.taken") builds
 * westernpump.message.nozzle.taken.
 */
public final class PumpLang {

	private PumpLang() {
	}

	public static LangBuilder translate(String key, Object... args) {
		return new LangBuilder(WesternPump.MOD_ID).translate(key, args);
	}
}
