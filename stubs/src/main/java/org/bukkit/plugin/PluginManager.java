// Stand-in for the Bukkit server API: loads plug-ins and hands them the players' commands and events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, JavaPlugin> commands = new LinkedHashMap<String, JavaPlugin>();
	private final List<Consumer<Object>> handlers = new ArrayList<Consumer<Object>>();

	public PluginManager(Server server) {
		this.server = server;
	}

	// Loads a plug-in jar, or a folder of classes, with plugin.yml at its root, and enables it.
	// Its data folder is named after it and stands beside the jar.
	public void loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, server, new File(file.getAbsoluteFile().getParentFile(), name));
		plugins.put(name, plugin);
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Object command : declared.keySet()) {
				commands.put((String) command, plugin);
			}
		}
		// Loading also enables the plug-in here; Bukkit's loadPlugin leaves that to enablePlugin.
		plugin.setEnabled(true);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.setEnabled(false);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(event -> {
					// Handlers run in registration order with no priorities, and each one whose
					// parameter type matches gets the event, whatever its class hierarchy.
					if (((JavaPlugin) plugin).isEnabled() && method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// A handler's failure escapes callEvent here; Bukkit logs it and goes
							// on to the other handlers.
							throw new IllegalStateException(e.getCause());
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		for (Consumer<Object> handler : handlers) {
			handler.accept(event);
		}
	}

	// A typed command goes to the enabled plug-in that declares it, matched case-insensitively.
	public void dispatch(CommandSender sender, String label, String[] args) {
		for (Map.Entry<String, JavaPlugin> command : commands.entrySet()) {
			if (command.getKey().equalsIgnoreCase(label) && command.getValue().isEnabled()) {
				command.getValue().onCommand(sender, new Command(command.getKey()), label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
