// Stand-in for the Bukkit server API: turns a plug-in off.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}
}
