// Stand-in for Bukkit's player: op flag, granted permissions, an inventory and chat.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// What a permissions plugin would grant
	public void addPermission(String node) {
		permissions.add(node.toLowerCase());
	}

	// An op has every permission, anyone else only the nodes granted
	public boolean hasPermission(String node) {
		return op || permissions.contains(node.toLowerCase());
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// A line starting with '/' is a command, run by the plugin that has it
	public void chat(String message) {
		if (message.startsWith("/")) {
			System.out.println(name + " issued server command: " + message + (op ? " (op)" : " (not op)"));
			Bukkit.dispatchCommand(this, message.substring(1));
		} else {
			System.out.println("<" + name + "> " + message);
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}
}
