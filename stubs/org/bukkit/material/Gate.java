// Stand-in for the Bukkit API: a fence gate's data, its open bit.
package org.bukkit.material;

public class Gate extends MaterialData {

	private boolean open;

	public Gate(boolean open) {
		this.open = open;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
