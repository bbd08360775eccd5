/*
 * Tests the NPCCommand plugin end to end by typing console lines through Server.run as the player
 * Steve and comparing what gets printed. Each line's effect is checked by its chat reply, by "inv"
 * listing the items, or by the "issued server command" lines from right clicks. The root folder is
 * static, so all tests share one plugins folder. Each test starts a new server there and stops it
 * afterwards. NPCs made by earlier tests can still exist, so ids are read from the output rather
 * than assumed.
 */
package npccommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the server again in the same folder, with a new player
class CommandsTest {

	/**
	 * Replies print as "[Steve] " plus the message, with '&' colour codes already turned into '§'
	 * codes and a newline from println.
	 */
	static final String RECEIVED = "[Steve] §aYou have recieved an command block.\n";
	static final String NEED_BLOCK = "[Steve] §cYou must have an command block in your hand.\n";
	static final String NOT_A_COMMAND = "[Steve] §cThe name must have an command.\n";

	/**
	 * Static, so JUnit gives one folder for the whole class and saved NPC data carries from test
	 * to test.
	 */
	@TempDir
	static File root;

	Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(root, true);
	}

	@AfterEach
	void stop() {
		// Stopping disables the plugins, so their files are written before the next test starts a
		// server in the same folder.
		server.run("stop");
	}

	// Creates an NPC and returns its id
	String npc(String name) {
		// Console answers "NPC <name> has id <id>", so the id is the last word; "NPC Bob has id
		// 3\n" gives "3" once trim drops the newline.
		String out = server.run("npc " + name);
		return out.substring(out.lastIndexOf(' ') + 1).trim();
	}

	@Test
	void menuShowsEightCommandsWithHoverTextAndSuggestion() {
		for (String line : new String[] { "/npccommand", "/npccommand foo" }) {
			String out = server.run(line);
			// Splitting on a marker gives one more piece than there are matches, so 9 pieces means
			// eight entries; an unknown subcommand such as foo must show the same menu.
			assertEquals(9, out.split("\"hoverEvent\":\\{\"action\":\"show_text\"").length, out);
			assertEquals(9, out.split("\"clickEvent\":\\{\"action\":\"suggest_command\",\"value\":\"/NPCCommand ").length, out);
		}
	}

	@Test
	void wrongArgumentCountsAreAnswered() {
		server.run("op");
		// The first word of each usage is the subcommand; typed with no arguments, "permission
		// <permission>" becomes "/npccommand permission" and must answer with the full usage.
		for (String usage : new String[] { "set <command ...>", "rename <command ...>", "remove <command ...>", "permission <permission>" }) {
			assertTrue(server.run("/npccommand " + usage.split(" ")[0]).endsWith("[Steve] §cFew arguments : §c/NPCCommand " + usage + "\n"), usage);
		}
		// These subcommands take no argument, so one extra word must be refused.
		for (String usage : new String[] { "info", "get", "clear", "op" }) {
			assertTrue(server.run("/npccommand " + usage + " x").endsWith("[Steve] §cToo many arguments : §c/NPCCommand " + usage + "\n"), usage);
		}
	}

	@Test
	void withoutPermissionEveryJobRefuses() {
		String bob = npc("Bob");
		// While op, a block for /a is made and assigned to Bob; after deop, Steve has no nodes
		// left.
		server.run("op", "/npccommand set /a", "left " + bob, "deop");
		String denied = "[Steve] §cYou don't have permission to do that!\n";
		for (String job : new String[] { "set /a", "get", "clear", "op", "rename /b", "remove /a", "permission vip" }) {
			assertTrue(server.run("/npccommand " + job).endsWith(denied), job);
		}
		// Clicks are refused too, even on Bob, who has a command.
		assertEquals(denied, server.run("left " + bob));
		assertEquals(denied, server.run("right " + bob));
	}

	@Test
	void setGivesABlockNamedByTheCommand() {
		// Only the set node is granted, not op.
		server.run("perm npccommand.set");
		assertTrue(server.run("/npccommand set /Say Hi").endsWith(RECEIVED));
		// The command is stored in lower case ("/Say Hi" becomes "/say hi"), and the lore stays
		// null until a permission is set.
		assertEquals("held 0: 1 COMMAND named /say hi, lore null\n", server.run("inv"));
		assertTrue(server.run("/npccommand set say hi").endsWith(NOT_A_COMMAND));
	}

	@Test
	void leftClickAssignsTheCommandAndNamesItsPermission() {
		String bob = npc("Bob");
		String alice = npc("Alice");
		// A left click with an empty hand prints nothing.
		assertEquals("", server.run("op", "left " + bob));
		// Slot 0 gets /say hi and slot 1 /spawn; the permission goes on the held /spawn block and
		// is kept in lower case as vip.
		server.run("/npccommand set /say hi", "/npccommand set /spawn", "hold 1", "/npccommand permission VIP");
		assertEquals("[Steve] §aCommand §6/spawn §aassigned to NPC §6" + bob + "§a with permission §6vip§a.\n", server.run("left " + bob));
		// A block without a permission gives the shorter message, with no "with permission" part.
		assertEquals("[Steve] §aCommand §6/say hi §aassigned to NPC §6" + alice + "§a.\n", server.run("hold 0", "left " + alice));
	}

	@Test
	void permissionGoesOnTheBlockInHand() {
		server.run("op");
		assertTrue(server.run("/npccommand permission vip").endsWith(NEED_BLOCK));
		server.run("/npccommand set /say hi");
		assertTrue(server.run("/npccommand permission vip extra").endsWith("[Steve] §cToo many arguments : §c/NPCCommand permission <permission>\n"));
		assertTrue(server.run("/npccommand permission Vip").endsWith(RECEIVED));
		assertEquals("held 0: 1 COMMAND named /say hi, lore [vip]\n", server.run("inv"));
	}

	@Test
	void opTogglesAfterRemove() {
		server.run("op");
		assertTrue(server.run("/npccommand op").endsWith(NEED_BLOCK));
		server.run("/npccommand get");
		assertTrue(server.run("/npccommand op").endsWith("[Steve] §cThe block must have an command.\n"));
		server.run("hold 1", "/npccommand remove /say hi");
		assertTrue(server.run("/npccommand op").endsWith(RECEIVED));
		// op inserts "%op%" after the "%remove%" marker, and a second op takes it out again.
		assertTrue(server.run("inv").endsWith("held 1: 1 COMMAND named %remove%%op%/say hi, lore null\n"));
		server.run("/npccommand op");
		assertTrue(server.run("inv").endsWith("held 1: 1 COMMAND named %remove%/say hi, lore null\n"));
	}

	@Test
	void renameRenamesTheBlockInHand() {
		server.run("op");
		assertTrue(server.run("/npccommand rename /b").endsWith(NEED_BLOCK));
		server.run("/npccommand set /a");
		// The new name replaces "/a" and keeps every word after rename.
		assertTrue(server.run("/npccommand rename /b c").endsWith(RECEIVED));
		assertEquals("held 0: 1 COMMAND named /b c, lore null\n", server.run("inv"));
		assertTrue(server.run("/npccommand rename b").endsWith(NOT_A_COMMAND));
	}

	@Test
	void removeTakesTheCommandOffTheNPC() {
		String bob = npc("Bob");
		// /a (slot 0) and /b (slot 1) both go on Bob, then the held remove block in slot 2 names
		// /a in lower case.
		server.run("op", "/npccommand set /a", "/npccommand set /b", "left " + bob, "hold 1", "left " + bob, "hold 2", "/npccommand remove /A");
		assertEquals("[Steve] §aCommand §6/a §a removed from NPC §6" + bob + "\n", server.run("left " + bob));
		// The same block clicked again finds /a gone.
		assertEquals("[Steve] §cNPC §6" + bob + " §cdoes not contain the command §6/a\n", server.run("left " + bob));
	}

	@Test
	void getShowsTheNPCsCommandsInTheLore() {
		String bob = npc("Bob");
		String alice = npc("Alice");
		// Bob gets /a with vip and /b, then the get block in slot 2 is clicked on Bob and a second
		// one in slot 3 on Alice, who has none.
		server.run("op", "/npccommand set /a", "/npccommand permission vip", "left " + bob, "hold 1", "/npccommand set /b", "left " + bob);
		server.run("hold 2", "/npccommand get", "left " + bob, "hold 3", "/npccommand get", "left " + alice);
		String inv = server.run("inv");
		assertTrue(inv.contains("slot 2: 1 COMMAND named §aNPC ID: §6" + bob + ", lore [§aCommands in the npc :"), inv);
		// Each command is listed in gold, with its permission joined by "%;%".
		assertTrue(inv.contains(", §6/a%;%vip, §6/b]\n"), inv);
		assertTrue(inv.endsWith("held 3: 1 COMMAND named §aNPC ID: §6" + alice + ", lore [§aCommands in the npc : §cEmpty]\n"), inv);
	}

	@Test
	void clearRemovesEveryCommandOfTheNPC() {
		String bob = npc("Bob");
		server.run("op", "/npccommand set /a", "left " + bob, "hold 1", "/npccommand set /b", "left " + bob, "/npccommand clear");
		// The clear block lands in slot 2, after the /a and /b blocks.
		assertEquals("[Steve] §aAll commands removed successfully from §6" + bob + "§a\n", server.run("hold 2", "left " + bob));
		// After clearing, the block in hand shows Bob's now empty list.
		assertTrue(server.run("inv").endsWith("held 2: 1 COMMAND named §aNPC ID: §6" + bob + ", lore [§aCommands in the npc : §cEmpty]\n"));
		assertEquals("", server.run("right " + bob));
	}

	@Test
	void rightClickIssuesEachCommandAsThePlayer() {
		String bob = npc("Bob");
		String nobody = npc("Nobody");
		// Bob gets three commands: a say with a colour code and both placeholders (slot 0), /vip
		// needing vip (slot 1) and /heal marked op (slot 2). Steve then loses op but gets the use
		// node.
		server.run("op", "/npccommand set /say &chi %name% from %npcname%", "left " + bob);
		server.run("hold 1", "/npccommand set /vip", "/npccommand permission vip", "left " + bob);
		server.run("hold 2", "/npccommand set /heal", "/npccommand op", "left " + bob, "deop", "perm npccommand.use");
		// &c becomes §c, %name% the player's name and %npcname% the NPC's.
		String say = "Steve issued server command: /say §chi Steve from Bob (not op)\n";
		// /heal runs with op though Steve is no longer op, and the next say shows "(not op)"
		// again, so op only lasts for that command.
		String heal = "Steve issued server command: /heal (op)\n";
		// /vip is skipped without the vip node; the others keep their order.
		assertEquals(say + heal, server.run("right " + bob));
		assertEquals(say + "Steve issued server command: /vip (not op)\n" + heal, server.run("perm vip", "right " + bob));
		// Clicking an NPC with no commands prints nothing.
		assertEquals("", server.run("right " + nobody));
	}

	@Test
	void tabCompletesSubcommandsInOrderAndTheConsoleIsRefused() {
		assertEquals("[permission]\n", server.run("tab /npccommand p"));
		// Both subcommands starting with "re" are offered, remove first.
		assertEquals("[remove, rename]\n", server.run("tab /npccommand re"));
		// The console is a sender but not a player, so every subcommand is refused.
		assertEquals("[Console] §cThis command can only be executed ingame!\n", server.run("console npccommand"));
	}

	@Test
	void commandsAreSavedOnStopAndRunAfterTheNextStart() throws Exception {
		String bob = npc("Bob");
		String alice = npc("Alice");
		// Bob gets /a with vip, and Alice gets /b from slot 1; stop then saves them.
		server.run("op", "/npccommand set /a", "/npccommand permission vip", "left " + bob, "hold 1", "/npccommand set /b", "left " + alice, "stop");
		// Each NPC's commands go in a file named by its id, with the permission after "%;%".
		assertEquals("Commands:\n- /a%;%vip\n", new String(Files.readAllBytes(server.file("NPC Data/" + bob + ".yml").toPath()), "UTF-8"));
		// A file not named by an NPC id must not keep the next stop's save from ending
		Files.write(server.file("NPC Data/notes.yml").toPath(), "Commands:\n- /c\n".getBytes("UTF-8"));
		// The previous server is already stopped here; the AfterEach stop ends this one.
		server = new Server(root, true);
		// Alice's /b comes back from its file and runs for a player with only the use node.
		assertEquals("Steve issued server command: /b (not op)\n", server.run("perm npccommand.use", "right " + alice));
	}
}
