/*
 * Tests message loading from the language file that config.yml names. The config is written once
 * before any server starts. Each test then writes the language file with some of the keys, or
 * deletes it, and starts a server in the shared folder. Full files must give their own messages,
 * with the {0} {1} {2} placeholders filled where the plugin passes values. A missing file or a
 * missing key must log a warning and fall back to the English messages.
 */
package npccommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// config.yml chooses Test_Lang; each test writes its own Languages/test_lang.yml, or none, and starts the server
class LanguageTest {

	/**
	 * start(n) writes the first n keys in this order, so KEYS.length - 1 leaves out
	 * needcommandblock.
	 */
	static final String[] KEYS = { "mosthavecommand", "commandsonnpc", "allcommandsremovedsucessfull", "commandremovedsucessfullfromnpc", "nocommandfoundinnpc", "syntaxeerror", "notenoughtpermission", "commandaddedsucessfull", "commandaddedwithpermissionsucessfull", "fewargs", "muchargs", "commandblockrecieved", "mostbecommand", "needcommandblock" };

	@TempDir
	static File root;

	Server server;

	@BeforeAll
	static void chooseLanguage() throws Exception {
		// Static root, so the config written once here applies to every server this class starts.
		File config = new File(root, "plugins/NPCCommand/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "Language File Name: Test_Lang\n".getBytes(StandardCharsets.UTF_8));
	}

	// Writes the language file with the first keys, each message being "&b<key> {0} {1} {2}", or none, and starts the server
	void start(int keys) throws Exception {
		File file = new File(root, "plugins/NPCCommand/Languages/test_lang.yml");
		StringBuilder yaml = new StringBuilder();
		// "fewargs" gives the line "fewargs: '&bfewargs {0} {1} {2}'", so each message shows which
		// key it came from.
		for (String key : Arrays.copyOf(KEYS, keys)) {
			yaml.append(key).append(": '&b").append(key).append(" {0} {1} {2}'\n");
		}
		// The folder is shared, so a file left by the previous test must not stay when fewer keys,
		// or none, are asked for.
		file.delete();
		if (keys > 0) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), yaml.toString().getBytes(StandardCharsets.UTF_8));
		}
		server = new Server(root, true);
	}

	@AfterEach
	void stop() {
		server.run("stop");
	}

	@Test
	void theChosenLanguageFileGivesEveryMessage() throws Exception {
		start(KEYS.length);
		// Strips everything but digits, so "NPC Bob has id 2\n" gives "2".
		String bob = server.run("npc Bob").replaceAll("\\D", "");
		// This message gets no values, so its placeholders are printed as written.
		assertTrue(server.run("op", "/npccommand set /a").endsWith("[Steve] §bcommandblockrecieved {0} {1} {2}\n"));
		server.run("/npccommand permission vip");
		// The three values are the command, the NPC id and the permission, in that order.
		assertEquals("[Steve] §bcommandaddedwithpermissionsucessfull /a " + bob + " vip\n", server.run("left " + bob));
		server.run("hold 1", "/npccommand get", "left " + bob);
		assertTrue(server.run("inv").endsWith("lore [§bcommandsonnpc {0} {1} {2}, §6/a%;%vip]\n"));
	}

	@Test
	void aMissingFileOrKeyWarnsAndFallsBackToEnglish() throws Exception {
		start(0);
		assertTrue(server.log.contains("Language file not found! Now will use defaults."), server.log.toString());
		assertTrue(server.run("op", "/npccommand set /a").endsWith(CommandsTest.RECEIVED));
		// The first server is stopped by hand before a second one starts; the AfterEach stop ends
		// the second.
		stop();
		start(KEYS.length - 1);
		// One missing key rejects the whole file, not just that message.
		assertTrue(server.log.contains("[NPCCommand] Failed to load language file! Using defaults."), server.log.toString());
		assertTrue(server.run("op", "/npccommand set /a").endsWith(CommandsTest.RECEIVED));
	}
}
