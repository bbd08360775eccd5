package npccommand.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import npccommand.NPCCommandLanguage;
import npccommand.NPCCommandUtil.NPCResult;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Holds every NPC's commands in memory, keyed by the NPC id as a decimal string. load and save
 * mirror the map to NPC Data/<id>.yml. Each entry is a lowercased command, optionally followed by
 * %;% and a permission.
 */
public class NPCCommandAPI {

	// Commands that's saved
	private static HashMap<String, List<String>> commands = new HashMap<String, List<String>>();

	// Get main to get configuration file
	private static Plugin main = Bukkit.getPluginManager().getPlugin("NPCCommand");

	// Add command
	public static boolean addCommandNPC(int id, String command, String permission) {

		// Convert the id to a string key
		String newid = Integer.toString(id);
		// Make it case insensitive
		command = command.toLowerCase();

		if (permission != null) {
			// Make it case insensitive
			permission = permission.toLowerCase();
		}

		// The new list
		List<String> cmds = new ArrayList<String>();

		// Is there even command on the npc?
		if (commands.containsKey(newid)) {
			// The commands that's already on the NPC
			cmds = commands.get(newid);
		}

		// Add the command to list
		if (permission != null && permission != "") {
			// For example, "say hi" with "vip.use" is stored as "say hi%;%vip.use". runCommands
			// and removeCommandNPC split on %;%.
			command = command + "%;%" + permission;
		}

		// Duplicates are not checked, so a command added twice runs twice.
		cmds.add(command);

		// Save the commands list to the NPC
		commands.put(newid, cmds);

		// The return value tells the caller whether a permission was attached.
		if (permission != null && permission != "") {

			return true;
		}

		return false;
	}

	public static void addCommandNPC(int id, String command) {

		addCommandNPC(id, command, null);
	}

	// Remove a command
	public static NPCResult removeCommandNPC(int id, String command) {

		// Convert the id to a string key
		String newid = Integer.toString(id);
		// Make it case insensitive
		command = command.toLowerCase();

		// Is there even a command on the NPC?
		if (getNPCCommands(id) == null) {

			return NPCResult.NO_COMMAND_FOUND;
		}

		// This is the live list from the map, edited in place. Only the first entry whose command
		// part matches, ignoring case, is removed.
		List<String> cmds = getNPCCommands(id);

		for (String cmd : cmds) {

			if (cmd == null) {
				continue;
			}

			if (cmd.contains("%;%")) {

				String scmd = cmd.split("%;%")[0];

				if (scmd.equalsIgnoreCase(command)) {

					// Returning right after the remove keeps the for-each from continuing over a
					// modified list, which would throw ConcurrentModificationException.
					cmds.remove(cmd);
					commands.put(newid, cmds);

					return NPCResult.SUCCESS;
				}

			} else {

				if (cmd.equalsIgnoreCase(command)) {

					// Command found, remove it
					cmds.remove(cmd);

					// Save the new commands list to the npc
					commands.put(newid, cmds);

					return NPCResult.SUCCESS;
				}
			}
		}

		return NPCResult.NO_COMMAND_FOUND;
	}

	// Get the commands of an NPC
	public static List<String> getNPCCommands(int id) {

		// Convert the id to a string key
		String newid = Integer.toString(id);

		// Get the commands
		if (commands.containsKey(newid) == false) {

			// Null means the NPC has no entry at all. Otherwise the stored list itself is
			// returned, so caller changes alter the map.
			return null;
		}

		// Command found
		return commands.get(newid);
	}

	// Remove all commands of an NPC
	public static void removeAllNPCCommands(int id) {

		// Convert the id to a string key
		String newid = Integer.toString(id);

		// Remove command(s) if there are ones
		if (commands.containsKey(newid) == false) {

			// An NPC that had an entry keeps an empty list, and save then writes an empty Commands
			// list for it.
			return;
		}

		// Set the new list on that npc
		commands.put(newid, new ArrayList<String>());
	}

	// Give a command block to a player
	public static boolean giveCommandBlock(Player player, String name) {

		// Make it case insensitive
		name = name.toLowerCase();

		if (player == null || name == "") {

			return false;
		}

		// Create the item
		ItemStack block = new ItemStack(Material.COMMAND, 1);

		if (name != null && name != "") {

			// The command text travels in the item's display name.
			ItemMeta meta = block.getItemMeta();
			meta.setDisplayName(name);
			block.setItemMeta(meta);
		}

		// Give the item to the player
		player.getInventory().addItem(block);

		return true;
	}

