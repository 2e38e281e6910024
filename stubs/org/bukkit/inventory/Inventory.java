// Stand-in for the Bukkit API: an inventory of numbered slots.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear(int slot) {
		items[slot] = null;
	}

	/** The first empty slot, or -1 when the inventory is full. */
	public int firstEmpty() {
		for(int i = 0; i < items.length; i++) {
			if(items[i] == null) {
				return i;
			}
		}
		return -1;
	}
}
