/*
 * Bukkit plugin entry point that, on enable, stops unless the Citizens plugin is present, then
 * writes the default config, prepares and loads the language messages, loads the stored NPC
 * commands, registers the RightClick and LeftClick listeners and the NPCCommand command handlers,
 * and starts metrics; on disable it writes the stored commands back to disk.
 */
package npccommand;

import java.io.IOException;

import npccommand.api.NPCCommandAPI;
import npccommand.commands.NPCCommandCommands;
import npccommand.commands.NPCCommandTabCompleter;
import npccommand.events.LeftClick;
import npccommand.events.RightClick;
import npccommand.util.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class NPCCommand extends JavaPlugin {

	@Override
	public void onEnable() {

		// Disabling and returning here skips every later step, so nothing is loaded or registered
		// when Citizens is absent.
		if (Bukkit.getPluginManager().getPlugin("Citizens") == null) {
			Bukkit.getLogger().warning("[NPCCommand] Citizens not found! Have it been enabled?");
			Bukkit.getPluginManager().disablePlugin(this);
			return;
		}

		this.saveDefaultConfig();
		this.saveConfig();

		// Runs before loadLanguage so the English file exists on disk, though loadLanguage reads
		// whichever file the config names.
		NPCCommandLanguage.createDefaultConfig();
		NPCCommandLanguage.loadLanguage();

		NPCCommandAPI.load();

		Bukkit.getPluginManager().registerEvents(new RightClick(), this);
		Bukkit.getPluginManager().registerEvents(new LeftClick(), this);

		this.getCommand("NPCCommand").setExecutor(new NPCCommandCommands(this));
		this.getCommand("NPCCommand").setTabCompleter(new NPCCommandTabCompleter());

		try {
			Bukkit.getLogger().severe("[" + this.getDescription().getName() + "] Trying initialise metrics...");
			Metrics metrics = new Metrics(this);
			metrics.start();
			Bukkit.getLogger().severe("[" + this.getDescription().getName() + "] Metrics sucessfull initialise!");
		} catch (IOException e) {
			Bukkit.getLogger().warning("[" + this.getDescription().getName() + "] Error initialising metrics.");
		}
	}

	@Override
	public void onDisable() {

		NPCCommandAPI.save();
	}
}
