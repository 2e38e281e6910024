// Stand-in for the Bukkit API: the state of a command block.
package org.bukkit.block;

public class CommandBlock extends BlockState {

	CommandBlock(Block block) {
		super(block);
	}
}
