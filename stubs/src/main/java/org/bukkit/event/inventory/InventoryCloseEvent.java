// Stand-in for the Bukkit 1.12 server API (stubs/): a player's screen is closed.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends Event
{
	
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Inventory inventory;
	
	public InventoryCloseEvent(Player player, Inventory inventory)
	{
		this.player = player;
		this.inventory = inventory;
	}
	
	/**
	 * This gives a Player; Bukkit's getPlayer gives a HumanEntity taken from the closed
	 * InventoryView.
	 */
	public Player getPlayer()
	{
		return player;
	}
	
	public Inventory getInventory()
	{
		return inventory;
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
