// Stand-in for the Bukkit API: whoever runs a command; a message is printed as "[NAME] text".
package org.bukkit.command;

import org.bukkit.Bukkit;

public abstract class CommandSender {

	private final String name;

	protected CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}
}
