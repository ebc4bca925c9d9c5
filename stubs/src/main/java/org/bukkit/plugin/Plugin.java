// Stand-in for the Bukkit server API: a loaded plug-in, as other plug-ins see it.
package org.bukkit.plugin;

public interface Plugin {
	void reloadConfig();
}
