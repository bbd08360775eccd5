// Stand-in for Bukkit's item stack: a type, an amount and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	// A copy: a change shows once it is set back
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public String toString() {
		// Amount, type, name, lore; Bukkit prints ItemStack{TYPE x amount}.
		return amount + " " + type + " named " + meta.getDisplayName() + ", lore " + meta.getLore();
	}
}
