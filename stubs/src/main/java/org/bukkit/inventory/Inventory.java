// Stand-in for the Bukkit server API: a titled row of item slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public boolean contains(Material material) {
		for (ItemStack item : items) {
			if (item != null && item.getType() == material) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills only empty slots and drops what does not fit. Bukkit also merges like stacks and
	 * returns the leftovers.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] == null) {
					items[slot] = item;
					break;
				}
			}
		}
	}
}
