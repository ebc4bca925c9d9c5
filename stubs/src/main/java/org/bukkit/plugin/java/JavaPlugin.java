// Stand-in for the Bukkit server API: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;
	private YamlConfiguration config;

	// Called once by the server that loads the plug-in.
	public final void init(final String name, final Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		logger = new Logger(name, null) {
		};
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print(record.getLevel() + " [" + name + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	// The state changes before onEnable or onDisable runs, so a plug-in that disables itself
	// from onDisable is not disabled twice.
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginLoader getPluginLoader() {
		return new PluginLoader();
	}

	@Override
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}
}
