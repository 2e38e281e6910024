/*
 * Plugin entry point that wires the command executor and the event listener into the server and
 * links WorldGuard and WorldEdit into WorldUnit. onLoad runs before onEnable, registering the
 * custom flag and starting TimeEvent's timer. onEnable then loads config and data through
 * FileManager.
 */
package nl.TalveTix.ASE;

import nl.TalveTix.ASE.WG.CustomFlags;
import nl.TalveTix.ASE.WG.WorldUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Plugin plugin;
	
	public void onEnable() {
		this.saveDefaultConfig();
		this.getCommand("ase").setExecutor(new Executor());
		Bukkit.getServer().getPluginManager().registerEvents(new Events(), this);
		// The static plugin is set before FileManager.setup and is read later by the startshow
		// countdown.
		plugin = this;
		FileManager.getInstance().setup(plugin);
		setupPlugins();
	}
	
	public void onLoad() {
		CustomFlags.loadCustomFlag();
		TimeEvent.StartOpenTimer();
	}
	
	public void onDisable() {
		
	}
	
	private boolean setupPlugins() {
		// If either plugin is missing, neither one is passed to WorldUnit.
		if (!hasWorldGuardOnServer() || !hasWorldEditOnServer()) {
			return false;
		}
        WorldUnit.setWorldGuard(getServer().getPluginManager().getPlugin("WorldGuard"));
        WorldUnit.setWorldEdit(getServer().getPluginManager().getPlugin("WorldEdit"));
        return true;
	}

	private static boolean hasWorldGuardOnServer() {
		if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null) {
			return true;
		}
		return false;
	}

	private static boolean hasWorldEditOnServer() {
		if (Bukkit.getPluginManager().getPlugin("WorldEdit") != null) {
			return true;
		}
		return false;
	}
}
