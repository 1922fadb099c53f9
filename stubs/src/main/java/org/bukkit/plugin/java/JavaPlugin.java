// Stand-in for the Bukkit 1.12 server API (stubs/): a plugin's main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private File dataFolder;
	private FileConfiguration config;
	
	public JavaPlugin()
	{
		plugins.put(getClass(), this);
	}
	
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz)
	{
		// Gives null when no instance of exactly that class was built; Bukkit throws instead.
		return clazz.cast(plugins.get(clazz));
	}
	
	public final void init(File dataFolder)
	{
		this.dataFolder = dataFolder;
	}
	
	public File getDataFolder()
	{
		return dataFolder;
	}
	
	@Override
	public String getName()
	{
		// The name is the data folder's name; Bukkit takes it from plugin.yml.
		return dataFolder.getName();
	}
	
	@Override
	public FileConfiguration getConfig()
	{
		if(config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if(!file.exists())
		{
			dataFolder.mkdirs();
			try(InputStream in = getClass().getResourceAsStream("/config.yml"))
			{
				Files.copy(in, file.toPath());
			}catch(IOException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
	
	public void onEnable()
	{
	}
	
	public void onDisable()
	{
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
