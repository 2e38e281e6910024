/*
 * Handles the ase command, choosing a subcommand by sender type, argument count and first
 * argument. With two arguments a player can register or remove a hok region or start a show
 * countdown; with five they can open a gate, and with four close one. Each of these checks its own
 * ase permission, and any other shape sends the help text. Command blocks may only open and close
 * gates, without permission checks, in the command block's world. Gate commands keep GatesList and
 * the Gates.<world_x_y_z> counters that Events reads, and hok commands keep HokRegions; returning
 * false makes Bukkit show the command's usage message.
 */
package nl.TalveTix.ASE;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

import nl.DeveloperBoy.AttStatFree.Local.API;
import nl.TalveTix.ASE.Util.CountdownTimer;
import nl.TalveTix.ASE.Util.HelpSendUntil;
import nl.TalveTix.ASE.Util.LocationSerializer;
import nl.TalveTix.ASE.WG.WorldUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CommandBlock;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.material.Gate;
import org.bukkit.material.MaterialData;

public class Executor implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("setmedewerkershok")) {
					if(p.hasPermission("ase.setmedewerkershok")) {
						// HokRegions is the list Events searches, so a name added here becomes a
						// tracked hok.
						List<String> strlist = FileManager.getInstance().getData().getStringList("HokRegions");
						if(strlist.contains(args[1]) == false) {
							WorldEditPlugin worldedit = WorldUnit.wep;
							// A WorldEdit selection gives the region its shape; without one
							// nothing is created.
							Selection sel = worldedit.getSelection(p);
							if(sel != null) {
								try {
									// A StorageException while creating the region is printed and
									// ends the command before the name is stored.
									WorldUnit.createRegion(p, args[1]);
								} catch (StorageException e) {
									e.printStackTrace();
									return false;
								}
								// Fetches the region just created, by name, in the player's
								// current world and marks it with the ismedewerkershok state flag
								// set to ALLOW.
								ProtectedRegion region = WorldUnit.getRegionfromStringInWorld(args[1], p.getLocation());
								//Region bestaat, zet flag
								region.setFlag(new StateFlag("ismedewerkershok", true), StateFlag.State.ALLOW);
								strlist.add(args[1]);
								FileManager.getInstance().getData().set("HokRegions", strlist);
								FileManager.getInstance().saveData();
								p.sendMessage(ChatColor.GREEN + "Gelukt! De region is toegevoegd!");
								return true;
							} else {
								p.sendMessage(ChatColor.RED + "Whoops! Je moet eerst een region selecteren!");
								return false;
							}
						} else {
							p.sendMessage(ChatColor.RED + "Whoops! Je hebt deze region al eens aangemaakt!");
							return false;
						}
					} else {
						p.sendMessage(ChatColor.RED + "Whoops! Je hebt hier geen permissie voor!");
						return false;
					}
				} else if(args[0].equalsIgnoreCase("removemedewerkershok")) {
					if(p.hasPermission("ase.removemedewerkershok")) {
						List<String> strlist = FileManager.getInstance().getData().getStringList("HokRegions");
						if(strlist.contains(args[1]) == true) {
							// Removes the WorldGuard region, the name from HokRegions and the
							// whole HokRegion.<name> section, so the occupancy keys go with it.
							WorldUnit.removeRegion(p, args[1]);
							strlist.remove(args[1]);
							FileManager.getInstance().getData().set("HokRegions", strlist);
							FileManager.getInstance().getData().set("HokRegion." + args[1], null);
							FileManager.getInstance().saveData();
							p.sendMessage(ChatColor.GREEN + "Gelukt! De region is verwijderd!");
							return true;
						} else {
							p.sendMessage(ChatColor.RED + "Whoops! Je hebt deze region al eens aangemaakt!");
							return false;
						}
					} else {
						p.sendMessage(ChatColor.RED + "Whoops! Je hebt hier geen permissie voor!");
						return false;
					}
				} else if(args[0].equalsIgnoreCase("startshow")) {
					if(p.hasPermission("ase.startshow")) {
						// args[1] must be a number; Integer.valueOf throws NumberFormatException
						// on other text. The id must then name a show known to the API and have a
						// name.
						Integer attid = Integer.valueOf(args[1]);
						if(API.isShow(attid) == false) {
							p.sendMessage(ChatColor.RED + "Whoops! Dit is helemaal geen show!");
							return false;
						}
						String showname = API.getNamefromID(attid);
						if(showname == null) {
							p.sendMessage(ChatColor.RED + "Whoops! Die show bestaat niet!");
							return false;
						}
						// Sets up a CountdownTimer of 10 with three callbacks that broadcast
						// config messages. Each replaces <ShowNaam> with the show name and every &
						// with the section sign so colour codes display, e.g. "&aShow <ShowNaam>"
						// for show Test becomes "§aShow Test". The third callback also puts the
						// timer's seconds left in place of <NogWachten>.
						CountdownTimer timer = new CountdownTimer(Main.plugin, 10,
						        ()-> Bukkit.broadcastMessage(FileManager.getInstance().getConfig().getString("Instellingen.TimerBerichten.ShowGaatBeginnen").replace("<ShowNaam>", showname).replaceAll("&", "\u00a7")),
						        ()-> {
						        	Bukkit.broadcastMessage(FileManager.getInstance().getConfig().getString("Instellingen.TimerBerichten.ShowBegonnen").replace("<ShowNaam>", showname).replaceAll("&", "\u00a7"));
						              // The closing callback also runs "status setstatus <id>
						              // bezig" as the console, with the id exactly as typed.
						              Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "status setstatus " + args[1] + " bezig");
						        }, (t) -> Bukkit.broadcastMessage(FileManager.getInstance().getConfig().getString("Instellingen.TimerBerichten.Timer").replace("<ShowNaam>", showname).replaceAll("<NogWachten>", String.valueOf(t.getSecondsLeft())).replaceAll("&", "\u00a7")));
						timer.scheduleTimer(); //Start the timer
						return true;
					} else {
						p.sendMessage(ChatColor.RED + "Whoops! Je hebt hier geen permissie voor!");
						return false;
					}
				} else {
					HelpSendUntil.sendHelp(p);
				}
			} else if(args.length == 5) {
				if(args[0].equalsIgnoreCase("opengate")) {
					if(p.hasPermission("ase.opengate")) {
						// Coordinates are used as given, in the player's world. Double.parseDouble
						// and Integer.parseInt throw NumberFormatException on non-numbers.
						double bx = Double.parseDouble(args[1]);
						final double by = Double.parseDouble(args[2]);
						final double bz = Double.parseDouble(args[3]);
						int bmaxp = Integer.parseInt(args[4]);
						Location loc = new Location(p.getLocation().getWorld(), bx, by, bz);
						// This serialized string is what closegate and Events look up in
						// GatesList, so coordinates given later must serialize to the same string.
						String locser = LocationSerializer.serialize(loc);
						Block block = loc.getBlock();
						BlockState state = block.getState();
						MaterialData data = state.getData();
						if(data instanceof Gate) {
							Gate gate = (Gate) data;
							// An already open gate is refused, which leaves its existing counter
							// and limit untouched.
							if(gate.isOpen()) {
								p.sendMessage(ChatColor.RED + "Whoops! Die fence gate is al geopend!");
								return false;
							} else {
								gate.setOpen(true);
								state.update();
								List<String> strlist = FileManager.getInstance().getData().getStringList("GatesList");
								strlist.add(locser);
								FileManager.getInstance().getData().set("GatesList", strlist);
								// Same key as Events and closegate: world name plus each block
								// coordinate after an underscore. For example, "world" at 100, 64,
								// -20 gives "world_100_64_-20".
								String coords = "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
								String gatesname = loc.getWorld().getName() + coords;
								// The counter starts at 0 and MaxPlayers stores the fifth
								// argument. Events closes the gate once the counter plus one
								// reaches it.
								FileManager.getInstance().getData().set("Gates." + gatesname + ".PlayersWalkedAlready", 0);
								FileManager.getInstance().getData().set("Gates." + gatesname + ".MaxPlayers", bmaxp);
								FileManager.getInstance().saveData();
								p.sendMessage(ChatColor.GREEN + "Gelukt! De gate is geopend! Er " + LocationSerializer.singmulti(bmaxp, "kan", "kunnen") + " nu maximaal " + bmaxp + LocationSerializer.singmulti(bmaxp, " bezoeker", " bezoekers") + " doorheen lopen!");
								return true;
							}
						} else {
							p.sendMessage(ChatColor.RED + "Whoops! Dit is geen fence gate!");
							return false;
						}
					} else {
						p.sendMessage(ChatColor.RED + "Whoops! Je hebt hier geen permissie voor!");
						return false;
					}
				} else {
					HelpSendUntil.sendHelp(p);
				}
			} else if(args.length == 4) {
				if(args[0].equalsIgnoreCase("closegate")) {
					if(p.hasPermission("ase.closegate")) {
						double bx = Double.parseDouble(args[1]);
						double by = Double.parseDouble(args[2]);
						double bz = Double.parseDouble(args[3]);
						Location loc = new Location(p.getLocation().getWorld(), bx, by, bz);
						String locser = LocationSerializer.serialize(loc);
						List<String> strlist = FileManager.getInstance().getData().getStringList("GatesList");
						// Only gates in GatesList, that is ones opened through opengate, can be
						// closed here.
						if(strlist.contains(locser) == true) {
							Block block = loc.getBlock();
							BlockState state = block.getState();
							MaterialData data = state.getData();
							if(data instanceof Gate) {
								Gate gate = (Gate) data;
								if(gate.isOpen() == true) {
									gate.setOpen(false);
									state.update();
									strlist.remove(locser);
									// Rebuilt the same way as in opengate; for example "world" at
									// 100, 64, -20 gives "world_100_64_-20".
									String coords = "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
									String gatesname = loc.getWorld().getName() + coords;
									FileManager.getInstance().getData().set("GatesList", strlist);
									// Setting Gates.<key> to null deletes the whole section,
									// counter and limit together.
									FileManager.getInstance().getData().set("Gates." + gatesname, null);
									FileManager.getInstance().saveData();
									p.sendMessage(ChatColor.GREEN + "Gelukt! De gate is gesloten!");
									return true;
								} else {
									p.sendMessage(ChatColor.RED + "Whoops! Die fence gate is al gesloten!");
									return false;
								}
							} else {
								p.sendMessage(ChatColor.RED + "Whoops! Dit is geen fence gate!");
								return false;
							}
						} else {
							// This branch has no return, so execution ends at the final return
							// false.
							p.sendMessage(ChatColor.RED + "Whoops! Deze gate is niet door de plugin geopend!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Whoops! Je hebt hier geen permissie voor!");
						return false;
					}
				} else {
					HelpSendUntil.sendHelp(p);
				}
			} else {
				HelpSendUntil.sendHelp(p);
			}
		} else if(sender instanceof BlockCommandSender) {
			BlockCommandSender send = (BlockCommandSender) sender;
			BlockState bl = send.getBlock().getState();
			// Only a command block's state is handled; any other block sender falls through to
			// return false.
			if(bl instanceof CommandBlock) {
				CommandBlock cb = (CommandBlock) bl;
				if(args.length == 5) {
					if(args[0].equalsIgnoreCase("opengate")) {
						// Same steps as the player opengate, but the world comes from the command
						// block and replies go to the sender.
						double bx = Double.parseDouble(args[1]);
						double by = Double.parseDouble(args[2]);
						double bz = Double.parseDouble(args[3]);
						int bmaxp = Integer.parseInt(args[4]);
						Location loc = new Location(cb.getLocation().getWorld(), bx, by, bz);
						String locser = LocationSerializer.serialize(loc);
						Block block = loc.getBlock();
						BlockState state = block.getState();
						MaterialData data = state.getData();
						if(data instanceof Gate) {
							Gate gate = (Gate) data;
							if(gate.isOpen()) {
								sender.sendMessage(ChatColor.RED + "Whoops! Die fence gate is al geopend!");
								return false;
							} else {
								gate.setOpen(true);
								state.update();
								List<String> strlist = FileManager.getInstance().getData().getStringList("GatesList");
								strlist.add(locser);
								FileManager.getInstance().getData().set("GatesList", strlist);
								String coords = "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
								String gatesname = loc.getWorld().getName() + coords;
								FileManager.getInstance().getData().set("Gates." + gatesname + ".PlayersWalkedAlready", 0);
								FileManager.getInstance().getData().set("Gates." + gatesname + ".MaxPlayers", bmaxp);
								FileManager.getInstance().saveData();
								sender.sendMessage(ChatColor.GREEN + "Gelukt! De gate is geopend! Er " + LocationSerializer.singmulti(bmaxp, "kan", "kunnen") + " nu maximaal " + bmaxp + LocationSerializer.singmulti(bmaxp, " bezoeker", " bezoekers") + " doorheen lopen!");
								return true;
							}
						} else {
							sender.sendMessage(ChatColor.RED + "Whoops! Dit is geen fence gate!");
							return false;
						}
					}
				} else if(args.length == 4) {
					// Mirror of the player closegate in the command block's world. Other argument
					// counts or subcommands return false without any message.
					if(args[0].equalsIgnoreCase("closegate")) {
						double bx = Double.parseDouble(args[1]);
						double by = Double.parseDouble(args[2]);
						double bz = Double.parseDouble(args[3]);
						Location loc = new Location(cb.getLocation().getWorld(), bx, by, bz);
						String locser = LocationSerializer.serialize(loc);
						List<String> strlist = FileManager.getInstance().getData().getStringList("GatesList");
						if(strlist.contains(locser)) {
							Block block = loc.getBlock();
							BlockState state = block.getState();
							MaterialData data = state.getData();
							if(data instanceof Gate) {
								Gate gate = (Gate) data;
								if(gate.isOpen()) {
									gate.setOpen(false);
									state.update();
									strlist.remove(locser);
									String coords = "_" + loc.getBlockX() + "_" + loc.getBlockY() + "_" + loc.getBlockZ();
									String gatesname = loc.getWorld().getName() + coords;
									FileManager.getInstance().getData().set("GatesList", strlist);
									FileManager.getInstance().getData().set("Gates." + gatesname, null);
									FileManager.getInstance().saveData();
									sender.sendMessage(ChatColor.GREEN + "Gelukt! De gate is gesloten!");
									return true;
								} else {
									sender.sendMessage(ChatColor.RED + "Whoops! Die fence gate is al gesloten!");
									return false;
								}
							} else {
								sender.sendMessage(ChatColor.RED + "Whoops! Dit is geen fence gate!");
								return false;
							}
						} else {
							// No return here either; the branch ends at the return false below.
							sender.sendMessage(ChatColor.RED + "Whoops! Deze gate is niet door de plugin geopend!");
						}
					}
				}
			}
			return false;
		} else {
			// Senders that are neither players nor command blocks, such as the console, are
			// refused.
			sender.sendMessage(ChatColor.RED + "Whoops! Alleen spelers kunnen dit uitvoeren!");
			return false;
		}
		return false;
	}

}
