// Stand-in for Bukkit's server entry point: one plugin manager, the server logger, command dispatch.
package org.bukkit;

import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();
	private static final Logger logger = Logger.getLogger("Minecraft");

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Logger getLogger() {
		return logger;
	}

	// Runs a command line (without the '/') where a plugin has that command
	public static void dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.split(" ");
		PluginCommand command = pluginManager.getCommand(parts[0]);
		if (command != null) {
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		}
	}
}
