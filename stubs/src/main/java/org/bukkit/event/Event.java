// Stand-in for Bukkit's event base.
package org.bukkit.event;

/**
 * Declares no getHandlers(), which Bukkit's Event requires.
 */
public abstract class Event {
}