	// Add a permission to the command block in hand (stored in the lore)
	public static boolean addPermission(Player player, String permission) {

		// Make it case insensitive
		permission = permission.toLowerCase();

		if (permission == null || permission == "") {

			return false;
		}

		if (player == null) {

			return false;
		}

		// Reasons to do nothing :
		if (player.getInventory().getItemInHand() == null) {

			return false;
		}

		if (player.getInventory().getItemInHand().getType() != Material.COMMAND) {

			return false;
		}

		// Add the permission
		ItemMeta meta = player.getInventory().getItemInHand().getItemMeta();
		// Replaces any existing lore with a single line, the exact shape
		// hasPermissionInCommandBlock requires.
		List<String> lore = new ArrayList<String>();
		lore.add(permission);
		meta.setLore(lore);
		player.getInventory().getItemInHand().setItemMeta(meta);

		return true;
	}

	// Get if a player is holding an command block
	public static boolean isCommandBlockInHand(Player player) {

		if (player.getInventory().getItemInHand() == null) {

			return false;
		}

		if (player.getInventory().getItemInHand().getType() != Material.COMMAND) {

			return false;
		}

		return true;
	}

	// Get if the command block in hand has a command in its name
	public static boolean hasCommandInCommandBlock(Player player) {

		if (isCommandBlockInHand(player) == false) {

			return false;
		}

		// A command block carries a command only once it has a display name.
		if (player.getInventory().getItemInHand().getItemMeta().getDisplayName() == null) {

			return false;
		}

		return true;
	}

	// If a player is holding an command name command block, return the command
	// in the name
	public static String getCommandInItem(Player player) {

		if (hasCommandInCommandBlock(player) == false) {

			return null;
		}

		return player.getInventory().getItemInHand().getItemMeta().getDisplayName().toLowerCase();
	}

	// Get if the command block also have an permission
	public static boolean hasPermissionInCommandBlock(Player player) {

		if (hasCommandInCommandBlock(player) == false) {

			return false;
		}

		if (player.getInventory().getItemInHand().getItemMeta() == null) {

			return false;
		}

		if (player.getInventory().getItemInHand().getItemMeta().getLore() == null) {

			return false;
		}

		// Only a lore of exactly one line counts as a permission.
		if (player.getInventory().getItemInHand().getItemMeta().getLore().size() != 1) {

			return false;
		}

		return true;
	}

	// Get the permission
	public static String getPermissionInCommandBlock(Player player) {

		if (hasPermissionInCommandBlock(player) == false) {

			return null;
		}

		return player.getInventory().getItemInHand().getItemMeta().getLore().get(0).toLowerCase();
	}

	// Run the commands of the npc
	public static void runCommands(Player player, NPC npc) {

		// Get the commands
		List<String> cmds = getNPCCommands(npc.getId());

		if (cmds == null) {

			return;
		}

		// Run the commands
		for (String cmd : cmds) {

			// Modify and execute the command
			if (cmd.contains("%name%")) {

				// Placeholders are expanded before the split on %;%, so %name% inside the
				// permission part is expanded too.
				cmd = cmd.replace("%name%", player.getName());
			}

			if (cmd.contains("%npcname%")) {

				cmd = cmd.replace("%npcname%", npc.getName());
			}

			cmd = ChatColor.translateAlternateColorCodes('&', cmd);


			// player.chat runs the text as a command only when it starts with /; otherwise it is
			// sent as a chat message.
			if (cmd.contains("%;%") == false) {

				if (cmd.contains("%op%")) {

					String newcmd = cmd.replace("%op%", "");

					// Op is granted only around this one chat call and revoked afterwards. A
					// player who was already op keeps it.
					if (!player.isOp()) {

						player.setOp(true);
						player.chat(newcmd);
						player.setOp(false);
					} else {

						player.chat(newcmd);
					}

				} else {

					// Execute command
					player.chat(cmd);
				}

			} else {

				// For example, "say hi%;%vip.use" gives command "say hi" and permission "vip.use".
				// A player without the permission runs nothing.
				String permission = cmd.split("%;%")[1];
				String command = cmd.split("%;%")[0];

				if (player.hasPermission(permission)) {

					if (command.contains("%op%")) {

						String newcommand = command.replace("%op%", "");

						if (!player.isOp()) {

							player.setOp(true);
							player.chat(newcommand);
							player.setOp(false);
						} else {

							player.chat(newcommand);
						}

					} else {

						player.chat(command);
					}
				}
			}
		}
	}

