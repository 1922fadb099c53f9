// Stand-in for the Bukkit 1.12 server API (stubs/): the item flags the plugin sets.
package org.bukkit.inventory;

public enum ItemFlag
{
	HIDE_ENCHANTS
}
