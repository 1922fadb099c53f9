// Stand-in for the Bukkit 1.12 server API (stubs/): a player clicks a slot of the screen open before it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	
	private static final HandlerList handlers = new HandlerList();
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	
	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot)
	{
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}
	
	public Player getWhoClicked()
	{
		return whoClicked;
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
	
	/**
	 * The item is read from the one screen given at construction; in Bukkit the click comes from
	 * the player's whole view, which may be the player's own inventory.
	 */
	public ItemStack getCurrentItem()
	{
		return inventory.getItem(slot);
	}
	
	public int getSlot()
	{
		return slot;
	}
	
	@Override
	public HandlerList getHandlers()
	{
		return handlers;
	}
	
	public static HandlerList getHandlerList()
	{
		return handlers;
	}
}
