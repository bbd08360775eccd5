// Stand-in for Bukkit's plugin command: a command declared in plugin.yml, run by its plugin's executor.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin plugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	// Nothing runs while the plugin is disabled
	public void execute(CommandSender sender, String label, String[] args) {
		if (plugin.isEnabled() && executor != null) {
			executor.onCommand(sender, this, label, args);
		}
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return plugin.isEnabled() && completer != null ? completer.onTabComplete(sender, this, alias, args) : null;
	}
}
