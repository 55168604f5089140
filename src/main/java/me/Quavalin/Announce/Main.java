package me.Quavalin.Announce;

import java.util.logging.Logger;

import me.Quavalin.Announce.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener{
	//Setup! Declare variables
	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;
	private int coolDown;
	private int totalScheduledAnnouncements;
	private int previousMessage = 0;



	@Override
	public void onEnable(){
		//Call Updater Class to check if their is a new update
		new Updater(this).checkForUpdate();
		//Events
		getServer().getPluginManager().registerEvents(this, this);
		//Configuration
		getConfig().options().copyDefaults(true);
		// Writes config.yml only when no file exists.
		saveDefaultConfig();
		//Call Scheduled Method
		scheduled();
		//Startup log messages
		logger.info("[Announce] ENABLED");
		logger.info("[Announce] Written by ExampleAuthor");
		logger.info("[Announce] Version 1");
	}
	@Override
	public void onDisable(){

	}


	//Commands//

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		logger.info("[Announce] CMD REVIECED");

			// The permission is checked before the label, so anyone without it gets the error for
			// every label.
			if(sender.hasPermission("announce.send")) {
				if (label.equalsIgnoreCase("announce")) {
					if(args.length == 0 ) {
						sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] Thank you for using Announce."));
						sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] Please see config file for OnCallAnnouncements."));
						return false;


					}if(args[0].equalsIgnoreCase("reload")){
						reloadConfig();
						// Recounts the keys so rotation wraps at the new count; a new Interval is
						// read at the next reset.
						totalScheduledAnnouncements = getConfig().getConfigurationSection("ScheduledAnnouncements").getKeys(false).size();
						logger.info(Utils.chat("&3[&6&l&n&oAnnounce&3] &aRELOADED :D "));
						sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] &aPlug-in Reloaded."));
						return false;


					}if (args.length != 0){
						// The first argument, lowercased, picks the key; an unknown key yields no
						// lines and broadcasts nothing.
						for (String m : getConfig().getStringList("OnCallAnnouncements." + args[0].toLowerCase())) {
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', m));

						}
							return false;
					}if(args.length == 0){
					sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] &aThank you for using my plugin Announce :D."));
					sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] &aPlease see config file for OnCallAnnouncements."));
					sender.sendMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] &aPS: Want to Check out my other plugin's? "));
					sender.sendMessage(Utils.chat("&bhttps://plugins.example/authors/example-author/"));
					return false;


	}}} else {
		sender.sendMessage(Utils.chat("&c&lERROR &f- &cYou do not have permissions to use this :("));

		return false;}
		// Labels other than "announce" end here.
		return false;}



	//First/Post Join Message//
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// The first-join check runs inside the task, after "Delay" ticks, not when the event
		// fires.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			@Override
			//Method searches your FirstJoinMessage, checks if the player has played before and if false, then sen't the message(s).
			public void run() {
				//Checks if the player has played before
				if (!player.hasPlayedBefore()) {
					for (String m : getConfig().getStringList("FirstJoinMessage")) {
						// {player} is replaced first, then both '@' and '&' codes become colours.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('@', m.replace("{player}", player.getName()))));
					}
				}

				//Method searches your JoinMessage, checks if the player has played before and if true, then sends the message(s).
				if (player.hasPlayedBefore()) {
					for (String m : getConfig().getStringList("JoinMessage")) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('@', m.replace("{player}", player.getName()))));
					}
				}
			}
		}, getConfig().getInt("Delay"));
		getLogger().info(Utils.chat("&3[&6&l&n&oAnnounce&3] &aPost-Join Check"));}

	//Scheduled Messages//
	public void scheduled(){
		//Log start
		getLogger().info(Utils.chat("&3[&6&l&n&oAnnounce&3] Scheduled Start"));
		//Sets coolDown to value of Interval in config
		coolDown = getConfig().getInt("Interval");
		//Gets the total number of Scheduled Annoucements
		totalScheduledAnnouncements = getConfig().getConfigurationSection("ScheduledAnnouncements").getKeys(false).size();
		getLogger().info(Utils.chat("&3[&6&l&n&oAnnounce&3] Scheduled: Interval:" + coolDown + "ScheduledAnnouncements:" + totalScheduledAnnouncements));
		// Starts at once and runs every second on the main thread.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// Counts down once per run, so an Interval of 5 broadcasts on the sixth run and
				// then every 6 seconds; an Interval of 0 broadcasts every second.
				if (coolDown == 0) {
					//Resets coolDown to the Interval from config
					coolDown = getConfig().getInt("Interval");
					//Creates startingNumber Int and sets it to 1
					int startingNumber = 1;
					//Checks if the number of the schedAnn that was just sent is less than the num of ScAn in the config
					if(previousMessage < totalScheduledAnnouncements){
						//Sets starting number to the previous message's number +1: 1 + 1 = 2
						startingNumber = previousMessage+1;

					}else if(previousMessage == totalScheduledAnnouncements){
						startingNumber = 1;
					}

					// Announcements are keyed "1" to the section's key count and rotate in order,
					// wrapping after the last; if a reload shrinks the count below the last one
					// sent, rotation restarts at 1.
					previousMessage = startingNumber;
					//Broadcasts each line of the selected announcement, translating colour codes
					for (String m : getConfig().getStringList("ScheduledAnnouncements." + startingNumber)) {
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', m));
					}

				} else if (coolDown > 0) {
					coolDown = coolDown - 1;

				} else if (coolDown < 0) {
					// A negative Interval becomes 1, so the next runs reach 0 and broadcast.
					coolDown = 1;
				}


			}
		}, 0L, 20L);//Runs every 20 ticks (one second).

	}
	//Overload with swapped parameters; not called by Bukkit

	public boolean onCommand(Command cmd, CommandSender sender, String label,
							 String[] args) {
		Bukkit.broadcastMessage(Utils.chat("&3[&6&l&n&oAnnounce&3] CMD RECIEVED"));
		if (cmd.getName().equalsIgnoreCase("post")) {
			Bukkit.broadcastMessage("HELLO WORLD");
			return true;
		}
		return false;
	}

}
