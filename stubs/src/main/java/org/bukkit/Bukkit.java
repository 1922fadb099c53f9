// Stand-in for the Bukkit 1.12 server API (stubs/): the static door to the running server.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Merchant;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	
	static World world;
	private static final PluginManager pluginManager = new PluginManager();
	
	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public static World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}
	
	/**
	 * The owner is dropped in this stub; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title)
	{
		return new Inventory(size, title);
	}
	
	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title)
	{
		return new Inventory(type.getDefaultSize(), title);
	}
	
	public static Merchant createMerchant(String title)
	{
		return new Merchant(title);
	}
}
