// Stand-in for Create's ItemDescription: a summary and condition/behaviour lines for a tooltip.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public record ItemDescription(List<Component> lines) {
	public static String getTooltipTranslationKey(Item item) {
		return item.getDescriptionId() + ".tooltip";
	}

	public static boolean canFillBuilder(String translationKey) {
		return I18n.exists(translationKey);
	}

	public List<Component> getCurrentLines() {
		return lines;
	}

	public static class Builder {
		private final List<Component> lines = new ArrayList<>();

		/**
		 * The palette is ignored here, so lines get no styling, whereas Create colours the tooltip
		 * text with it.
		 */
		public Builder(FontHelper.Palette palette) {
		}

		public Builder addSummary(String summary) {
			lines.add(Component.literal(summary));
			return this;
		}

		public Builder addBehaviour(String condition, String behaviour) {
			lines.add(Component.literal(condition));
			lines.add(Component.literal("  " + behaviour));
			return this;
		}

		public ItemDescription build() {
			return new ItemDescription(List.copyOf(lines));
		}
	}

	/** Rebuilds the description when the language changes; the stand-in game only speaks en_us. */
	public abstract static class Modifier implements TooltipModifier {
		protected final Item item;
		protected final FontHelper.Palette palette;
		protected String cachedLanguage;
		protected ItemDescription description;

		public Modifier(Item item, FontHelper.Palette palette) {
			this.item = item;
			this.palette = palette;
		}

		protected boolean checkLocale() {
			boolean changed = !"en_us".equals(cachedLanguage);
			cachedLanguage = "en_us";
			return changed;
		}
	}
}
