/*
 * Builds a one-item stack for a menu screen. It sets the data value through durability and turns
 * '&' colour codes in the name and the single lore line into section-sign codes.
 */
package me.yorick.customshopkeepers;

import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryMethods
{
	
	public static ItemStack createGuiItem(Material material, byte data, String name, String lore)
	{
		ItemStack item = new ItemStack(material, 1);
		item.setDurability(data);
		
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		meta.setLore(Collections.singletonList(ChatColor.translateAlternateColorCodes('&', lore)));
		item.setItemMeta(meta);
		
		return item;
	}
	
}
