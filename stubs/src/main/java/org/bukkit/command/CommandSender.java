// Bukkit stand-in: who sends a command.
package org.bukkit.command;

public interface CommandSender {
	/**
	 * This is always false here, while Bukkit checks the sender's actual permissions.
	 */
	default boolean hasPermission(String permission) { return false; }

	void sendMessage(String message);
}
