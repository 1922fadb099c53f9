// Stand-in for the Bukkit 1.12 server API (stubs/): the enchantments the plugin names and a few common ones.
package org.bukkit.enchantments;

public enum Enchantment
{
	DURABILITY, DAMAGE_ALL, DIG_SPEED, LOOT_BONUS_BLOCKS, PROTECTION_ENVIRONMENTAL, ARROW_DAMAGE, MENDING;
	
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
