/*
 * Keeps one shared instance, reached through getInstance, for the plugin's config and for data.yml
 * in its data folder. setup must run first, because until then the plugin, file and data are null.
 * getData hands every caller the same in-memory copy, and changes reach disk only through
 * saveData.
 */
package nl.TalveTix.ASE;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The plugin's config.yml and its data file, plugins/ASE/data.yml, shared by every class.
 */
public class FileManager {
	
	private static FileManager instance = new FileManager();
	
	private Plugin plugin;
	private File datafile;
	private FileConfiguration data;
	
	public static FileManager getInstance() {
		return instance;
	}
	
	public void setup(Plugin p) {
		plugin = p;
		datafile = new File(p.getDataFolder(), "data.yml");
		if(!datafile.exists()) {
			try {
				// createNewFile makes no parent folders, so the data folder must already exist; if
				// creation fails, only the log line follows and the data then loads empty.
				datafile.createNewFile();
			} catch (IOException e) {
				p.getLogger().severe("Whoops! De data.yml kon niet aangemaakt worden!");
			}
		}
		data = YamlConfiguration.loadConfiguration(datafile);
	}
	
	public FileConfiguration getConfig() {
		return plugin.getConfig();
	}
	
	public FileConfiguration getData() {
		return data;
	}
	
	public void saveData() {
		try {
			data.save(datafile);
		} catch (IOException e) {
			plugin.getLogger().severe("Whoops! De data.yml kon niet opgeslagen worden!");
		}
	}
}
