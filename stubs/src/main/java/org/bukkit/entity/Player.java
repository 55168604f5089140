// Bukkit stand-in: a player.
package org.bukkit.entity;

public record Player(String getName, boolean hasPlayedBefore) implements org.bukkit.command.CommandSender {
	/**
	 * This stub only prints the line, unlike Bukkit, which sends the message to the player's
	 * client.
	 */
	public void sendMessage(String message) { System.out.println("to " + getName + ": " + message); }
}
