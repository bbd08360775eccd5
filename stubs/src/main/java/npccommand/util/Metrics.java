// Stand-in for the MCStats Metrics client: its server can't be reached here, so it sends nothing.
package npccommand.util;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
