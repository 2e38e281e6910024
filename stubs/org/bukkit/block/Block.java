// Stand-in for the Bukkit API: a block with its type, a fence gate's open bit and a sign's lines.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	boolean open;
	String[] lines = {"", "", "", ""};

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A fence gate starts closed and a sign blank. */
	public void setType(Material type) {
		this.type = type;
		open = false;
		lines = new String[] {"", "", "", ""};
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	boolean isGate() {
		return type.name().endsWith("FENCE_GATE");
	}

	private boolean isSign() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN;
	}

	public BlockState getState() {
		if(isSign()) {
			return new Sign(this);
		}
		return type == Material.COMMAND ? new CommandBlock(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		if(isGate()) {
			return type + (open ? " open" : " closed");
		}
		return isSign() ? type + " " + Arrays.toString(lines) : type.toString();
	}
}
