// Stand-in for the WorldGuard plug-in: its flag registry and a region manager per world.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

	private final FlagRegistry flagRegistry = new FlagRegistry();
	private final Map<String, RegionManager> regionManagers = new HashMap<>();

	public FlagRegistry getFlagRegistry() {
		return flagRegistry;
	}

	public RegionManager getRegionManager(World world) {
		return regionManagers.computeIfAbsent(world.getName(), k -> new RegionManager());
	}

	/**
	 * In this stub the player argument is ignored and an empty LocalPlayer comes back, unlike
	 * WorldGuard, which wraps that player.
	 */
	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer();
	}
}
