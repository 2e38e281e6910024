// Stand-in for the WorldGuard API.
package com.sk89q.worldguard.protection.flags;

public class StringFlag extends Flag<String> {

	public StringFlag(String name) {
		super(name);
	}
}
