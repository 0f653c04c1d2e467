// Stand-in for Minecraft's Language: the en_us.json files of the loaded mods, read with Gson.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
	private static Language instance;
	private final Map<String, String> entries = new HashMap<>();

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language();
			// Read once, in en_us only, from each mod's assets; the game loads the chosen language
			// again on each resource reload.
			for (String ns : net.neoforged.fml.ModList.get().getModIds()) {
				InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
				if (in == null) continue;
				try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					instance.entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
				} catch (java.io.IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return instance;
	}

	public boolean has(String key) {
		return entries.containsKey(key);
	}

	public String getOrDefault(String key) {
		return entries.getOrDefault(key, key);
	}
}
