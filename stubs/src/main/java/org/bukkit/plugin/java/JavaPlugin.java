// Bukkit stand-in: a plugin, with its plugin.yml and config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final File file = new File("plugins/" + Bukkit.yml.get("name") + "/config.yml");
	private ConfigurationSection config;

	{
		reloadConfig();
	}

	public record PluginDescriptionFile(String getVersion) {}

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public Bukkit getServer() { return Bukkit.getServer(); }

	/**
	 * This stub returns a plain logger with no prefix, unlike Bukkit, whose plugin logger puts the
	 * plugin's name in brackets before each message.
	 */
	public Logger getLogger() { return Logger.getLogger("" + Bukkit.yml.get("name")); }

	public PluginDescriptionFile getDescription() { return new PluginDescriptionFile("" + Bukkit.yml.get("version")); }

	public ConfigurationSection getConfig() { return config; }

	public void reloadConfig() { config = new ConfigurationSection(load(file.exists()), load(false)); }

	public void saveDefaultConfig() {
		file.getParentFile().mkdirs();
		if (!file.exists()) try {
			java.nio.file.Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException e) { throw new RuntimeException(e); }
	}

	private Map<Object, Object> load(boolean fromFile) {
		try (InputStream in = fromFile ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
			return new Yaml().load(in);
		} catch (IOException e) { throw new RuntimeException(e); }
	}
}
