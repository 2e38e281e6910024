// Stand-in for the WorldGuard API: the flags registered by name.
package com.sk89q.worldguard.protection.flags.registry;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

public class FlagRegistry {

	private final Map<String, Flag<?>> flags = new HashMap<>();

	public void register(Flag<?> flag) {
		flags.put(flag.getName(), flag);
	}

	public Flag<?> get(String name) {
		return flags.get(name);
	}
}
