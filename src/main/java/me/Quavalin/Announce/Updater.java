/*
 * Compares the version string served at the URL in the UpdateURL config key with the plugin's own
 * version, and logs which one is newer. A missing key, a network failure or an unparsable version
 * is caught and logged as a warning.
 */
package me.Quavalin.Announce;

import java.lang.module.ModuleDescriptor.Version;
import java.net.URL;
import java.util.Scanner;

public class Updater {
	private final Main plugin;

	public Updater(Main plugin) {
		this.plugin = plugin;
	}

	public void checkForUpdate() {
		String version = plugin.getDescription().getVersion();
		try (Scanner in = new Scanner(new URL(plugin.getConfig().getString("UpdateURL")).openStream())) {
			String newest = in.next();
			// Only the first whitespace-separated token is read. Version compares numeric parts as
			// numbers, so 1.10 counts as newer than 1.9.
			plugin.getLogger().info("[Announce] " + (Version.parse(newest).compareTo(Version.parse(version)) > 0 ? "Version " + newest + " is out, this is " + version : "Up to date"));
		} catch (Exception e) {
			plugin.getLogger().warning("[Announce] Update check failed: " + e);
		}
	}
}
