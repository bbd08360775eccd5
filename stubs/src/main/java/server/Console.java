// The stand-in server's console: loads Citizens and the plugin that plugin.yml names, then plays one player by typed lines.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.citizensnpcs.Citizens;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public class Console {

	static final String LINES = "Lines: /<command>, npc <name>, left <id>, right <id>, op, deop, perm <node>, hold <slot>, inv, tab <line>, console <command>, stop";

	private final PluginManager manager = Bukkit.getPluginManager();
	private final Player player = new Player("Steve");
	private final CommandSender console = message -> System.out.println("[Console] " + message);
	private final Citizens citizens;

	// Loads and enables the plugins in <root>/plugins, as a server does when it starts
	public Console(File root, boolean withCitizens) throws Exception {
		File plugins = new File(root, "plugins");
		citizens = withCitizens ? (Citizens) manager.loadPlugin(new PluginDescriptionFile("Citizens", "stand-in", Citizens.class.getName()), plugins) : null;
		if (citizens != null) {
			manager.enablePlugin(citizens);
		}
		try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			manager.enablePlugin(manager.loadPlugin(new PluginDescriptionFile(in), plugins));
		}
	}

	// Runs one typed line; false once the server stops
	public boolean run(String line) {
		String[] words = line.trim().split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (line.startsWith("/")) {
			player.chat(line);
		} else if (words[0].equals("op") || words[0].equals("deop")) {
			player.setOp(words[0].equals("op"));
		} else if (words[0].equals("perm")) {
			player.addPermission(rest);
		} else if (words[0].equals("hold")) {
			player.getInventory().setHeldItemSlot(Integer.parseInt(rest));
		} else if (words[0].equals("inv")) {
			PlayerInventory inventory = player.getInventory();
			for (int i = 0; i < 36; i++) {
				ItemStack item = inventory.getItem(i);
				if (item != null) {
					System.out.println((i == inventory.getHeldItemSlot() ? "held " : "slot ") + i + ": " + item);
				}
			}
		} else if (words[0].equals("npc") || words[0].equals("left") || words[0].equals("right")) {
			if (citizens == null) {
				System.out.println("Citizens is not loaded.");
			} else if (words[0].equals("npc")) {
				NPC npc = citizens.createNPC(rest);
				System.out.println("NPC " + npc.getName() + " has id " + npc.getId());
			} else {
				NPC npc = citizens.getNPC(Integer.parseInt(rest));
				manager.callEvent(words[0].equals("left") ? new NPCLeftClickEvent(npc, player) : new NPCRightClickEvent(npc, player));
			}
		} else if (words[0].equals("tab")) {
			String[] parts = rest.replaceFirst("^/", "").split(" ", -1);
			PluginCommand command = manager.getCommand(parts[0]);
			System.out.println(command == null ? null : command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
		} else if (words[0].equals("console")) {
			Bukkit.dispatchCommand(console, rest);
		} else if (words[0].equals("stop")) {
			manager.disablePlugins();
			return false;
		} else {
			System.out.println(LINES);
		}
		return true;
	}

	// Options: --no-citizens starts without the Citizens stand-in
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Console server = new Console(new File("."), !Arrays.asList(args).contains("--no-citizens"));
		System.out.println(LINES);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			String line = in.readLine();
			try {
				if (!server.run(line == null ? "stop" : line)) {
					return;
				}
			} catch (RuntimeException e) {
				System.out.println("Cannot run that: " + e);
			}
		}
	}
}
