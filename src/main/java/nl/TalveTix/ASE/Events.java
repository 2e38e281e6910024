/*
 * Tracks player moves between blocks to count walkers through plugin-opened fence gates and to
 * keep each medewerkershok region for one player at a time. Every handler reads and writes the
 * shared data from FileManager.getInstance() and saves after each change. Gate entries are written
 * by the opengate command and the hok list by setmedewerkershok, so the keys built here must match
 * those built in Executor. A hok is taken in onEnterRegion when a player steps from no region into
 * exactly one. It is freed by onLeaveRegion, or by leaveHok on quit or death, which finds the hok
 * by the stored player name.
 */
package nl.TalveTix.ASE;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import nl.TalveTix.ASE.Util.LocationSerializer;
import nl.TalveTix.ASE.WG.CustomFlags;
import nl.TalveTix.ASE.WG.WorldUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.material.Gate;
import org.bukkit.material.MaterialData;

/**
 * Three listeners on PlayerMoveEvent, and three that free a hok when its occupant is taken out of
 * it. They share the data file through FileManager and save it after every change they make.
 */
public class Events implements Listener {

	@EventHandler
	public void onWalkThroughFenceGate(PlayerMoveEvent e) {
		// Skips moves that stay inside one block, such as turning the head, so the gate counter
		// and the region lookups only run when the block position changes.
		if((e.getFrom().getBlockX() == e.getTo().getBlockX())
				&& (e.getFrom().getBlockY() == e.getTo().getBlockY())
				&& (e.getFrom().getBlockZ() == e.getTo().getBlockZ())) {
			return;
		}
		// Uses the block being left, so a walk is counted when the player steps off the gate
		// block, not onto it.
		Location loc = e.getFrom();
		Material to = loc.getBlock().getType();
		// Covers the six wooden fence gate materials; any other block ends the handler.
		if(to.equals(Material.ACACIA_FENCE_GATE) || to.equals(Material.BIRCH_FENCE_GATE) || to.equals(Material.DARK_OAK_FENCE_GATE) || to.equals(Material.FENCE_GATE) || to.equals(Material.JUNGLE_FENCE_GATE) || to.equals(Material.SPRUCE_FENCE_GATE)) {
			// Rebuilds the location from block coordinates only, dropping the fractional position
			// and look direction, so every position inside the gate block gives one serialized
			// string to compare against GatesList.
			Location newlocs = new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
			String locser = LocationSerializer.serialize(newlocs);
			// Writes the serialized location to the console on every block change out of a gate
			// block.
			Bukkit.getConsoleSender().sendMessage(locser);
			List<String> strlist = FileManager.getInstance().getData().getStringList("GatesList");
			// Only gates listed by opengate are counted; any other gate is left alone.
			if(strlist.contains(locser)) {
				// Must be derived exactly as in the gate commands: world name plus each block
				// coordinate after an underscore. For example, world "world" at 10, 64, -5 gives
				// "world_10_64_-5".
				String coords = "_" + e.getFrom().getBlockX() + "_" + e.getFrom().getBlockY() + "_" + e.getFrom().getBlockZ();
				String gatesname = e.getFrom().getWorld().getName() + coords;
				int walkedalready = FileManager.getInstance().getData().getInt("Gates." + gatesname + ".PlayersWalkedAlready");
				int maxwalked = FileManager.getInstance().getData().getInt("Gates." + gatesname + ".MaxPlayers");
				// Compares before incrementing, counting the current walker. With MaxPlayers 3,
				// the first two exits raise PlayersWalkedAlready to 1 and 2, and the third finds 2
				// + 1 == 3 and closes the gate.
				if(walkedalready + 1 == maxwalked) {
					Block block = loc.getBlock();
					BlockState state = block.getState();
					MaterialData data = state.getData();
					if(data instanceof Gate) {
						Gate gate = (Gate) data;
						// Closing removes both the GatesList entry and the whole Gates section, so
						// afterwards the gate is handled like any unlisted gate.
						if(gate.isOpen()) {
							gate.setOpen(false);
							state.update();
							strlist.remove(locser);
							FileManager.getInstance().getData().set("GatesList", strlist);
							FileManager.getInstance().getData().set("Gates." + gatesname, null);
							FileManager.getInstance().saveData();
						} else {
							// A gate already closed by hand keeps its list entry and counter
							// unchanged.
							return;
						}
					} else {
						// The listed location no longer holds a gate; this logs the position and
						// returns.
						Bukkit.getLogger().severe("Er is een fout opgetreden! De fence gate op " + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + " in de wereld " + loc.getWorld() + " kon niet gevonden worden! Hij wordt uit de data verwijderd!");
						return;
					}
				} else {
					int newwalkedalready = walkedalready + 1;
					FileManager.getInstance().getData().set("Gates." + gatesname + ".PlayersWalkedAlready", newwalkedalready);
					FileManager.getInstance().saveData();
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}
	
	@EventHandler
	public void onEnterRegion(PlayerMoveEvent e) {
		if((e.getFrom().getBlockX() == e.getTo().getBlockX())
				&& (e.getFrom().getBlockY() == e.getTo().getBlockY())
				&& (e.getFrom().getBlockZ() == e.getTo().getBlockZ())) {
			return;
		}
		// Entering is only recognized when the old position lies in no region and the new one in
		// exactly one, so moves between overlapping or nested regions are ignored.
		ArrayList<ProtectedRegion> plotListFrom = WorldUnit.getRegionsIn(e.getFrom());
		ArrayList<ProtectedRegion> plotListTo = WorldUnit.getRegionsIn(e.getTo());
		if(plotListFrom.size() == 0) {
			if(plotListTo.size() == 1) {
				// When isAllowed is true, holders of ase.hokbypass skip all hok handling; when it
				// is false, the handler stops for every player.
				if(CustomFlags.isAllowed(e.getPlayer(), "true")) {
					if(e.getPlayer().hasPermission("ase.hokbypass")) {
						return;
					}
				} else {
					return;
				}
				// With the PermissionOnly config option true, entering also needs ase.hokenter;
				// without it the player is sent back to the position before the move.
				if(FileManager.getInstance().getConfig().getBoolean("Instellingen.Medewerkershok.PermissionOnly") == true) {
					if(e.getPlayer().hasPermission("ase.hokenter")) {
						//Allow user to enter
					} else {
						e.getPlayer().teleport(e.getFrom());
						e.getPlayer().sendMessage(ChatColor.RED + "Whoops! Jij hebt niet de permissie om een medewerkershok te betreden!");
						return;
					}
				}
				List<String> strlist = FileManager.getInstance().getData().getStringList("HokRegions");
				// Finds which registered hok name covers the destination; a region not listed in
				// HokRegions gives null and is not tracked.
				ProtectedRegion reg = WorldUnit.getRegionfromStringList(strlist, e.getTo());
				if(reg == null) return;
				// For a hok named hok1, occupancy lives under HokRegion.hok1.aliemandin and
				// HokRegion.hok1.aliemandinpers.
				Boolean aliemandin = FileManager.getInstance().getData().getBoolean("HokRegion." + reg.getId() + ".aliemandin");
				String aliemandinpers = FileManager.getInstance().getData().getString("HokRegion." + reg.getId() + ".aliemandinpers");
				// Another player's name blocks entry while aliemandin is true. An empty hok, or
				// the occupant coming back in, sets both keys to this player and saves.
				if(aliemandin && !e.getPlayer().getName().equals(aliemandinpers)) {
					e.getPlayer().teleport(e.getFrom());
					e.getPlayer().sendMessage(ChatColor.RED + "Whoops! Er zit al iemand in dit hok!");
					return;
				} else {
					FileManager.getInstance().getData().set("HokRegion." + reg.getId() + ".aliemandin", true);
					FileManager.getInstance().getData().set("HokRegion." + reg.getId() + ".aliemandinpers", e.getPlayer().getName());
					FileManager.getInstance().saveData();
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}

	@EventHandler
	public void onLeaveRegion(PlayerMoveEvent e) {
		if((e.getFrom().getBlockX() == e.getTo().getBlockX())
				&& (e.getFrom().getBlockY() == e.getTo().getBlockY())
				&& (e.getFrom().getBlockZ() == e.getTo().getBlockZ())) {
			return;
		}
		ArrayList<ProtectedRegion> plotListFrom = WorldUnit.getRegionsIn(e.getFrom());
		ArrayList<ProtectedRegion> plotListTo = WorldUnit.getRegionsIn(e.getTo());
		// Mirror of the entry check: exactly one region at the old position and none at the new
		// one.
		if(plotListFrom.size() == 1) {
			if(plotListTo.size() == 0) {
				// Stops when isAllowed is false, the same case in which onEnterRegion does
				// nothing.
				if(!CustomFlags.isAllowed(e.getPlayer(), "true")) {
					return;
				}
				List<String> strlist = FileManager.getInstance().getData().getStringList("HokRegions");
				// The hok is looked up at the position left, because the destination lies outside
				// every region.
				ProtectedRegion reg = WorldUnit.getRegionfromStringList(strlist, e.getFrom());
				if(reg == null) return;
				Boolean aliemandin = FileManager.getInstance().getData().getBoolean("HokRegion." + reg.getId() + ".aliemandin");
				String aliemandinpers = FileManager.getInstance().getData().getString("HokRegion." + reg.getId() + ".aliemandinpers");
				// Only the player occupying the hok frees it
				if(!aliemandin || !e.getPlayer().getName().equals(aliemandinpers)) {
					return;
				}
				// Freeing sets aliemandin to false and the name to an empty string, which no
				// player name equals.
				FileManager.getInstance().getData().set("HokRegion." + reg.getId() + ".aliemandin", false);
				FileManager.getInstance().getData().set("HokRegion." + reg.getId() + ".aliemandinpers", "");
				FileManager.getInstance().saveData();
			} else {
				return;
			}
		} else {
			return;
		}
	}

	// A teleport, logging out or dying takes the occupant out of the hok without a walk out of it,
	// so these free the hok too.
	@EventHandler
	public void onTeleportOutOfRegion(PlayerTeleportEvent e) {
		// PlayerTeleportEvent is a PlayerMoveEvent, so the same block and region checks run on
		// where the teleport starts and ends.
		onLeaveRegion(e);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		leaveHok(e.getPlayer());
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		leaveHok(e.getEntity());
	}

	/**
	 * Works from the stored name alone, whatever the player's location, scanning every registered
	 * hok. Each hok held under this name is freed, and the file is saved after each one.
	 */
	private void leaveHok(Player p) {
		for(String hok : FileManager.getInstance().getData().getStringList("HokRegions")) {
			if(p.getName().equals(FileManager.getInstance().getData().getString("HokRegion." + hok + ".aliemandinpers"))) {
				FileManager.getInstance().getData().set("HokRegion." + hok + ".aliemandin", false);
				FileManager.getInstance().getData().set("HokRegion." + hok + ".aliemandinpers", "");
				FileManager.getInstance().saveData();
			}
		}
	}
}
