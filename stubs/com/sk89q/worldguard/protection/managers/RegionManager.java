// Stand-in for the WorldGuard API: the regions of one world, kept in memory.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class RegionManager {

	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id);
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	/**
	 * In this stub regions are returned in the order they were added, while WorldGuard orders
	 * applicable regions by priority.
	 */
	public ApplicableRegionSet getApplicableRegions(Location loc) {
		List<ProtectedRegion> found = new ArrayList<>();
		for(ProtectedRegion region : regions.values()) {
			if(region.contains(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ())) {
				found.add(region);
			}
		}
		return new ApplicableRegionSet(found);
	}

	/** The regions stay in memory only. */
	public void save() throws StorageException {
	}
}
