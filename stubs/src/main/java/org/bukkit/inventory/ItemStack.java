// Stand-in for the Bukkit server API: an amount of one item type, with its damage value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.damage);
		this.meta = stack.getItemMeta();
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public String toString() {
		// Gives a form such as "1 COMPASS:0 Homes", which the test's expected lines use. Bukkit's
		// ItemStack prints a different form.
		return amount + " " + type + ":" + damage + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName());
	}
}
