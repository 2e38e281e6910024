// Stand-in for the WorldEdit plug-in: a player's //pos1 and //pos2 mark the corners of a selection
// at the block the player stands on.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin implements CommandExecutor {

	private final Map<String, Location[]> corners = new HashMap<>();

	@Override
	public void onEnable() {
		getCommand("/pos1").setExecutor(this);
		getCommand("/pos2").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		Location at = p.getLocation().getBlock().getLocation();
		int corner = label.equalsIgnoreCase("/pos1") ? 0 : 1;
		corners.computeIfAbsent(p.getName(), k -> new Location[2])[corner] = at;
		p.sendMessage("Positie " + (corner + 1) + ": " + at.getBlockX() + ", " + at.getBlockY() + ", " + at.getBlockZ());
		return true;
	}

	/** Null until both corners are set in one world. */
	public Selection getSelection(Player p) {
		Location[] c = corners.get(p.getName());
		if(c == null || c[0] == null || c[1] == null || c[0].getWorld() != c[1].getWorld()) {
			return null;
		}
		return new Selection(c[0], c[1]);
	}
}
