// Stand-in for the Bukkit API of a Minecraft server: static access to the stand-in Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Forwards to the Server that Server.start sets; broadcastMessage only prints and returns void,
 * unlike Bukkit's, which returns an int count.
 */
public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.console;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static void broadcastMessage(String message) {
		server.print("[broadcast] " + message);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}
}
