// Stand-in for the Bukkit API: the legacy block and item types that are used.
package org.bukkit;

public enum Material {
	AIR, COMMAND, NAME_TAG, SIGN_POST, WALL_SIGN,
	FENCE_GATE, ACACIA_FENCE_GATE, BIRCH_FENCE_GATE, DARK_OAK_FENCE_GATE, JUNGLE_FENCE_GATE, SPRUCE_FENCE_GATE
}
