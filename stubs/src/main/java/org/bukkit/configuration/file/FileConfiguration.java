// Stand-in for Bukkit's file configuration: top-level keys and their values, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	// A new list of the values as strings, empty when there is none
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = values.get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();
}
