// Stand-in for the Bukkit 1.12 server API (stubs/): a villager, whose AI can be turned off.
package org.bukkit.entity;

public class Villager extends Entity
{
	
	private boolean ai = true;
	
	public void setAI(boolean ai)
	{
		this.ai = ai;
	}
	
	@Override
	public String toString()
	{
		return super.toString() + (ai ? "" : " (no AI)");
	}
}
