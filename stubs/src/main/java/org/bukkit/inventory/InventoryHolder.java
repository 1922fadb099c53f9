// Stand-in for the Bukkit 1.12 server API (stubs/): what owns a screen (the plugin's screens have none).
package org.bukkit.inventory;

public interface InventoryHolder
{
}
