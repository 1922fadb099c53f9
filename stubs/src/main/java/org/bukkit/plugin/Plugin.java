// Stand-in for the Bukkit 1.12 server API (stubs/): a loaded plugin.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin
{
	
	FileConfiguration getConfig();
	
	String getName();
}
