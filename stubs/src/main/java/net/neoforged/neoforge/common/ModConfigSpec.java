// Stand-in for NeoForge's ModConfigSpec: typed values read from a loaded TOML file, clamped to their range.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
	private UnmodifiableConfig data;

	@Override
	public void acceptConfig(UnmodifiableConfig data) {
		this.data = data;
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * Comments and translation keys are dropped here; NeoForge stores them with each value.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public Builder translation(String key) {
			return this;
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(path, defaultValue, min, max));
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(path, defaultValue));
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		public ModConfigSpec build() {
			ModConfigSpec spec = new ModConfigSpec();
			values.forEach(v -> v.spec = spec);
			return spec;
		}
	}

	public static class ConfigValue<T> {
		private final String path;
		private final T defaultValue;
		private ModConfigSpec spec;

		ConfigValue(String path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
		}

		Object raw() {
			// Before any file is loaded this gives null, so get returns the default, whereas
			// NeoForge throws when a value is read before its config loads.
			return spec == null || spec.data == null ? null : spec.data.get(path);
		}

		@SuppressWarnings("unchecked")
		public T get() {
			Object raw = raw();
			return raw != null && raw.getClass() == defaultValue.getClass() ? (T) raw : defaultValue;
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min;
		private final int max;

		IntValue(String path, int defaultValue, int min, int max) {
			super(path, defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		public Integer get() {
			return raw() instanceof Number n ? Math.max(min, Math.min(max, n.intValue())) : super.get();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String path, boolean defaultValue) {
			super(path, defaultValue);
		}
	}
}
