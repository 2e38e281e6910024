package nl.TalveTix.ASE.Util;

import org.bukkit.Location;

public class LocationSerializer {
	
	/**
	 * World name and block coordinates, e.g. "world,10,64,-5", so every spot in one block gives the
	 * same string.
	 */
	public static String serialize(Location loc) {
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ();
	}
	
	/**
	 * The singular word for exactly one, the plural otherwise.
	 */
	public static String singmulti(int amount, String singular, String multiple) {
		return amount == 1 ? singular : multiple;
	}
}
