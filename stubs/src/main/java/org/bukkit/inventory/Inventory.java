// Stand-in for the Bukkit 1.12 server API (stubs/): a screen with a title and slots; AIR leaves a slot empty.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory
{
	
	private final ItemStack[] items;
	private final String name;
	
	public Inventory(int size, String name)
	{
		items = new ItemStack[size];
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public ItemStack getItem(int index)
	{
		return items[index];
	}
	
	public void setItem(int index, ItemStack item)
	{
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}
	
	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder("'" + name + "' (" + items.length + " slots)");
		for(int x = 0; x < items.length; x++)
		{
			if(items[x] != null)
			{
				text.append("\n  ").append(x).append(": ").append(items[x]);
			}
		}
		return text.toString();
	}
}
