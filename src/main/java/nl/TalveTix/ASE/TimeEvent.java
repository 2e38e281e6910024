/*
 * Switches every non-show attraction listed in a status plugin's data file to open (status 1) or
 * closed (status 0), and owns one shared Timer for a task that repeats each minute. openAttracties
 * and closeAttracties follow the same path. Each picks the installed plugin folder, loads its
 * config, data and message YAML into static fields, then, per ID, resolves the name, optionally
 * broadcasts, writes the status to the in-memory map and the data file, clears the GUI, rewrites
 * registered signs and refreshes the inventory. AttStatFree is checked before AttStatPremium, so
 * it wins when both are loaded. StopOpenTimer cancels the single static Timer, and StartOpenTimer
 * cannot schedule on it afterwards.
 */
package nl.TalveTix.ASE;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nl.DeveloperBoy.AttStatFree.Main;
import nl.DeveloperBoy.AttStatFree.Local.API;
import nl.DeveloperBoy.AttStatFree.Local.LocationSerializer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

/**
 * Only static members, so callers use the class directly rather than an instance.
 */
public class TimeEvent implements Listener
{
	/**
	 * One java.util.Timer for the whole class, created when the class loads. Its tasks run on the
	 * Timer's own background thread, not the server thread, and it is never replaced after cancel.
	 */
	static Timer timer = new Timer(); 

	
	/**
	 * File handles for the AttStatFree (asf) and AttStatPremium (asp) folders, reassigned on every
	 * open or close call.
	 */
	private static File configfileasf;
	private static File datafileasf;
	private static File messfileasf;
	private static File configfileasp;
	private static File datafileasp;
	private static File messfileasp;
	
