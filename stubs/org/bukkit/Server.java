// Stand-in for a Minecraft server and its console. It loads the stand-ins of WorldGuard, WorldEdit and
// AttStatFree and the plug-in that plugin.yml on the class path names, calls onLoad on all, then
// onEnable, and reads console lines from standard input until it ends (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps worlds, players and commands in maps keyed by name, and run turns a console line into a
 * command, an event, a block change or scheduler ticks, printing every message to one stream.
 */
public class Server {

	private final PrintStream out;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(plugins);
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
		server.stop();
		// Plug-ins may leave threads of their own running.
		System.exit(0);
	}

	public void start() throws Exception {
		Bukkit.server = this;
		load("WorldGuard", new WorldGuardPlugin());
		load("WorldEdit", new WorldEditPlugin());
		load("AttStatFree", new nl.DeveloperBoy.AttStatFree.Main());
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			load((String) yml.get("name"), (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance());
		}
		plugins.values().forEach(JavaPlugin::onLoad);
		plugins.values().forEach(JavaPlugin::onEnable);
	}

	private void load(String name, JavaPlugin plugin) {
		plugin.init(name);
		plugins.put(name, plugin);
	}

	public void stop() {
		plugins.values().forEach(JavaPlugin::onDisable);
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		if(w[0].isEmpty() || w[0].startsWith("#")) {
			return;
		}
		if(w[0].startsWith("/")) {
			dispatchCommand(console, line.trim().substring(1));
		} else if(w[0].endsWith(":")) {
			dispatchCommand(getPlayer(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf('/') + 1).trim());
		} else if(w[0].equals("player")) {
			players.put(w[1], new Player(w[1], location(getWorld(w[2]), w, 3), new HashSet<>(Arrays.asList(w).subList(6, w.length))));
		} else if(w[0].equals("block")) {
			Block block = location(getWorld(w[1]), w, 2).getBlock();
			if(w.length > 5) {
				block.setType(Material.valueOf(w[5]));
			} else {
				print("[block] " + block);
			}
		} else if(w[0].equals("move") || w[0].equals("tp")) {
			Player player = getPlayer(w[1]);
			Location from = player.getLocation();
			Location to = location(from.getWorld(), w, 2);
			pluginManager.callEvent(w[0].equals("tp") ? new PlayerTeleportEvent(player, from, to) : new PlayerMoveEvent(player, from, to));
			// A listener that teleported the player has the last word.
			if(player.getLocation() == from) {
				player.teleport(to);
			}
		} else if(w[0].equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(players.remove(w[1])));
		} else if(w[0].equals("die")) {
			pluginManager.callEvent(new PlayerDeathEvent(getPlayer(w[1])));
		} else if(w[0].equals("commandblock")) {
			Block block = location(getWorld(w[1]), w, 2).getBlock();
			block.setType(Material.COMMAND);
			dispatchCommand(new BlockCommandSender(block), line.substring(line.indexOf('/') + 1).trim());
		} else if(w[0].equals("wait")) {
			scheduler.runTicks(Math.round(Double.parseDouble(w[1]) * 20));
		} else {
			print("[console] Unknown line: " + line);
		}
	}

	private static Location location(World world, String[] w, int at) {
		return new Location(world, Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
	}

	public void print(String text) {
		out.println(text);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		// Any name makes a new empty world here, where Bukkit returns null for a world that is not
		// loaded.
		return worlds.computeIfAbsent(name, World::new);
	}

	public Player getPlayer(String name) {
		// Exact name only; Bukkit's getPlayer also accepts a unique prefix of an online player's
		// name.
		return players.get(name);
	}

	/** Commands are made when a plug-in first asks for them. */
	public Command getCommand(String name) {
		// Bukkit's getPluginCommand gives null for a command that no plugin.yml declares; here
		// every name gets one.
		return commands.computeIfAbsent(name.toLowerCase(), k -> new Command());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
