// Stand-in for Catnip's LangBuilder: builds a component from keys under one namespace.
package net.createmod.catnip.lang;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class LangBuilder {
	private final String namespace;
	private MutableComponent component;

	public LangBuilder(String namespace) {
		this.namespace = namespace;
	}

	public LangBuilder translate(String langKey, Object... args) {
		component = Component.translatable(namespace + "." + langKey, args);
		return this;
	}

	public MutableComponent component() {
		return component;
	}
}
