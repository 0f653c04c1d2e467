// Stand-in for FML's loader: finds the mods on the class path, builds their buses, constructs them and fires the load events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.Reader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final List<ModContainer> MODS = new ArrayList<>();
	/** Classes holding game tests, found while scanning. */
	public static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
	public static Path configDir = Path.of("config");

	private ModLoader() {}

	public static synchronized void load() {
		if (!MODS.isEmpty()) return;
		try {
			ClassLoader loader = ModLoader.class.getClassLoader();
			List<Class<?>> subscribers = new ArrayList<>();
			for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
				String modId;
				try (Reader reader = new InputStreamReader(url.openStream())) {
					// Only the first [[mods]] entry of each file is read here; FML registers every
					// mod that a mods.toml lists.
					modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
				}
				ModList.get().ids.add(modId);
				IEventBus bus = BusBuilder.builder().build();
				ModContainer container = new ModContainer(modId, bus);
				MODS.add(container);
				for (Class<?> type : scan(url.toURI(), loader)) {
					if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
					if (type.isAnnotationPresent(GameTestHolder.class)) GAME_TEST_HOLDERS.add(type);
					// Every @Mod class found under this file's root is constructed for this
					// container, and the annotation's value is ignored; FML instead matches that
					// value to a mod id.
					if (type.isAnnotationPresent(Mod.class)) construct(type, container);
				}
			}
			for (Class<?> type : subscribers) {
				EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
				if (!List.of(sub.value()).contains(FMLEnvironment.dist)) continue;
				if (sub.bus() == EventBusSubscriber.Bus.MOD) {
					// A mod-bus subscriber that leaves modid empty matches no container here,
					// whereas FML falls back to the mod that owns the class.
					MODS.stream().filter(m -> m.getModId().equals(sub.modid())).forEach(m -> m.getEventBus().register(type));
				} else {
					NeoForge.EVENT_BUS.register(type);
				}
			}
			BuiltInRegistries.REGISTRIES.forEach(registry -> postEvent(new RegisterEvent(registry)));
			postEvent(new RegisterCapabilitiesEvent());
			for (ModContainer mod : MODS) for (ModConfig config : mod.configs) config.load(configDir, false);
		} catch (Exception e) {
			throw new IllegalStateException("Mod loading failed", e);
		}
	}

	/** Reads every config file again, as the file watcher does when one changes. */
	public static void reloadConfigs() throws java.io.IOException {
		for (ModContainer mod : MODS) for (ModConfig config : mod.configs) config.load(configDir, true);
	}

	public static ModContainer getContainer(String modId) {
		return MODS.stream().filter(m -> m.getModId().equals(modId)).findFirst().orElseThrow();
	}

	public static <T extends Event> T postEvent(T event) {
		MODS.forEach(m -> m.getEventBus().post(event));
		return event;
	}

	private static List<Class<?>> scan(URI toml, ClassLoader loader) throws Exception {
		if (toml.getScheme().equals("jar")) {
			try {
				FileSystems.newFileSystem(toml, Map.of());
			} catch (FileSystemAlreadyExistsException ignored) {
			}
		}
		Path root = Path.of(toml).getParent().getParent();
		List<Class<?>> found = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = root.relativize(file).toString();
				if (!name.endsWith(".class") || name.endsWith("module-info.class")) continue;
				found.add(Class.forName(name.substring(0, name.length() - 6).replace(file.getFileSystem().getSeparator(), "."), false, loader));
			}
		}
		return found;
	}

	private static void construct(Class<?> type, ModContainer container) throws Exception {
		try {
			type.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
		} catch (NoSuchMethodException e) {
			type.getConstructor(IEventBus.class).newInstance(container.getEventBus());
		}
	}
}
