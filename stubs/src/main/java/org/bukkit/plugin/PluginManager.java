// Stand-in for Bukkit's plugin manager: plugins by name, their commands, listeners and events.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	// Creates the main class the description names, as a server does from a plugin jar
	public Plugin loadPlugin(PluginDescriptionFile description, File pluginsFolder) throws ReflectiveOperationException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugins.put(description.getName(), plugin);
		for (String name : description.getCommands()) {
			commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
		}
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	public void disablePlugins() {
		// Disables in load order; Bukkit disables the last loaded plugin first.
		for (JavaPlugin plugin : plugins.values()) {
			plugin.setEnabled(false);
		}
	}

	/**
	 * Unlike Bukkit, which throws IllegalPluginAccessException when the plugin is not enabled,
	 * this registers listeners for a disabled plugin too.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	// Hands the event to each handler of an enabled plugin that takes its type
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			// Ignores EventPriority and ignoreCancelled and calls handlers in registration order;
			// Bukkit orders them by priority.
			if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
