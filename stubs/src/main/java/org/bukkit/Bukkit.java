// Bukkit stand-in: the server with its console, plugin manager and scheduler.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit implements CommandSender {
	private static Bukkit server;
	public static Map<?, ?> yml;
	private final Map<String, Player> online = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private final JavaPlugin plugin;
	private long tick;

	public Bukkit() throws Exception {
		server = this;
		LogManager.getLogManager().reset();
		Logger.getLogger("").addHandler(new ConsoleHandler() {
			public void publish(LogRecord r) { System.out.println("[" + r.getLevel() + "] " + r.getMessage()); }
		});
		yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		new Bukkit();
		for (BufferedReader in = new BufferedReader(new InputStreamReader(System.in)); ; Thread.sleep(50), server.tick())
			while (in.ready()) server.handle(in.readLine());
	}

	public void handle(String line) throws Exception {
		String[] p = line.trim().split(" +/", 2), w = p[p.length - 1].split(" +");
		String name = w[0].toLowerCase();
		CommandSender sender = p.length > 1 ? online.getOrDefault(p[0], new Player(p[0], false)) : this;
		if (sender == this && name.equals("join")) {
			Player player = new Player(w[1], online.containsKey(w[1]));
			online.put(w[1], player);
			for (Listener l : listeners) for (var m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class)) m.invoke(l, new PlayerJoinEvent(player));
		} else if (((Map<?, ?>) yml.get("commands")).containsKey(name)) {
			plugin.onCommand(sender, new Command(name), w[0], Arrays.copyOfRange(w, 1, w.length));
		} else sender.sendMessage("Unknown command.");
	}

	public void tick() {
		tasks.getOrDefault(tick, List.of()).forEach(Runnable::run);
		tasks.remove(tick++);
	}

	public boolean hasPermission(String permission) { return true; }

	public void sendMessage(String message) { System.out.println(message); }

	public static Bukkit getServer() { return server; }

	/**
	 * Returns nothing in this stub, unlike Bukkit, whose broadcastMessage returns the number of
	 * players who received the message.
	 */
	public static void broadcastMessage(String message) {
		server.sendMessage(message);
		server.online.values().forEach(p -> p.sendMessage(message));
	}

	public Bukkit getPluginManager() { return this; }

	public Bukkit getScheduler() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	/**
	 * Returns no task id in this stub, unlike the Bukkit scheduler, which returns an int id for
	 * each scheduled task.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task); }

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		scheduleSyncDelayedTask(plugin, () -> {
			task.run();
			scheduleSyncRepeatingTask(plugin, task, period, period);
		}, delay);
	}
}
