/*
 * Holds the plugin's chat messages in public static strings that start as built-in English texts
 * with § color codes. On enable, createDefaultConfig writes Languages/en_language.yml only if it
 * is absent, then loadLanguage reads the file named by the config key Language File Name and
 * overwrites each message, turning & color codes into § codes. A missing file, or any
 * NullPointerException while reading, resets all messages through useDefaults. Callers fill the
 * {0}, {1} and {2} placeholders of a message through the replace overloads.
 */
package npccommand;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class NPCCommandLanguage {

	// Create variables
	public static String mosthavecommand = "§cThe block must have an command.";
	public static String commandsonnpc = "§aCommands in the fnpc :";
	/**
	 * Placeholders {0}, {1} and {2} in these texts are filled by the replace methods; § followed
	 * by a code character sets the chat color.
	 */
	public static String allcommandsremovedsucessfull = "All commands removed successfully from §6{0} §a";
	public static String commandremovedsucessfullfromnpc = "§aCommand §6{0} §a removed from NPC §6{1}";
	public static String nocommandfoundinnpc = "§cNPC §6{0} §cdoes not contain the command §6{1}";
	public static String syntaxeerror = "§cSyntaxe error : {0}";
	public static String notenoughtpermission = "§cYou don't have permission to do that!";
	public static String commandaddedsucessfull = "§aCommand §6{0} §aassigned to NPC §6{1}§a.";
	public static String commandaddedwithpermissionsucessfull = "§aCommand §6{0} §aassigned to NPC §6{1}§a with permission §6{2}§a.";
	public static String fewargs = "§cFew arguments : {0}";
	public static String muchargs = "§cToo many arguments : {0}";
	public static String commandblockrecieved = "§aYou have recieved an command block.";
	public static String mostbecommand = "§cThe name must have an command.";
	public static String needcommandblock = "§cYou must have an command block in your hand.";

	// Get main to get configuration file
	private static Plugin main = Bukkit.getPluginManager().getPlugin("NPCCommand");

	/**
	 * Sets every message to built-in English text; loadLanguage calls it when the file is missing
	 * or a read fails, so it must cover the same fields as the load code.
	 */
	public static void useDefaults() {

		mosthavecommand = "§cThe block must have an command.";
		commandsonnpc = "§aCommands in the npc :";
		allcommandsremovedsucessfull = "§aAll commands removed successfully from §6{0} §a";
		commandremovedsucessfullfromnpc = "§aCommand §6{0} §a removed from NPC §6{1}";
		nocommandfoundinnpc = "§cNPC §6{0} §cdoes not contain the command §6{1}";
		syntaxeerror = "§cSyntaxe error : {0}";
		notenoughtpermission = "§cYou don't have permission to do that!";
		commandaddedsucessfull = "§aCommand §6{0} §aassigned to NPC §6{1}§a.";
		commandaddedwithpermissionsucessfull = "§aCommand §6{0} §aassigned to NPC §6{1}§a with permission §6{2}§a.";
		fewargs = "§cFew arguments : {0}";
		muchargs = "§cToo many arguments : {0}";
		commandblockrecieved = "§aYou have recieved an command block.";
		mostbecommand = "§cThe name must have an command.";
		needcommandblock = "§cYou must have an command block in your hand.";
	}
	
	public static void loadLanguage() {

		try {

			// Search file
			File languageFile = new File(main.getDataFolder() + File.separator + "Languages", main.getConfig().getString("Language File Name").toLowerCase() + ".yml");
			
			// Example: a Language File Name of EN_Language is lowercased to en_language, giving
			// Languages/en_language.yml, the same file createDefaultConfig writes.
			if (!languageFile.exists()) {
				Bukkit.getLogger().warning("Language file not found! Now will use defaults.");
				useDefaults();
				return;
			}

			FileConfiguration language = YamlConfiguration.loadConfiguration(languageFile);

			// Load the messages from the language file
			mosthavecommand = ChatColor.translateAlternateColorCodes('&', language.getString("mosthavecommand"));
			// Each key must be present, since getString gives null for a missing key and
			// translateAlternateColorCodes then throws NullPointerException; the catch then resets
			// all messages, including those already read from the file.
			commandsonnpc = ChatColor.translateAlternateColorCodes('&', language.getString("commandsonnpc"));
			allcommandsremovedsucessfull = ChatColor.translateAlternateColorCodes('&', language.getString("allcommandsremovedsucessfull"));
			commandremovedsucessfullfromnpc = ChatColor.translateAlternateColorCodes('&', language.getString("commandremovedsucessfullfromnpc"));
			nocommandfoundinnpc = ChatColor.translateAlternateColorCodes('&', language.getString("nocommandfoundinnpc"));
			syntaxeerror = ChatColor.translateAlternateColorCodes('&', language.getString("syntaxeerror"));
			notenoughtpermission = ChatColor.translateAlternateColorCodes('&', language.getString("notenoughtpermission"));
			commandaddedsucessfull = ChatColor.translateAlternateColorCodes('&', language.getString("commandaddedsucessfull"));
			commandaddedwithpermissionsucessfull = ChatColor.translateAlternateColorCodes('&', language.getString("commandaddedwithpermissionsucessfull"));
			fewargs = ChatColor.translateAlternateColorCodes('&', language.getString("fewargs"));
			muchargs = ChatColor.translateAlternateColorCodes('&', language.getString("muchargs"));
			commandblockrecieved = ChatColor.translateAlternateColorCodes('&', language.getString("commandblockrecieved"));
			mostbecommand = ChatColor.translateAlternateColorCodes('&', language.getString("mostbecommand"));
			needcommandblock = ChatColor.translateAlternateColorCodes('&', language.getString("needcommandblock"));
		} catch (NullPointerException e) {
			// This catch also covers a missing Language File Name setting or a null main plugin,
			// both of which throw before the file is opened.
			Bukkit.getLogger().warning("[NPCCommand] Failed to load language file! Using defaults.");
			useDefaults();
			Bukkit.getLogger().warning(" ");
			Bukkit.getLogger().warning("############# [NPCCommand] ##############");
			e.printStackTrace();
			Bukkit.getLogger().warning("#########################################");
			Bukkit.getLogger().warning(" ");
		}
	}

	// Create default language file (english)
	public static void createDefaultConfig() {

		// Writes the English file only when it is absent, so edits made to an existing
		// en_language.yml survive restarts.
		try {
			// Search file
			File languageFile = new File(main.getDataFolder() + File.separator + "Languages", "en_language.yml");

			// An existing file is left untouched even if it lacks some keys.
			if (languageFile.exists()) {
				return;
			}

			// Has not been found
			FileConfiguration language = YamlConfiguration.loadConfiguration(languageFile);

			// Values keep & codes so the file stays easy to edit; loadLanguage converts them to §
			// when reading.
			language.set("mosthavecommand", "&cThe block must have an command.");
			language.set("commandsonnpc", "&aCommands in the npc :");
			language.set("allcommandsremovedsucessfull", "&aAll commands removed successfully from &6{0}&a");
			language.set("commandremovedsucessfullfromnpc", "&aCommand &6{0} &a removed from NPC &6{1}");
			language.set("nocommandfoundinnpc", "&cNPC &6{0} &cdoes not contain the command &6{1}");
			language.set("syntaxeerror", "&cSyntaxe error : {0}");
			language.set("notenoughtpermission", "&cYou don't have permission to do that!");
			language.set("commandaddedsucessfull", "&aCommand &6{0} &aassigned to NPC &6{1}&a.");
			language.set("commandaddedwithpermissionsucessfull", "&aCommand &6{0} &aassigned to NPC &6{1}&a with permission &6{2}&a.");
			language.set("fewargs", "&cFew arguments : {0}");
			language.set("muchargs", "&cToo many arguments : {0}");
			language.set("commandblockrecieved", "&aYou have recieved an command block.");
			language.set("mostbecommand", "&cThe name must have an command.");
			language.set("needcommandblock", "&cYou must have an command block in your hand.");

			// Save values for further modifications
			language.save(languageFile);
		} catch (IOException e) {
			// A failed write only logs; loading then falls back to defaults if the configured file
			// is still absent.
			Bukkit.getLogger().warning("Failed to create default language file!");
			Bukkit.getLogger().warning(" ");
			Bukkit.getLogger().warning("############# [NPCCommand] ##############");
			e.printStackTrace();
			Bukkit.getLogger().warning("#########################################");
			Bukkit.getLogger().warning(" ");
		}
	}

	// Replace the placeholders {0}, {1} and {2} (used for the permission)
	// with the given values
	public static String replace(String msg, String args1, String args2, String args3) {

		// Each placeholder is replaced everywhere it appears, and a null argument leaves its
		// placeholder as is; for example replace(commandaddedsucessfull, "/spawn", "3") gives
		// "§aCommand §6/spawn §aassigned to NPC §63§a.".
		if (args1 != null) {
			msg = msg.replace("{0}", args1);
		}
		if (args2 != null) {
			msg = msg.replace("{1}", args2);
		}
		// {2} carries the permission, as in commandaddedwithpermissionsucessfull.
		if (args3 != null) {
			msg = msg.replace("{2}", args3);
		}

		return msg;
	}

	public static String replace(String msg, String args1, String args2) {

		return replace(msg, args1, args2, null);
	}

	/**
	 * One-argument form for messages with only {0}, such as syntaxeerror or fewargs.
	 */
	public static String replace(String msg, String args1) {

		return replace(msg, args1, null, null);
	}
}
