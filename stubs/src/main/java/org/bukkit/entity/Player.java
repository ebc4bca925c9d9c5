// Stand-in for the Bukkit server API: a player on the stand-in server, who sees what they are sent on its console.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final String name;
	private final Server server;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Location location;
	private Inventory open;

	public Player(String name, Server server, Location location) {
		this.name = name;
		this.server = server;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		sendMessage("is now at " + location);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	public void sendTitle(String title, String subtitle) {
		sendMessage("title: " + title + " / " + subtitle);
	}

	@Override
	public boolean hasPermission(String permission) {
		return server.isOp(name);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		show("opened", inventory);
	}

	public void closeInventory() {
		open = null;
		sendMessage("closed the inventory");
	}

	public void show(String what, Inventory inventory) {
		sendMessage(what + " " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				sendMessage("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	// A click on a slot of the open inventory, or of the player's own when none is open; a slot
	// outside it is a click on no item. Unless a handler cancels it, the item is taken out.
	public void click(int slot) {
		Inventory clicked = open == null ? inventory : open;
		ItemStack item = slot >= 0 && slot < clicked.getSize() ? clicked.getItem(slot) : null;
		InventoryClickEvent event = new InventoryClickEvent(this, clicked, item);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled() && item != null) {
			clicked.setItem(slot, null);
		}
	}
}
