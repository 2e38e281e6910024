// Stand-in for the Bukkit API: loads a YAML file with SnakeYAML; every key is read as a string.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			// Bukkit logs a failed read or invalid YAML and returns an empty configuration; here
			// both throw.
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(reader);
				if(loaded instanceof Map) {
					config.root = withStringKeys((Map<?, ?>) loaded);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return config;
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> map) {
		Map<String, Object> copy = new LinkedHashMap<>();
		map.forEach((k, v) -> copy.put(String.valueOf(k), v instanceof Map ? withStringKeys((Map<?, ?>) v) : v));
		return copy;
	}
}
