// Stand-in for the attraction-status plug-in's API; it reads the plug-in's files on each call.
package nl.DeveloperBoy.AttStatFree.Local;

import java.io.File;

import nl.DeveloperBoy.AttStatFree.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class API {

	private static FileConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(new File(Main.plugin.getDataFolder(), name));
	}

	public static String getNamefromID(int id) {
		return load("data.yml").getString("Data.ID." + id + ".Naam");
	}

	public static boolean isShow(int id) {
		return load("data.yml").getBoolean("Data.ID." + id + ".Show");
	}

	/** The text of status 1 (open) or 0 (closed), colour codes translated, or null. */
	public static String getCoaster(int status, String name) {
		String text = load("config.yml").getString(status == 1 ? "Opties.Status.Geopend" : status == 0 ? "Opties.Status.Gesloten" : "");
		return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
	}
}
