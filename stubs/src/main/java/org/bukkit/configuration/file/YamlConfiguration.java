// Stand-in for the Bukkit server API: a YAML file's content on SnakeYAML, read and written by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<Object, Object> root = new LinkedHashMap<Object, Object>();

	// A missing or unreadable file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			// Malformed YAML makes SnakeYAML throw a runtime exception that escapes this method,
			// while Bukkit logs it and returns an empty configuration.
			Object content = new Yaml().load(in);
			if (content instanceof Map) {
				config.root.putAll((Map<?, ?>) content);
			}
		} catch (IOException e) {
			// nothing to load
		}
		return config;
	}

	public Object get(String path, Object def) {
		Map<?, ?> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				return def;
			}
			section = (Map<?, ?>) child;
		}
		// A section here comes back as a plain Map, where Bukkit returns a ConfigurationSection.
		Object value = section.get(keys[keys.length - 1]);
		return value == null ? def : value;
	}

	public boolean contains(String path) {
		return get(path, null) != null;
	}

	public String getString(String path) {
		Object value = get(path, null);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path, 0);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path, 0);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	// Sections on the path are made as needed; null removes the key, with all beneath it.
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<Object, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				if (value == null) {
					return;
				}
				child = new LinkedHashMap<Object, Object>();
				section.put(keys[i], child);
			}
			section = (Map<Object, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
