/*
 * Sends a player the /ase command help as a fixed block of chat lines framed by gray rules, each
 * with green usage followed by a red Dutch description.
 */
package nl.TalveTix.ASE.Util;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HelpSendUntil {
	
	/**
	 * Each line is a separate message, sent in the order shown, so the order here is the order the
	 * player reads.
	 */
	public static void sendHelp(Player p) {
		p.sendMessage(ChatColor.GRAY + "-----------------");
		p.sendMessage(ChatColor.GREEN + "/ase setmedewerkershok <RegionNaam>" + ChatColor.RED + " - Maak een region aan en stel hem in als MedewerkersHok!");
		p.sendMessage(ChatColor.GREEN + "/ase removemedewerkershok <RegionNaam>" + ChatColor.RED + " - Verwijder een region en verwijder hem ook als MedewerkersHok!");
		p.sendMessage(ChatColor.GREEN + "/ase opengate <X> <Y> <Z> <MaximaalAantalSpelers>" + ChatColor.RED + " - Open een gate op een locatie en stel het maximale aantal bezoekers in!");
		p.sendMessage(ChatColor.GREEN + "/ase closegate <X> <Y> <Z>" + ChatColor.RED + " - Sluit een gate op een locatie!");
		p.sendMessage(ChatColor.GREEN + "/ase startshow <ShowID>" + ChatColor.RED + " - Start een show met een countdown!");
		p.sendMessage(ChatColor.GRAY + "-----------------");
	}

}
