// Stand-in for the Bukkit 1.12 server API (stubs/): the enchantments the plugin and its tests name.
package org.bukkit.enchantments;

public enum Enchantment
{
	DURABILITY, DAMAGE_ALL;
	
	public String getName()
	{
		return name();
	}
	
	public static Enchantment getByName(String name)
	{
		for(Enchantment enchantment : values())
		{
			if(enchantment.name().equals(name))
			{
				return enchantment;
			}
		}
		return null;
	}
}
