// Stand-in for the Bukkit API: a plug-in, its data folder plugins/NAME and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private FileConfiguration config;

	/** Called by the server when it loads the plug-in. */
	public final void init(String name) {
		this.name = name;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	/** Copies the bundled config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public Command getCommand(String name) {
		return getServer().getCommand(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
