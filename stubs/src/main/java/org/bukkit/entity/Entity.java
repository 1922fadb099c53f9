// Stand-in for the Bukkit 1.12 server API (stubs/): an entity in a world, with its id and shown name.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	
	private static int lastId;
	private final int id = ++lastId;
	private Location location;
	private String customName;
	private boolean customNameVisible;
	
	public int getEntityId()
	{
		return id;
	}
	
	public void teleport(Location location)
	{
		this.location = location;
	}
	
	public String getCustomName()
	{
		return customName;
	}
	
	public void setCustomName(String name)
	{
		customName = name;
	}
	
	public void setCustomNameVisible(boolean flag)
	{
		customNameVisible = flag;
	}
	
	public void remove()
	{
		location.getWorld().getEntities().remove(this);
	}
	
	@Override
	public String toString()
	{
		return id + " " + getClass().getSimpleName() + " '" + (customNameVisible ? customName : "") + "' at " + location;
	}
}
