// Stand-in for the Bukkit API: a player with a place and a set of permissions.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private Location location;
	private final Set<String> permissions;

	public Player(String name, Location location, Set<String> permissions) {
		super(name);
		this.location = location;
		this.permissions = permissions;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/** Takes a copy, so the server sees that a move was overruled. */
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}
}
