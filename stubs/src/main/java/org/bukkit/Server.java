// Stand-in for a 1.12 server (stubs/): it loads the plugin jars in plugins/, and each line of its console is one
// action of a player (README.md lists them).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	
	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, JavaPlugin> owners = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	
	public Server(File folder)
	{
		this.folder = folder;
		Bukkit.world = world;
	}
	
	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
		{
			server.load(jar);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine())
		{
			server.run(line);
		}
		server.stop();
	}
	
	public void load(File file) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.getString("name")));
		ConfigurationSection section = description.getConfigurationSection("commands");
		for(String name : section == null ? new ArrayList<String>() : section.getKeys(false))
		{
			commands.put(name, new Command(section.getString(name + ".usage")));
			owners.put(name, plugin);
		}
		// An exception from onEnable stops the load here, while Bukkit logs it and disables the
		// plugin.
		plugin.onEnable();
		plugins.add(plugin);
		System.out.println("[Server] Enabled " + plugin.getName() + " v" + description.getString("version"));
	}
	
	public void stop()
	{
		for(Player player : players.values())
		{
			player.closeInventory();
		}
		// Plugins are disabled in load order here; Bukkit disables them in reverse order.
		for(JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
			HandlerList.unregisterAll(plugin);
			System.out.println("[Server] Disabled " + plugin.getName());
		}
		plugins.clear();
	}
	
	public void run(String line)
	{
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0]);
		try
		{
			if(words[0].equals("join") && words.length > 1)
			{
				// Every player joins at 0.5 64 0.5 here, not at a spawn point as in the game.
				players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0.5, 64, 0.5, 0, 0)));
				System.out.println(words[1] + " joined the game");
			}else if(words[0].equals("entities"))
			{
				for(Entity entity : world.getEntities())
				{
					System.out.println(entity);
				}
			}else if(player == null || words.length < 2)
			{
				System.out.println("Unknown player or line: " + line);
			}else if(words[1].startsWith("/") && commands.containsKey(words[1].substring(1)))
			{
				String label = words[1].substring(1);
				if(!owners.get(label).onCommand(player, commands.get(label), label, Arrays.copyOfRange(words, 2, words.length)))
				{
					player.sendMessage(commands.get(label).getUsage().replace("<command>", label));
				}
			}else if(words[1].equals("sneak"))
			{
				player.setSneaking(words[2].equals("on"));
			}else if(words[1].equals("rightclick"))
			{
				for(Entity entity : new ArrayList<>(world.getEntities()))
				{
					if(entity.getEntityId() == Integer.parseInt(words[2]))
					{
						for(EquipmentSlot hand : EquipmentSlot.values())
						{
							PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, entity, hand);
							Bukkit.getPluginManager().callEvent(event);
							if(event.isCancelled())
							{
								player.show("cancelled", hand + " right-click");
							}
						}
					}
				}
			}else if(words[1].equals("click") || words[1].equals("put"))
			{
				click(player, Integer.parseInt(words[2]), words[1].equals("put") ? item(words) : null);
			}else if(words[1].equals("close"))
			{
				player.closeInventory();
			}else
			{
				System.out.println("Unknown line: " + line);
			}
		}catch(RuntimeException e)
		{
			System.out.println("Could not do '" + line + "': " + e);
		}
	}
	
	private void click(Player player, int slot, ItemStack item)
	{
		Inventory inventory = player.getOpenInventory();
		if(inventory == null)
		{
			player.show("no screen open", "");
			return;
		}
		// A plain click moves no item here, unlike the game, where it picks up or swaps the slot's
		// item; a put only places the given item.
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		Bukkit.getPluginManager().callEvent(event);
		if(event.isCancelled())
		{
			player.show("cancelled", "click on slot " + slot);
		}else if(item != null)
		{
			inventory.setItem(slot, item);
		}
	}
	
	private ItemStack item(String[] words)
	{
		ItemStack item = new ItemStack(Material.valueOf(words[3]), Integer.parseInt(words[4]));
		ItemMeta meta = item.getItemMeta();
		int next = 5;
		if(words.length > 5 && words[5].contains(":"))
		{
			String[] enchantment = words[5].split(":");
			meta.addEnchant(Enchantment.valueOf(enchantment[0]), Integer.parseInt(enchantment[1]), true);
			next = 6;
		}
		if(words.length > next)
		{
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, next, words.length))));
		}
		item.setItemMeta(meta);
		return item;
	}
}