	/**
	 * Configurations loaded from the files above. The data ones are reassigned after every save so
	 * later reads match what was written to disk.
	 */
	private static FileConfiguration asfconf;
	private static FileConfiguration asfdata;
	private static FileConfiguration asfmess;
	private static FileConfiguration aspconf;
	private static FileConfiguration aspdata;
	private static FileConfiguration aspmess;
	
	
	/**
	 * Returns nothing; all effects go to broadcasts, Main.coasterStatus, the data file, Main.GUI,
	 * world signs and the console or log.
	 */
	public static void openAttracties()
	{
		// The plugin lookup is by name; when neither plugin is found, the final else branch
		// reports it and cancels the timer.
		if(Bukkit.getPluginManager().getPlugin("AttStatFree") != null)
		{
			configfileasf = new File("plugins/AttStatFree/config.yml");
			datafileasf = new File("plugins/AttStatFree/data.yml");
			messfileasf = new File("plugins/AttStatFree/messages.yml");
			
			// Only config.yml and data.yml are checked here; messages.yml is loaded below whether
			// or not it exists.
			if(configfileasf.exists() && datafileasf.exists())
			{				
			}

			else
			{
				ConsoleCommandSender sender = Bukkit.getConsoleSender();
				sender.sendMessage(ChatColor.RED + "Whoops! File getting fout! Je hebt ThemeParkManager verkeerd geinstalleerd!");
				// Cancels the shared timer, but control then carries on into the loads below
				// rather than returning.
				StopOpenTimer();
			}
			
			// All three files are re-read on each call, so edits made on disk between calls are
			// picked up.
			asfconf = YamlConfiguration.loadConfiguration(configfileasf);
			asfdata = YamlConfiguration.loadConfiguration(datafileasf);
			asfmess = YamlConfiguration.loadConfiguration(messfileasf);
			
			// The prefix gets '&' colour codes translated and a trailing space appended, and is
			// then put in front of the broadcast and the log line.
			String plprefix = ChatColor.translateAlternateColorCodes('&', asfconf.getString("Opties.Prefix") + " ");
			
			// The IDs come from Data.IDList in the data file; each ID is handled on its own, so
			// one failing name lookup does not stop the rest.
			for(Integer id : asfdata.getIntegerList("Data.IDList"))
			{

				String attname = API.getNamefromID(id);
				// A null name means the ID could not be resolved; a console message is sent and
				// only this ID is skipped.
				if(attname == null)
				{
					ConsoleCommandSender sender = Bukkit.getConsoleSender();
					sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
					continue;
				}

				// Show entries are left out entirely: no broadcast, no status change, no sign
				// update.
				boolean isShow = API.isShow(id);
				
				if(isShow != true)
				{
					// getBoolean gives false when the key is missing, so the broadcast is off
					// unless the option is set to true.
					Boolean trfacheck = asfconf.getBoolean("Opties.Messages.StatusChange.Geopend");
							
					if(trfacheck == true)
					{
						// The attraction name is put in literally; the final step turns every '&'
						// into the section sign used for colour codes, including any '&' that came
						// in with the attraction name or status.
						Bukkit.broadcastMessage(plprefix + asfmess.getString("Messages.Algemeen.Broadcast").replace("<Attractienaam>", attname).replaceAll("<Status>", asfconf.getString("Opties.Status.Geopend")).replaceAll("&", "§"));
					}
							
					// Keeps the in-memory status map in step with the status written to the data
					// file just below.
					Main.coasterStatus.put(attname, 1);
							
					asfdata.set("Data.Coaster." +attname +".status", 1);
					// Saving and then reloading means the sign settings read below come from the
					// file as just written.
					save(asfdata, datafileasf);
					asfdata = YamlConfiguration.loadConfiguration(datafileasf);
							
					// Slots 0 to 44 are 45 inventory positions. Every item there except NAME_TAG
					// items is removed; null slots are skipped.
					for(int i = 0; i <= 44; i++)
					{
						if(Main.GUI.getItem(i) != null && Main.GUI.getItem(i).getType() != Material.NAME_TAG)
						{
							Main.GUI.clear(i);
						}
					}
							
					// Sign updates only happen when signenabled is true; a missing key reads as
					// false.
					boolean signbol = asfdata.getBoolean("Data.Coaster." +attname +".signenabled");
							
					if(signbol != true)
					{

					}
					else
					{
						// The list being iterated is fetched once here, so reassigning asfdata
						// inside the loop does not change which locations are visited.
						for(String locuns : asfdata.getStringList("Data.Coaster." +attname +".signlist"))
						{
							// Each entry is a stored location string turned back into a world
							// Location, and the block at that spot is then fetched.
							Location sloc = LocationSerializer.deserialize(locuns);
							World slocw = sloc.getWorld();
							Block signblock = slocw.getBlockAt(sloc);
							Double signx = sloc.getX();
							Double signy = sloc.getY();
							Double signz = sloc.getZ();
							
							// Only the two sign materials count as a sign; any other block at the
							// location leads to the location being removed from the data.
							if(!signblock.getType().equals(Material.SIGN_POST) && !signblock.getType().equals(Material.WALL_SIGN))
							{									
								// The list is read fresh from the current data instead of reusing
								// the loop list, so earlier removals add up. With [A, B] and both
								// gone, A's pass saves [B], then B's pass saves [] and turns
								// signenabled off.
								List<String> locations = asfdata.getStringList("Data.Coaster." +attname +".signlist");
								locations.remove(locuns);
									
								if(locations.isEmpty() == true)
								{
									asfdata.set("Data.Coaster." +attname +".signenabled", false);
								}
									
								// The shortened list is saved and reloaded right away, so the next
								// missing sign is removed from the updated list.
								asfdata.set("Data.Coaster." +attname +".signlist", locations);
								save(asfdata, datafileasf);
								asfdata = YamlConfiguration .loadConfiguration(datafileasf);
									
								// Builds the coordinate text for the log, for example "10.0 , 64.0
								// , -3.0", since getX, getY and getZ are doubles.
								String locationstring = signx + " , " + signy + " , " + signz;
									
								Main.plugin.getLogger().info(plprefix + ChatColor.RED + "Sign op locatie " +locationstring +" veranderen is mislukt! Op die locatie is geen sign gevonden! De locatie is uit de config gehaald!");
							}
							else
							{							
								// The material check above means this block's state is a Sign.
								Sign signs = (Sign) signblock.getState();
									
								// The sign text comes from API.getCoaster with status code 1,
								// matching the open status written above.
								String attstat = API.getCoaster(1, null);
								if(attstat == null)
								{
									// Only this sign is skipped; the remaining signs and
									// attractions in the list are still processed.
									continue;
								}
									
								// Line index 2 is the third line of the sign; update() pushes the
								// changed text back to the block in the world.
								signs.setLine(2, attstat);
								signs.update();								
							}
						}
					}
				
					// Runs once per processed attraction, after the GUI slots were cleared above.
					Main.updateInv();
				}
			}
		}
		else if(Bukkit.getPluginManager().getPlugin("AttStatPremium") != null)
		{
			// Same steps as the AttStatFree branch, done against the AttStatPremium folder and the
			// asp fields.
			configfileasp = new File("plugins/AttStatPremium/config.yml");
			datafileasp = new File("plugins/AttStatPremium/data.yml");
			messfileasp = new File("plugins/AttStatPremium/messages.yml");
			
			if(configfileasp.exists() && datafileasp.exists())
			{				
			}

			else
			{
				ConsoleCommandSender sender = Bukkit.getConsoleSender();
				sender.sendMessage(ChatColor.RED + "Whoops! File getting fout! Je hebt ThemeParkManagerPlus verkeerd geinstalleerd!");
				StopOpenTimer();
			}
			
			// Premium files are re-read on every call, as in the free branch.
			aspconf = YamlConfiguration.loadConfiguration(configfileasp);
			aspdata = YamlConfiguration.loadConfiguration(datafileasp);
			aspmess = YamlConfiguration.loadConfiguration(messfileasp);
			
			String plprefix = ChatColor.translateAlternateColorCodes('&', aspconf.getString("Opties.Prefix") + " ");
			
			// Each ID in the premium data file's IDList is handled the same way as in the free
			// branch.
			for(Integer id : aspdata.getIntegerList("Data.IDList"))
			{
				String attname = API.getNamefromID(id);
				if(attname == null)
				{
					ConsoleCommandSender sender = Bukkit.getConsoleSender();
					sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
					continue;
				}

				boolean isShow = API.isShow(id);
				
				if(isShow != true)
				{
					Boolean trfacheck = aspconf.getBoolean("Opties.Messages.StatusChange.Geopend");
							
					if(trfacheck == true)
					{
						// replaceAll reads the configured status text as a regex replacement, so a
						// '$' or '\' in it is treated as group or escape syntax, unlike the
						// literal replace used for the attraction name.
						Bukkit.broadcastMessage(plprefix + aspmess.getString("Messages.Algemeen.Broadcast").replace("<Attractienaam>", attname).replaceAll("<Status>", aspconf.getString("Opties.Status.Geopend")).replaceAll("&", "§"));
					}
							
					Main.coasterStatus.put(attname, 1);
							
					aspdata.set("Data.Coaster." +attname +".status", 1);
					save(aspdata, datafileasp);
					// The reload after save keeps the sign settings read below in line with the
					// file.
					aspdata = YamlConfiguration.loadConfiguration(datafileasp);
							
					for(int i = 0; i <= 44; i++)
					{
						if(Main.GUI.getItem(i) != null && Main.GUI.getItem(i).getType() != Material.NAME_TAG)
						{
							Main.GUI.clear(i);
						}
					}
							
					boolean signbol = aspdata.getBoolean("Data.Coaster." +attname +".signenabled");
							
					if(signbol != true)
					{

					}
					else
					{
						// The list is fetched once; removals below re-read the current aspdata so
						// they add up.
						for(String locuns : aspdata.getStringList("Data.Coaster." +attname +".signlist"))
						{
							Location sloc = LocationSerializer.deserialize(locuns);
							World slocw = sloc.getWorld();
							Block signblock = slocw.getBlockAt(sloc);
							Double signx = sloc.getX();
							Double signy = sloc.getY();
							Double signz = sloc.getZ();
							
							if(!signblock.getType().equals(Material.SIGN_POST) && !signblock.getType().equals(Material.WALL_SIGN))
							{									
								List<String> locations = aspdata.getStringList("Data.Coaster." +attname +".signlist");
								locations.remove(locuns);
									
								if(locations.isEmpty() == true)
								{
									aspdata.set("Data.Coaster." +attname +".signenabled", false);
								}
									
								aspdata.set("Data.Coaster." +attname +".signlist", locations);
								save(aspdata, datafileasp);
								aspdata = YamlConfiguration .loadConfiguration(datafileasp);
									
								String locationstring = signx + " , " + signy + " , " + signz;
									
								Main.plugin.getLogger().info(plprefix + ChatColor.RED + "Sign op locatie " +locationstring +" veranderen is mislukt! Op die locatie is geen sign gevonden! De locatie is uit de config gehaald!");
							}
							else
							{							
								Sign signs = (Sign) signblock.getState();
									
								// Status code 1 gives the open sign text here as well; a null
								// result skips only this sign.
								String attstat = API.getCoaster(1, null);
								if(attstat == null)
								{
									continue;
								}
									
								signs.setLine(2, attstat);
								signs.update();								
							}
						}
					}
				
					Main.updateInv();
				}
			}
		}
		else
		{
			// Reached when neither plugin is loaded; nothing is read or written, and the timer is
			// cancelled.
			ConsoleCommandSender sender = Bukkit.getConsoleSender();
			sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
			StopOpenTimer();
		}
	}

