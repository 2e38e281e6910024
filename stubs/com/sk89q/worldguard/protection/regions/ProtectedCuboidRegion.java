// Stand-in for the WorldGuard API: a box of blocks, both corners included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

public class ProtectedCuboidRegion extends ProtectedRegion {

	private final BlockVector min, max;

	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		super(id);
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean contains(int x, int y, int z) {
		return x >= min.getBlockX() && x <= max.getBlockX() && y >= min.getBlockY() && y <= max.getBlockY()
				&& z >= min.getBlockZ() && z <= max.getBlockZ();
	}
}
