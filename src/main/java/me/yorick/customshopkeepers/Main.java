/*
 * Runs the plugin. On enable it writes the default config, loads data.yml into a static
 * configuration shared with NPCManager, registers the two listeners and spawns each shopkeeper
 * stored there; on disable it removes them again. The /trader command needs the trader.edit
 * permission. It records the sender's position under data.<name>, saves the file and spawns the
 * villager at once. getData and saveData are static and work only after onEnable has set the file
 * and the configuration.
 */
package me.yorick.customshopkeepers;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	
	private static File dataFile;
	private static FileConfiguration data;
	
	@Override
	public void onEnable()
	{
		saveDefaultConfig();
		
		dataFile = new File(getDataFolder(), "data.yml");
		data = YamlConfiguration.loadConfiguration(dataFile);
		
		// On a missing file the load gives an empty configuration, so saving it here creates an
		// empty data.yml on first start.
		if(!dataFile.exists())
		{
			saveData();
		}
		
		Bukkit.getPluginManager().registerEvents(new ClickNPC(), this);
		Bukkit.getPluginManager().registerEvents(new NPCManager(), this);
		
		NPCManager.spawnNPCs();
	}
	
	@Override
	public void onDisable()
	{
		NPCManager.removeNPCs();
	}
	
	public static FileConfiguration getData()
	{
		return data;
	}
	
	public static void saveData()
	{
		try
		{
			data.save(dataFile);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if(!sender.hasPermission("trader.edit"))
		{
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("general.chat-prefix") + " " + getConfig().getString("general.no-perm")));
			return true;
		}
		
		// With no name given, returning false makes the server show the command's usage text.
		if(args.length == 0)
		{
			return false;
		}
		
		// stored as ClickNPC finds it again from the shown name
		String name = ChatColor.translateAlternateColorCodes('&', String.join(" ", args)).replace('§', '&');
		Location location = ((Player) sender).getLocation();
		
		data.set("data." + name + ".world", location.getWorld().getName());
		data.set("data." + name + ".x", location.getX());
		data.set("data." + name + ".y", location.getY());
		data.set("data." + name + ".z", location.getZ());
		data.set("data." + name + ".yaw", location.getYaw());
		data.set("data." + name + ".pitch", location.getPitch());
		saveData();
		
		NPCManager.createNPC(name, location);
		
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("general.chat-prefix") + " " + getConfig().getString("general.npc-create").replace("{npc}", name)));
		return true;
	}
	
}
