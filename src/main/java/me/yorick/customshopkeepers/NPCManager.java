/*
 * Keeps the live shopkeeper villagers in a static map keyed by entity id. At start it spawns one
 * villager for each name stored in data.yml, and it can remove them all or one by id. Its
 * right-click handler looks the clicked entity up in that map. For a shopkeeper it cancels the
 * vanilla interaction and fires an NPCRightClickEvent for other listeners to act on.
 */
package me.yorick.customshopkeepers;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class NPCManager implements Listener
{
	
	/**
	 * Entity ids exist only while the entity does, so the map is filled anew each time spawnNPCs
	 * runs at start.
	 */
	private static Map<Integer, Entity> npcs = new HashMap<>();
	
	public static void createNPC(String name, Location location)
	{
		Villager villager = location.getWorld().spawn(location, Villager.class);
		villager.setAI(false);
		villager.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		villager.setCustomNameVisible(true);
		npcs.put(villager.getEntityId(), villager);
	}
	
	public static void spawnNPCs()
	{
		if(!Main.getData().contains("data"))
		{
			return;
		}
		
		// Each key is a stored name such as '&6Bob'; createNPC colours it, so the villager shows
		// '§6Bob'.
		for(String name : Main.getData().getConfigurationSection("data").getKeys(false))
		{
			String path = "data." + name + ".";
			createNPC(name, new Location(Bukkit.getWorld(Main.getData().getString(path + "world")), Main.getData().getDouble(path + "x"), Main.getData().getDouble(path + "y"), Main.getData().getDouble(path + "z"), (float) Main.getData().getDouble(path + "yaw"), (float) Main.getData().getDouble(path + "pitch")));
		}
	}
	
	public static void removeNPCs()
	{
		for(Entity npc : npcs.values())
		{
			npc.remove();
		}
		npcs.clear();
	}
	
	public static void destroyNPC(int id)
	{
		Entity npc = npcs.remove(id);
		
		if(npc != null)
		{
			npc.remove();
		}
	}
	
	@EventHandler
	public void onRightClick(PlayerInteractEntityEvent event)
	{
		Entity npc = npcs.get(event.getRightClicked().getEntityId());
		
		if(npc == null)
		{
			return;
		}
		
		// the villager's own trades stay shut; 1.12 fires a click for each hand, only the main hand's counts
		event.setCancelled(true);
		
		if(event.getHand() == EquipmentSlot.HAND)
		{
			Bukkit.getPluginManager().callEvent(new NPCRightClickEvent(event.getPlayer(), new NPC(npc)));
		}
	}
	
}
