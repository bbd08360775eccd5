// Stand-in for Bukkit's command sender: whoever can be told something.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
