/*
 * Wraps a spawned shopkeeper entity and exposes its shown custom name and its runtime entity id.
 */
package me.yorick.customshopkeepers;

import org.bukkit.entity.Entity;

public class NPC
{
	
	private final Entity entity;
	
	public NPC(Entity entity)
	{
		this.entity = entity;
	}
	
	public String getName()
	{
		return entity.getCustomName();
	}
	
	public int getId()
	{
		return entity.getEntityId();
	}
	
}
