// Stand-in for the Bukkit 1.12 server API (stubs/): a player of the console server; all it is shown is printed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.Merchant;

public class Player implements CommandSender
{
	
	private final String name;
	private final boolean op;
	private final Location location;
	private boolean sneaking;
	private Inventory openInventory;
	
	public Player(String name, boolean op, Location location)
	{
		this.name = name;
		this.op = op;
		this.location = location;
	}
	
	public String getName()
	{
		return name;
	}
	
	@Override
	public void sendMessage(String message)
	{
		show("chat", message);
	}
	
	/**
	 * Any permission is granted exactly when the player is op, and the permission name is ignored;
	 * Bukkit instead looks the name up in the player's permissions and their defaults.
	 */
	@Override
	public boolean hasPermission(String permission)
	{
		return op;
	}
	
	public boolean isSneaking()
	{
		return sneaking;
	}
	
	public void setSneaking(boolean sneak)
	{
		sneaking = sneak;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public Inventory getOpenInventory()
	{
		return openInventory;
	}
	
	public void openInventory(Inventory inventory)
	{
		closeInventory();
		openInventory = inventory;
		show("screen", inventory.toString());
	}
	
	public void openMerchant(Merchant merchant, boolean force)
	{
		closeInventory();
		show("merchant", merchant.toString());
	}
	
	public void closeInventory()
	{
		Inventory inventory = openInventory;
		if(inventory != null)
		{
			openInventory = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
		}
	}
	
	public void playSound(Location location, Sound sound, float volume, float pitch)
	{
		show("sound", sound.name());
	}
	
	public void show(String what, String text)
	{
		System.out.println("[" + name + "] " + what + ": " + text);
	}
}
