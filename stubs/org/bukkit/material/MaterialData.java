// Stand-in for the Bukkit API: the data of a block state.
package org.bukkit.material;

public class MaterialData {
}
