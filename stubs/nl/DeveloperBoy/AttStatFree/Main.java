// Stand-in for the attraction-status plug-in: the status of each attraction in its files under
// plugins/AttStatFree/, a status GUI and the console command "status setstatus ID STATUS".
package nl.DeveloperBoy.AttStatFree;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import nl.DeveloperBoy.AttStatFree.Local.API;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {

	public static Plugin plugin;
	public static HashMap<String, Integer> coasterStatus = new HashMap<>();
	public static Inventory GUI = new Inventory(45);

	@Override
	public void onEnable() {
		plugin = this;
		getCommand("status").setExecutor(this);
		// Its settings and messages, written when missing.
		writeDefaults("config.yml", "Opties.Prefix", "&8[&bAttStat&8]", "Opties.Status.Geopend", "&aGeopend",
				"Opties.Status.Gesloten", "&cGesloten", "Opties.Messages.StatusChange.Geopend", true,
				"Opties.Messages.StatusChange.Gesloten", true);
		writeDefaults("messages.yml", "Messages.Algemeen.Broadcast", "&7<Attractienaam> is nu <Status>&7!");
	}

	private void writeDefaults(String name, Object... pathsAndValues) {
		File file = new File(getDataFolder(), name);
		if(!file.exists()) {
			FileConfiguration conf = new YamlConfiguration();
			for(int i = 0; i < pathsAndValues.length; i += 2) {
				conf.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
			}
			save(conf, file);
		}
	}

	private static void save(FileConfiguration conf, File file) {
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An item in the first empty slots for each attraction with a status. */
	public static void updateInv() {
		for(int i = 0; i < coasterStatus.size() && GUI.firstEmpty() >= 0; i++) {
			GUI.setItem(GUI.firstEmpty(), new ItemStack(Material.SIGN_POST));
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length != 3 || !args[0].equalsIgnoreCase("setstatus")) {
			sender.sendMessage("Gebruik: /status setstatus <ID> <Status>");
			return false;
		}
		String name = API.getNamefromID(Integer.valueOf(args[1]));
		if(name == null) {
			sender.sendMessage("Er is geen attractie met ID " + args[1] + "!");
			return false;
		}
		File file = new File(getDataFolder(), "data.yml");
		FileConfiguration data = YamlConfiguration.loadConfiguration(file);
		data.set("Data.Coaster." + name + ".status", args[2]);
		save(data, file);
		sender.sendMessage("De status van " + name + " is nu " + args[2] + "!");
		return true;
	}
}
