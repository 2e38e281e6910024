// Stand-in for the WorldEdit API: a cuboid selection between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

/**
 * A concrete class here, though WorldEdit's Selection is an interface.
 */
public class Selection {

	private final Location min, max;

	public Selection(Location a, Location b) {
		min = new Location(a.getWorld(), Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
		max = new Location(a.getWorld(), Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
	}

	public Location getMinimumPoint() {
		return min;
	}

	public Location getMaximumPoint() {
		return max;
	}
}
