// Stand-in for the Bukkit API: a player taken from one place to another at once. Only handlers of
// this event get it, not those of PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

	public PlayerTeleportEvent(Player player, Location from, Location to) {
		super(player, from, to);
	}
}
