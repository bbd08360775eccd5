// Stand-in for Bukkit's plugin type: the parts of a plugin that other code asks for.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	File getDataFolder();

	FileConfiguration getConfig();

	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
