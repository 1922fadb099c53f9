// Stand-in for the Bukkit 1.12 server API (stubs/): an item's name, lore, flags and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta
{
	
	private String displayName;
	private List<String> lore;
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	
	public String getDisplayName()
	{
		return displayName;
	}
	
	public void setDisplayName(String name)
	{
		displayName = name;
	}
	
	public List<String> getLore()
	{
		return lore == null ? null : new ArrayList<>(lore);
	}
	
	public void setLore(List<String> lore)
	{
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}
	
	public void addItemFlags(ItemFlag... itemFlags)
	{
		flags.addAll(Arrays.asList(itemFlags));
	}
	
	public Set<ItemFlag> getItemFlags()
	{
		return EnumSet.copyOf(flags);
	}
	
	public Map<Enchantment, Integer> getEnchants()
	{
		return new LinkedHashMap<>(enchants);
	}
	
	/**
	 * The restriction flag is ignored and the level is always stored; Bukkit's addEnchant returns
	 * a boolean and, when the flag is false, refuses levels outside the enchantment's range.
	 */
	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction)
	{
		enchants.put(enchantment, level);
	}
	
	@Override
	public ItemMeta clone()
	{
		ItemMeta meta = new ItemMeta();
		meta.displayName = displayName;
		meta.setLore(lore);
		meta.flags.addAll(flags);
		meta.enchants.putAll(enchants);
		return meta;
	}
	
	@Override
	public String toString()
	{
		return " name '" + displayName + "' lore " + lore + " enchants " + enchants + " flags " + flags;
	}
}
