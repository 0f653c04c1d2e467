// Stand-in for Minecraft's MutableComponent: literal text or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final Object[] args;
	private final boolean translatable;

	MutableComponent(String text, Object[] args, boolean translatable) {
		this.text = text;
		this.args = args;
		this.translatable = translatable;
	}

	@Override
	public String getString() {
		if (!translatable) return text;
		Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
		// String.format takes any Java specifier here, such as %d, while the game's translations
		// accept only %s and numbered %1$s forms.
		return String.format(Language.getInstance().getOrDefault(text), shown);
	}
}
