// Stand-in for the Bukkit API: the state of a sign, four lines indexed from 0.
package org.bukkit.block;

public class Sign extends BlockState {

	Sign(Block block) {
		super(block);
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
