// Stand-in for the Bukkit 1.12 server API (stubs/): the materials the plugin names and a few common trade goods.
package org.bukkit;

public enum Material
{
	AIR, STAINED_GLASS_PANE, WORKBENCH, TNT, EYE_OF_ENDER, BARRIER,
	EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT, BREAD, BOOK, DIAMOND_SWORD, BOW;
	
	public static Material getMaterial(String name)
	{
		for(Material material : values())
		{
			if(material.name().equals(name))
			{
				return material;
			}
		}
		return null;
	}
}
