// Stand-in for the WorldGuard API: a region with an id and flag values.
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

public abstract class ProtectedRegion {

	private final String id;
	private final Map<Flag<?>, Object> flags = new HashMap<>();

	protected ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public <V> void setFlag(Flag<V> flag, V value) {
		flags.put(flag, value);
	}

	@SuppressWarnings("unchecked")
	public <V> V getFlag(Flag<V> flag) {
		return (V) flags.get(flag);
	}

	public abstract boolean contains(int x, int y, int z);
}
