// Stand-in for the WorldGuard API: the regions at a place.
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {

	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	@Override
	public Iterator<ProtectedRegion> iterator() {
		return regions.iterator();
	}

	/** The value that the first of these regions gives the flag, or null. */
	public <V> V queryValue(LocalPlayer subject, Flag<V> flag) {
		for(ProtectedRegion region : regions) {
			if(region.getFlag(flag) != null) {
				return region.getFlag(flag);
			}
		}
		return null;
	}
}
