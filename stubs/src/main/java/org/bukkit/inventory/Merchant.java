// Stand-in for the Bukkit 1.12 server API (stubs/): a merchant screen with its title and trades.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Merchant
{
	
	private final String title;
	private List<MerchantRecipe> recipes = new ArrayList<>();
	
	public Merchant(String title)
	{
		this.title = title;
	}
	
	public void setRecipes(List<MerchantRecipe> recipes)
	{
		this.recipes = new ArrayList<>(recipes);
	}
	
	@Override
	public String toString()
	{
		StringBuilder text = new StringBuilder("'" + title + "'");
		for(MerchantRecipe recipe : recipes)
		{
			text.append("\n  recipe: ").append(recipe);
		}
		return text.toString();
	}
}
