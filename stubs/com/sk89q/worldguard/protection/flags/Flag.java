// Stand-in for the WorldGuard API: a region flag; regions key their values by the flag object.
package com.sk89q.worldguard.protection.flags;

public abstract class Flag<T> {

	private final String name;

	protected Flag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
