// Stand-in for Bukkit's item types: AIR is the empty hand.
package org.bukkit;

public enum Material {
	AIR, COMMAND
}
