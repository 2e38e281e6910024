/*
 * Holds the WorldGuard and WorldEdit plugin objects in static fields, so that any class can look
 * up, create or remove regions. setWorldGuard and setWorldEdit must run before the other methods,
 * which read those fields. Region calls go through the region manager of the location's or the
 * player's world, so a region name only has to be unique within one world.
 */
package nl.TalveTix.ASE.WG;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * The plugin's access to WorldGuard regions and WorldEdit selections, set up by Main.
 */
public class WorldUnit {
	
	public static WorldEditPlugin wep;
	private static WorldGuardPlugin wgp;
	
	public static void setWorldGuard(Plugin plugin) {
		// The cast throws ClassCastException when the plugin passed in is not WorldGuard.
		wgp = (WorldGuardPlugin) plugin;
	}
	
	public static void setWorldEdit(Plugin plugin) {
		wep = (WorldEditPlugin) plugin;
	}
	
	public static ArrayList<ProtectedRegion> getRegionsIn(Location loc) {
		ArrayList<ProtectedRegion> regions = new ArrayList<>();
		// Copies the applicable regions into a new list that the caller may change.
		for(ProtectedRegion region : wgp.getRegionManager(loc.getWorld()).getApplicableRegions(loc)) {
			regions.add(region);
		}
		return regions;
	}
	
	/**
	 * The region at loc whose id is listed, or null.
	 */
	public static ProtectedRegion getRegionfromStringList(List<String> names, Location loc) {
		// The first match in the order getRegionsIn yields wins, so a spot inside two listed
		// regions gives just one of them.
		for(ProtectedRegion region : getRegionsIn(loc)) {
			if(names.contains(region.getId())) {
				return region;
			}
		}
		return null;
	}
	
	/**
	 * A cuboid region from the player's WorldEdit selection, in the player's world.
	 */
	public static void createRegion(Player p, String name) throws StorageException {
		// A selection is required: without one sel is null and the next line throws.
		Selection sel = wep.getSelection(p);
		Location min = sel.getMinimumPoint();
		Location max = sel.getMaximumPoint();
		RegionManager manager = wgp.getRegionManager(p.getWorld());
		// Uses the block coordinates of both corners, so a selection from 0,64,0 to 2,66,2 gives a
		// 3 by 3 by 3 box.
		manager.addRegion(new ProtectedCuboidRegion(name, new BlockVector(min.getBlockX(), min.getBlockY(), min.getBlockZ()),
				new BlockVector(max.getBlockX(), max.getBlockY(), max.getBlockZ())));
		// Errors from saving reach the caller as StorageException.
		manager.save();
	}
	
	public static ProtectedRegion getRegionfromStringInWorld(String name, Location loc) {
		// Looks only in the world of loc and gives null when that world has no region of this
		// name.
		return wgp.getRegionManager(loc.getWorld()).getRegion(name);
	}
	
	public static void removeRegion(Player p, String name) {
		// Uses the manager of the player's world, so a region with this name in another world
		// stays.
		wgp.getRegionManager(p.getWorld()).removeRegion(name);
	}
}
