// Stand-in for FML's ModConfig: one config file of a mod, read with night-config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

public class ModConfig {
	private final Type type;
	private final IConfigSpec spec;
	private final ModContainer container;

	public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
		this.type = type;
		this.spec = spec;
		this.container = container;
	}

	public Type getType() {
		return type;
	}

	public IConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
	}

	/** Reads the file from the config folder (none gives the defaults) and fires Loading or Reloading. */
	public void load(Path configDir, boolean reload) throws IOException {
		Path file = configDir.resolve(getFileName());
		if (Files.exists(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				spec.acceptConfig(new TomlParser().parse(reader));
			}
		} else {
			spec.acceptConfig(Config.inMemory());
		}
		container.getEventBus().post(reload ? new ModConfigEvent.Reloading(this) : new ModConfigEvent.Loading(this));
	}

	public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
