/*
 * Starts the server without Citizens and checks that the plugin logs a warning, ends up disabled,
 * writes no config and no longer answers its command.
 */
package npccommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoCitizensTest {

	@TempDir
	File root;

	@Test
	void withoutCitizensThePluginWarnsAndDisablesItself() throws Exception {
		// false leaves Citizens out.
		Server server = new Server(root, false);

		assertTrue(server.log.contains("[NPCCommand] Citizens not found! Have it been enabled?"), server.log.toString());
		assertFalse(Bukkit.getPluginManager().getPlugin("NPCCommand").isEnabled());
		// No config file means it disabled itself before saving defaults.
		assertFalse(server.file("config.yml").exists());
		// The player's command line is still echoed, but no reply follows.
		assertEquals("Steve issued server command: /npccommand info (not op)\n", server.run("/npccommand info"));
	}
}
