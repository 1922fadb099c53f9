// Stand-in for the Bukkit 1.12 server API (stubs/): a world and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World
{
	
	private final String name;
	private final List<Entity> entities = new ArrayList<>();
	
	public World(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * This stub returns the live list; Bukkit returns a new list each call.
	 */
	public List<Entity> getEntities()
	{
		return entities;
	}
	
	public <T extends Entity> T spawn(Location location, Class<T> clazz)
	{
		try
		{
			T entity = clazz.getDeclaredConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		}catch(ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
}