	/**
	 * Runs the same steps as openAttracties, but sets status 0 with the Gesloten settings.
	 */
	public static void closeAttracties()
	{
		// Branch order and file paths are the same as in openAttracties, so AttStatFree again
		// takes priority.
		if(Bukkit.getPluginManager().getPlugin("AttStatFree") != null)
		{ 
			configfileasf = new File("plugins/AttStatFree/config.yml");
			datafileasf = new File("plugins/AttStatFree/data.yml");
			messfileasf = new File("plugins/AttStatFree/messages.yml");
			
			if(configfileasf.exists() && datafileasf.exists())
			{				
			}

			else
			{
				ConsoleCommandSender sender = Bukkit.getConsoleSender();
				sender.sendMessage(ChatColor.RED + "Whoops! File getting fout! Je hebt ThemeParkManager verkeerd geinstalleerd!");
				// As in openAttracties, the timer is cancelled and execution continues to the
				// loads.
				StopOpenTimer();
			}
			
			asfconf = YamlConfiguration.loadConfiguration(configfileasf);
			asfdata = YamlConfiguration.loadConfiguration(datafileasf);
			asfmess = YamlConfiguration.loadConfiguration(messfileasf);
			
			String plprefix = ChatColor.translateAlternateColorCodes('&', asfconf.getString("Opties.Prefix") + " ");
			
			// IDs are walked in list order; unresolved names are skipped with a console message.
			for(Integer id : asfdata.getIntegerList("Data.IDList"))
			{
				String attname = API.getNamefromID(id);
				if(attname == null)
				{
					ConsoleCommandSender sender = Bukkit.getConsoleSender();
					sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
					continue;
				}

				boolean isShow = API.isShow(id);
				
				if(isShow != true)
				{
					// The Gesloten toggle is read separately from Geopend, so closing broadcasts
					// can be turned on or off on their own.
					Boolean trfacheck = asfconf.getBoolean("Opties.Messages.StatusChange.Gesloten");
							
					if(trfacheck == true)
					{
						Bukkit.broadcastMessage(plprefix + asfmess.getString("Messages.Algemeen.Broadcast").replace("<Attractienaam>", attname).replaceAll("<Status>", asfconf.getString("Opties.Status.Gesloten")).replaceAll("&", "§"));
					}
							
					// Status 0 goes both to the in-memory map and, next, to the data file.
					Main.coasterStatus.put(attname, 0);
							
					asfdata.set("Data.Coaster." +attname +".status", 0);
					save(asfdata, datafileasf);
					asfdata = YamlConfiguration.loadConfiguration(datafileasf);
							
					for(int i = 0; i <= 44; i++)
					{
						if(Main.GUI.getItem(i) != null && Main.GUI.getItem(i).getType() != Material.NAME_TAG)
						{
							Main.GUI.clear(i);
						}
					}
							
					boolean signbol = asfdata.getBoolean("Data.Coaster." +attname +".signenabled");
							
					if(signbol != true)
					{

					}
					else
					{
						// The iteration list is fixed at this point; missing signs are pruned
						// through fresh reads below.
						for(String locuns : asfdata.getStringList("Data.Coaster." +attname +".signlist"))
						{
							Location sloc = LocationSerializer.deserialize(locuns);
							World slocw = sloc.getWorld();
							Block signblock = slocw.getBlockAt(sloc);
							Double signx = sloc.getX();
							Double signy = sloc.getY();
							Double signz = sloc.getZ();
							
							if(!signblock.getType().equals(Material.SIGN_POST) && !signblock.getType().equals(Material.WALL_SIGN))
							{									
								List<String> locations = asfdata.getStringList("Data.Coaster." +attname +".signlist");
								locations.remove(locuns);
									
								if(locations.isEmpty() == true)
								{
									asfdata.set("Data.Coaster." +attname +".signenabled", false);
								}
									
								asfdata.set("Data.Coaster." +attname +".signlist", locations);
								save(asfdata, datafileasf);
								asfdata = YamlConfiguration .loadConfiguration(datafileasf);
									
								String locationstring = signx + " , " + signy + " , " + signz;
									
								Main.plugin.getLogger().info(plprefix + ChatColor.RED + "Sign op locatie " +locationstring +" veranderen is mislukt! Op die locatie is geen sign gevonden! De locatie is uit de config gehaald!");
							}
							else
							{							
								Sign signs = (Sign) signblock.getState();
									
								String attstat = API.getCoaster(0, null);
								if(attstat == null)
								{
									continue;
								}
									
								signs.setLine(2, attstat);
								signs.update();								
							}
						}
					}
				
					Main.updateInv();
				}
			}
		}
		else if(Bukkit.getPluginManager().getPlugin("AttStatPremium") != null)
		{
			// Premium close path: same steps with the asp fields and status 0.
			configfileasp = new File("plugins/AttStatPremium/config.yml");
			datafileasp = new File("plugins/AttStatPremium/data.yml");
			messfileasp = new File("plugins/AttStatPremium/messages.yml");
			
			if(configfileasp.exists() && datafileasp.exists())
			{				
			}

			else
			{
				ConsoleCommandSender sender = Bukkit.getConsoleSender();
				sender.sendMessage(ChatColor.RED + "Whoops! File getting fout! Je hebt ThemeParkManagerPlus verkeerd geinstalleerd!");
				StopOpenTimer();
			}
			
			aspconf = YamlConfiguration.loadConfiguration(configfileasp);
			aspdata = YamlConfiguration.loadConfiguration(datafileasp);
			aspmess = YamlConfiguration.loadConfiguration(messfileasp);
			
			String plprefix = ChatColor.translateAlternateColorCodes('&', aspconf.getString("Opties.Prefix") + " ");
			
			for(Integer id : aspdata.getIntegerList("Data.IDList"))
			{
				String attname = API.getNamefromID(id);
				if(attname == null)
				{
					ConsoleCommandSender sender = Bukkit.getConsoleSender();
					sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
					continue;
				}

				boolean isShow = API.isShow(id);
				
				if(isShow != true)
				{
					Boolean trfacheck = aspconf.getBoolean("Opties.Messages.StatusChange.Gesloten");
							
					if(trfacheck == true)
					{
						Bukkit.broadcastMessage(plprefix + aspmess.getString("Messages.Algemeen.Broadcast").replace("<Attractienaam>", attname).replaceAll("<Status>", aspconf.getString("Opties.Status.Gesloten")).replaceAll("&", "§"));
					}
							
					// Closed status is written to the map and the premium data file, then saved
					// and reloaded.
					Main.coasterStatus.put(attname, 0);
							
					aspdata.set("Data.Coaster." +attname +".status", 0);
					save(aspdata, datafileasp);
					aspdata = YamlConfiguration.loadConfiguration(datafileasp);
							
					for(int i = 0; i <= 44; i++)
					{
						if(Main.GUI.getItem(i) != null && Main.GUI.getItem(i).getType() != Material.NAME_TAG)
						{
							Main.GUI.clear(i);
						}
					}
							
					boolean signbol = aspdata.getBoolean("Data.Coaster." +attname +".signenabled");
							
					if(signbol != true)
					{

					}
					else
					{
						// Signs registered for this attraction in the premium data are visited
						// once each.
						for(String locuns : aspdata.getStringList("Data.Coaster." +attname +".signlist"))
						{
							Location sloc = LocationSerializer.deserialize(locuns);
							World slocw = sloc.getWorld();
							Block signblock = slocw.getBlockAt(sloc);
							Double signx = sloc.getX();
							Double signy = sloc.getY();
							Double signz = sloc.getZ();
							
							if(!signblock.getType().equals(Material.SIGN_POST) && !signblock.getType().equals(Material.WALL_SIGN))
							{									
								List<String> locations = aspdata.getStringList("Data.Coaster." +attname +".signlist");
								locations.remove(locuns);
									
								if(locations.isEmpty() == true)
								{
									aspdata.set("Data.Coaster." +attname +".signenabled", false);
								}
									
								aspdata.set("Data.Coaster." +attname +".signlist", locations);
								save(aspdata, datafileasp);
								aspdata = YamlConfiguration .loadConfiguration(datafileasp);
									
								String locationstring = signx + " , " + signy + " , " + signz;
									
								Main.plugin.getLogger().info(plprefix + ChatColor.RED + "Sign op locatie " +locationstring +" veranderen is mislukt! Op die locatie is geen sign gevonden! De locatie is uit de config gehaald!");
							}
							else
							{							
								Sign signs = (Sign) signblock.getState();
									
								// A null text leaves this sign as it is and moves on to the next
								// location.
								String attstat = API.getCoaster(0, null);
								if(attstat == null)
								{
									continue;
								}
									
								signs.setLine(2, attstat);
								signs.update();								
							}
						}
					}
				
					Main.updateInv();
				}
			}
		}
		else
		{
			// Same fallback as openAttracties when neither plugin is present.
			ConsoleCommandSender sender = Bukkit.getConsoleSender();
			sender.sendMessage(ChatColor.RED + "Whoops! Je hebt ThemeParkManager of ThemeParkManagerPlus nodig om een timer te kunnen starten!");
			StopOpenTimer();
		}
	}
	
	/**
	 * Schedules with delay 0 and a period of 60 * 1000 ms, so the task runs at once and then about
	 * every minute. Calling this after StopOpenTimer makes schedule throw IllegalStateException,
	 * because the cancelled static Timer is never replaced.
	 */
	public static void StartOpenTimer()
	{
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				// Each run takes the current local date and time and formats it as 24-hour
				// HH:mm:ss, for example 14:05:09.
				Calendar calendarcur = Calendar.getInstance();
				java.util.Date datecur = calendarcur.getTime();
				SimpleDateFormat localDateFormat = new SimpleDateFormat("HH:mm:ss");
				
				localDateFormat.format(datecur);
				
			}
		};

		//60.000 = 1 minute
		timer.schedule(task, 0, 60 * 1000);
	}
	
	/**
	 * An IOException is printed and swallowed, so callers carry on and reload whatever is on disk.
	 */
	private static void save(FileConfiguration conf, File file)
	{
		try
		{
			conf.save(file);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the shared Timer and drops its scheduled tasks. It is also called from
	 * openAttracties and closeAttracties when a plugin or file is missing.
	 */
	public static void StopOpenTimer()
	{
		timer.cancel();
	}  
}
