// Stand-in for the Bukkit API: a snapshot of a block; update() writes it back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.material.Gate;
import org.bukkit.material.MaterialData;

public class BlockState {

	private final Block block;
	private final MaterialData data;
	final String[] lines;

	BlockState(Block block) {
		this.block = block;
		this.data = block.isGate() ? new Gate(block.open) : new MaterialData();
		this.lines = block.lines.clone();
	}

	public MaterialData getData() {
		return data;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public boolean update() {
		if(data instanceof Gate) {
			block.open = ((Gate) data).isOpen();
		}
		block.lines = lines.clone();
		return true;
	}
}
