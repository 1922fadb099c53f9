/*
 * A custom Bukkit event that carries the player and the clicked shopkeeper. Bukkit finds its
 * listeners through the static getHandlerList, which returns the same list as getHandlers.
 */
package me.yorick.customshopkeepers;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NPCRightClickEvent extends Event
{
	
	private static final HandlerList handlers = new HandlerList();
	
	private final Player player;
	private final NPC npc;
	
	public NPCRightClickEvent(Player player, NPC npc)
	{
		this.player = player;
		this.npc = npc;
	}
	
	public Player getPlayer()
	{
		return player;
	}
	
	public NPC getNPC()
	{
		return npc;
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
