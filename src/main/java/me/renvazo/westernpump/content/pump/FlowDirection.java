/*
 * Defines the two flow directions of the pump for a Create scroll-value option. Each constant
 * carries its icon and a translation key, which the constructor builds once from the constant's
 * lower-cased name.
 */
package me.renvazo.westernpump.content.pump;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.INamedIconOptions;
import com.simibubi.create.foundation.gui.AllIcons;

import java.util.Locale;

/**
 * Which way the pump moves fuel.
 */
public enum FlowDirection implements INamedIconOptions {

	DISPENSE(AllIcons.I_REFRESH),

	DRAIN(AllIcons.I_ROTATE_CCW);

	private final AllIcons icon;
	private final String translationKey;

	FlowDirection(AllIcons icon) {
		this.icon = icon;
		// Locale.ROOT keeps the lower-casing independent of the user's locale, so DRAIN always
		// yields the key suffix "drain".
		this.translationKey =
			"westernpump.gui.fuel_pump.flow_direction." + name().toLowerCase(Locale.ROOT);
	}

	@Override
	public AllIcons getIcon() {
		return icon;
	}

	@Override
	public String getTranslationKey() {
		return translationKey;
	}
}
