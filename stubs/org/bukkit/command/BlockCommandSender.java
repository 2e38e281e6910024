// Stand-in for the Bukkit API: a command block running a command.
package org.bukkit.command;

import org.bukkit.block.Block;

public class BlockCommandSender extends CommandSender {

	private final Block block;

	public BlockCommandSender(Block block) {
		super("commandblock");
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
