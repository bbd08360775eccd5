/*
 * Starts a fresh server and checks that enabling writes the default config and English language
 * file. It also checks that the command and both click listeners answer. Each test gets its own
 * folder, so the first NPC made has id 0.
 */
package npccommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@TempDir
	File root;

	@Test
	void enableWritesTheFilesAndRegistersTheCommandAndBothListeners() throws Exception {
		Server server = new Server(root, true);

		assertEquals("Language File Name: en_language\n", new String(Files.readAllBytes(server.file("config.yml").toPath()), "UTF-8"));
		assertTrue(new String(Files.readAllBytes(server.file("Languages/en_language.yml").toPath()), "UTF-8").contains("needcommandblock: '&cYou must have an command block in your hand.'"));

		// Bob is the first NPC in a new folder, so "left 0" and "right 0" click him.
		String out = server.run("/npccommand info", "npc Bob", "op", "/npccommand set /say hi", "left 0", "right 0");
		assertTrue(out.contains("[Steve] §aVersion : §61.0\n"), out);
		assertTrue(out.contains("[Steve] §aCommand §6/say hi §aassigned to NPC §60§a.\n"), out);
		// Steve is op, so the command is issued with op.
		assertTrue(out.endsWith("Steve issued server command: /say hi (op)\n"), out);
	}
}
