// Stand-in for the Bukkit 1.12 server API (stubs/): the screen types the plugin opens, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType
{
	DROPPER(9);
	
	private final int size;
	
	InventoryType(int size)
	{
		this.size = size;
	}
	
	public int getDefaultSize()
	{
		return size;
	}
}
