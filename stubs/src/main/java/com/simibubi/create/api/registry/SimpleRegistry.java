// Stand-in for Create's SimpleRegistry: values attached to objects.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

public class SimpleRegistry<K, V> {
	private final Map<K, V> values = new HashMap<>();

	public static <K, V> SimpleRegistry<K, V> create() {
		return new SimpleRegistry<>();
	}

	public void register(K object, V value) {
		values.put(object, value);
	}

	/**
	 * Create's registry also asks registered providers; this get sees only direct registrations.
	 */
	public V get(K object) {
		return values.get(object);
	}
}
