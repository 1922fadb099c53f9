// Stand-in for the Bukkit 1.12 server API (stubs/): a player right-clicks an entity with one hand.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Holds the clicking player, clicked entity and hand; every instance shares one static handler
 * list.
 */
public class PlayerInteractEntityEvent extends Event
{
	
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Entity clicked;
	private final EquipmentSlot hand;
	
	public PlayerInteractEntityEvent(Player player, Entity clicked, EquipmentSlot hand)
	{
		this.player = player;
		this.clicked = clicked;
		this.hand = hand;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public Entity getRightClicked()
	{
		return clicked;
	}
	
	public EquipmentSlot getHand()
	{
		return hand;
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