	// Show commands of the npc on the item
	public static ItemStack putCommandsOnItem(ItemStack item, Integer id) {

		if (item.getType() != Material.COMMAND) {

			return item;
		}

		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§aNPC ID: §6" + id);

		List<String> lore = new ArrayList<String>();

		// A missing entry and an empty list both show the Empty line.
		if (getNPCCommands(id) == null || getNPCCommands(id).size() == 0) {

			lore.add(NPCCommandLanguage.commandsonnpc + " §cEmpty");
			meta.setLore(lore);
			item.setItemMeta(meta);
			return item;
		}

		lore.add(NPCCommandLanguage.commandsonnpc);

		// Entries are listed raw, including any %;%permission suffix.
		for (String c : getNPCCommands(id)) {

			lore.add("§6" + c);
		}

		meta.setLore(lore);
		item.setItemMeta(meta);

		return item;
	}

	// Rename the command block
	public static ItemStack renameCommandBlock(ItemStack item, String name) {


		// A refused item yields null rather than the item, so callers must check for it.
		if (item.getType() != Material.COMMAND) {

			return null;
		}

		if (name == "" || name == null) {

			return null;
		}

		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);

		return item;
	}

	// Toggle the string %op% in the command, that's make the command runned
	// by a player OP
	public static void toggleOP(Player player) {

		String name = getCommandInItem(player);
		
		if (name == null) {

			return;
		}

		// getCommandInItem lowercases the name, so toggling also lowercases it. %op% goes right
		// after any %remove% marker, which moves to the front. For example, "say%remove%" becomes
		// "%remove%%op%say".
		if (!name.contains("%op%")) {

			if (name.contains("%remove%")) {
				
				name = name.replace("%remove%", "");
				name = "%remove%" + "%op%" + name;
			} else {
				
				name = "%op%" + name;
			}

			ItemMeta meta = player.getItemInHand().getItemMeta();
			meta.setDisplayName(name);
			player.getItemInHand().setItemMeta(meta);
		} else {

			// Only the first %op% is removed.
			name = name.replaceFirst("%op%", "");

			ItemMeta meta = player.getItemInHand().getItemMeta();
			meta.setDisplayName(name);
			player.getItemInHand().setItemMeta(meta);
		}
	}

	// Load all the files and put commands on ram
	public static void load() {

		File folder = new File(main.getDataFolder() + File.separator + "NPC Data");

		if (folder.exists() == false) {

			// There's no npc created with command for now
			return;
		}

		// Files collector
		File[] files = folder.listFiles();

		// Process each file
		for (File f : files) {

			// Get rid of the .yml extension
			String s = f.getName();
			// For example, "12.yml" becomes "12".
			s = s.replace(".yml", "");

			// Only a file named by an NPC id, as save writes it, holds its commands
			try {
				int id = Integer.parseInt(s);
				// Negative and non-canonical forms such as "012" or "+5" are rejected. This keeps
				// every key in the Integer.toString form that getNPCCommands and save look up.
				if (id < 0 || !s.equals(Integer.toString(id))) {
					continue;
				}
			} catch (NumberFormatException e) {
				continue;
			}

			// Open the file
			File oldfile = new File(folder, s + ".yml");
			FileConfiguration file = YamlConfiguration.loadConfiguration(oldfile);

			// Get commands
			List<String> cmd = file.getStringList("Commands");

			if (cmd == null) {

				continue;
			}

			// Put the commands of an NPC in hash map
			commands.put(s, cmd);
		}
	}

	// Save all the files in ram
	public static void save() {

		File folder = new File(main.getDataFolder() + File.separator + "NPC Data");
		// NPC ids start at 0
		int i = 0;

		// Ids are walked upward from 0, and each one is removed from the map once written. The
		// loop ends when the map is empty, which leaves nothing in memory.
		while (true) {

			if (commands.size() == 0) {

				break;
			}

			if (commands.get(Integer.toString(i)) == null) {

				i++;
				continue;
			}

			List<String> cmd = commands.get(Integer.toString(i));

			// Save command into npc
			File oldfile = new File(folder, Integer.toString(i) + ".yml");
			FileConfiguration file = YamlConfiguration.loadConfiguration(oldfile);
			file.set("Commands", cmd);

			// Disable the number if we're already done
			commands.remove(Integer.toString(i));

			// Save the file
			try {

				file.save(oldfile);
			} catch (IOException e) {
				Bukkit.getLogger().warning("[NPCCommand] Failed to save NPC file (ID: " + i + ")!");
				Bukkit.getLogger().warning(" ");
				Bukkit.getLogger().warning("############# [NPCCommand] ##############");
				e.printStackTrace();
				Bukkit.getLogger().warning("#########################################");
				Bukkit.getLogger().warning(" ");
			}

			i++;
		}
	}
}
