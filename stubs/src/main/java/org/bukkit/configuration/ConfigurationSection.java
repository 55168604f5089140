// Bukkit stand-in: a YAML configuration or a section of one.
package org.bukkit.configuration;

import java.util.*;

public record ConfigurationSection(Map<Object, Object> map, Map<Object, Object> defaults) {
	public ConfigurationSection options() { return this; }

	public void copyDefaults(boolean copy) { if (copy) defaults.forEach(map::putIfAbsent); }

	private Object get(String path) {
		Object o = map;
		for (String key : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(m.keySet().stream().filter(k -> key.equals("" + k)).findAny().orElse(null)) : null;
		return o;
	}

	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

	public String getString(String path) { return (String) get(path); }

	public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }

	public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map m ? new ConfigurationSection(m, Map.of()) : null; }

	/**
	 * The deep flag is ignored in this stub, whereas in Bukkit getKeys(true) also lists nested
	 * keys as dotted paths.
	 */
	public Set<Object> getKeys(boolean deep) { return map.keySet(); }
}
