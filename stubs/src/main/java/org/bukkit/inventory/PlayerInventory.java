// Stand-in for Bukkit's player inventory: 36 slots, one of them held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public int getHeldItemSlot() {
		return held;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot >= slots.length) {
			throw new IllegalArgumentException("Slot must be from 0 to " + (slots.length - 1));
		}
		held = slot;
	}

	// The held stack itself, so changes to it stay; an empty hand is AIR
	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held];
	}

	public void setItemInHand(ItemStack item) {
		slots[held] = item == null || item.getType() == Material.AIR ? null : item;
	}

	// Puts the item in the first empty slot
	public void addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return;
			}
		}
	}
}
