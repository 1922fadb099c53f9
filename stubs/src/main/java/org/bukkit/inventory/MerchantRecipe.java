// Stand-in for the Bukkit 1.12 server API (stubs/): one trade of a merchant screen.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe
{
	
	private final ItemStack result;
	private final int maxUses;
	private final List<ItemStack> ingredients = new ArrayList<>();
	private boolean experienceReward = true;
	
	public MerchantRecipe(ItemStack result, int maxUses)
	{
		this.result = result;
		this.maxUses = maxUses;
	}
	
	/**
	 * Any number of ingredients is kept here; Bukkit rejects a third ingredient with an exception.
	 */
	public void addIngredient(ItemStack item)
	{
		ingredients.add(item);
	}
	
	public void setExperienceReward(boolean flag)
	{
		experienceReward = flag;
	}
	
	@Override
	public String toString()
	{
		return ingredients + " -> " + result + " (uses " + maxUses + ", experience " + experienceReward + ")";
	}
}
