package npccommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;

import server.Console;

// The stand-in server started in a folder of a test's, with what it prints and logs
class Server {

	final List<String> log = new ArrayList<String>();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File root;
	private final Console console;

	Server(File root, boolean citizens) throws Exception {
		this.root = root;
		// Each start points System.out at this buffer, so only the latest Server sees prints.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Every Server adds another handler to the shared Bukkit logger; earlier ones stay
		// attached.
		Bukkit.getLogger().addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		console = new Console(root, citizens);
	}

	// Types the lines and returns what they printed
	String run(String... lines) {
		// Cleared first so the result holds only these lines' output.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	File file(String path) {
		return new File(root, "plugins/NPCCommand/" + path);
	}
}
