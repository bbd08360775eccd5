// Stand-in for Fanciful: one JSON chat component (text, colour, hover text, suggested command) built with Gson.
package mkremins.fanciful;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import com.google.gson.JsonObject;

public class FancyMessage {

	private final JsonObject json = new JsonObject();

	public FancyMessage(String text) {
		json.addProperty("text", text);
	}

	public FancyMessage color(ChatColor color) {
		json.addProperty("color", color.name().toLowerCase());
		return this;
	}

	public FancyMessage tooltip(String text) {
		json.add("hoverEvent", event("show_text", text));
		return this;
	}

	public FancyMessage suggest(String command) {
		json.add("clickEvent", event("suggest_command", command));
		return this;
	}

	public void send(Player player) {
		// Sends the JSON as plain chat text, where Fanciful sends it as a formatted JSON message.
		player.sendMessage(json.toString());
	}

	private static JsonObject event(String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}
}
