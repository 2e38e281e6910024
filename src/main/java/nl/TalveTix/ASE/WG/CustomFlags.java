/*
 * Registers a WorldGuard string flag named "ismedewerkershok" and reads its value from the regions
 * at a player's current location. The three query methods assume WorldGuard is installed, because
 * they call through getWorldGuard without checking for null. Only the flag's presence and its
 * case-insensitive match against a given name drive their results.
 */
package nl.TalveTix.ASE.WG;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.StringFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

import nl.TalveTix.ASE.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CustomFlags {

	/**
	 * The same instance serves registration and every query, because the region set looks the
	 * value up by this flag object.
	 */
	public static final StringFlag hokflag = new StringFlag("ismedewerkershok");
	
	public static void loadCustomFlag(){
        // Runs outside the try, so without WorldGuard the null result fails here rather than being
        // logged.
        FlagRegistry registry = CustomFlags.getWorldGuard().getFlagRegistry();
        try {
            // Register the flag
            registry.register(CustomFlags.hokflag);
        } catch (Exception e) {
        	// The error is logged and swallowed, so the plugin keeps starting.
        	Main.plugin.getLogger().severe("Something went wrong whilst loading flag 'hokflag'");
            e.printStackTrace();
        }
    }
	
	public static WorldGuardPlugin getWorldGuard() {
	    Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");

	    if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
	      return null;
	    }

	    return (WorldGuardPlugin) plugin;
	}
	
	/**
	 * Returns false only when the flag is set and equals name ignoring case, e.g. flag "Hok1" with
	 * name "hok1"; no flag or another value gives true.
	 */
	public static boolean isAllowed(Player p, String name) {
        ApplicableRegionSet set = getWorldGuard().getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation());
        LocalPlayer localPlayer = CustomFlags.getWorldGuard().wrapPlayer(p);
        // Overlapping regions are resolved by WorldGuard's own priority rules for this player.
        String type = set.queryValue(localPlayer, CustomFlags.hokflag);
        if(type != null) {
            if(name.equalsIgnoreCase(type)) {
                return false;
                }
            }
        return true;
    }
	
	/**
	 * Same check as isAllowed, so for the same player location both give the same answer.
	 */
	public static boolean wasAllowed(Player p, String name) {
        ApplicableRegionSet set = getWorldGuard().getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation());
        LocalPlayer localPlayer = CustomFlags.getWorldGuard().wrapPlayer(p);
        String type = set.queryValue(localPlayer, CustomFlags.hokflag);
        if(type != null) {
            if(name.equalsIgnoreCase(type)) {
                return false;
                }
            }
        return true;
    }
	
	/**
	 * True for any non-null flag value, whatever the text.
	 */
	public static boolean hasFlag(Player p) {
        ApplicableRegionSet set = getWorldGuard().getRegionManager(p.getWorld()).getApplicableRegions(p.getLocation());
        LocalPlayer localPlayer = CustomFlags.getWorldGuard().wrapPlayer(p);
        if(set.queryValue(localPlayer, CustomFlags.hokflag) != null)
            return true;
        else
        	return false;
    }
}
