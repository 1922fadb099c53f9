// Stand-in for the Bukkit 1.12 server API (stubs/): a stack of items; its meta is copied in and out.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	
	private final Material type;
	private final int amount;
	private short durability;
	private ItemMeta meta = new ItemMeta();
	
	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	public Material getType()
	{
		return type;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public short getDurability()
	{
		return durability;
	}
	
	public void setDurability(short durability)
	{
		this.durability = durability;
	}
	
	public ItemMeta getItemMeta()
	{
		return meta.clone();
	}
	
	/**
	 * A null meta throws here; Bukkit's setItemMeta accepts null to clear the meta and returns
	 * whether it applied.
	 */
	public void setItemMeta(ItemMeta itemMeta)
	{
		meta = itemMeta.clone();
	}
	
	public void addUnsafeEnchantment(Enchantment enchantment, int level)
	{
		meta.addEnchant(enchantment, level, true);
	}
	
	@Override
	public String toString()
	{
		return type + " x" + amount + " durability " + durability + meta;
	}
}
