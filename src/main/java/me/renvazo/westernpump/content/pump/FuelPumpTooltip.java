package me.renvazo.westernpump.content.pump;

import com.simibubi.create.foundation.item.ItemDescription;

import me.renvazo.westernpump.config.PumpConfig;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * The pump's hover tooltip, formatted like other Create items, with the configured maximum hose
 * length substituted into every line.
 *
 * <p>Driven by locale keys: numbered condition/behaviour keys are read in order until one is
 * missing.
 */
public class FuelPumpTooltip extends ItemDescription.Modifier {

	/**
	 * Starting at -1 makes the first check differ from any non-negative configured length, so the
	 * description is built on first use.
	 */
	private int cachedHoseLength = -1;

	public FuelPumpTooltip(Item item) {
		super(item, FontHelper.Palette.STANDARD_CREATE);
	}

	/**
	 * A hose-length config change alters the figure every line substitutes, so the cached
	 * description must be rebuilt as well as on a locale change.
	 */
	@Override
	protected boolean checkLocale() {
		// The parent check runs first so its locale tracking updates even when the hose length
		// alone has changed.
		boolean changed = super.checkLocale();
		if (cachedHoseLength != PumpConfig.maxHoseLength) {
			cachedHoseLength = PumpConfig.maxHoseLength;
			return true;
		}
		return changed;
	}

	/** Numbered condition keys are consumed until one has no translation. */
	private static ItemDescription build(Item item) {
		String key = ItemDescription.getTooltipTranslationKey(item);
		// Without a summary key, nothing is built and modify adds no lines.
		if (!ItemDescription.canFillBuilder(key + ".summary")) return null;

		// The value is passed as a format argument to every line, so each translation can include
		// it.
		Object hoseLength = PumpConfig.maxHoseLength;
		ItemDescription.Builder builder = new ItemDescription.Builder(FontHelper.Palette.STANDARD_CREATE);
		builder.addSummary(I18n.get(key + ".summary", hoseLength));

		for (int i = 1; I18n.exists(key + ".condition" + i); i++) {
			builder.addBehaviour(
				I18n.get(key + ".condition" + i, hoseLength),
				I18n.get(key + ".behaviour" + i, hoseLength));
		}
		return builder.build();
	}

	@Override
	public void modify(ItemTooltipEvent context) {
		if (checkLocale()) {
			/* Rebuild from the current locale and the current config. */
			description = build(item);
		}
		if (description == null) return;
		// Index 1 places the description directly under the item name.
		context.getToolTip().addAll(1, description.getCurrentLines());
	}
}
