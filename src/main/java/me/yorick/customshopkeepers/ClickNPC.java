/*
 * Lets players trade with NPCs and lets editors manage each NPC's trades through chest-style
 * menus. Trades are kept in the shared data file under inventories.<NPC name with § turned into
 * &>.trades.<number>.items.<1..n>; the last item is the result and the ones before it are the
 * inputs. A right-click opens either the merchant or, when the player sneaks, a settings menu.
 * Click events recognise each menu by its title from the config. Close events save a new trade
 * from the add menu. Every handler first reloads the player's last-clicked NPC from the per-player
 * maps into the shared naam/npcID fields, because those fields are overwritten by whichever player
 * acted last.
 */
package me.yorick.customshopkeepers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ClickNPC  implements Listener
{
	
	/**
	 * Plugin instance used to read the config's messages and menu titles.
	 */
	private Plugin plugin;
	
	/**
	 * Looks up the running plugin instance registered for Main, so the handlers can read config
	 * values.
	 */
	public ClickNPC()
	{
		this.plugin = Main.getPlugin(Main.class); 
	}
	
	/**
	 * Holds the current event's NPC name; it is shared by all players, so each handler refills it
	 * from namen before use.
	 */
	String naam = "";
	/**
	 * Holds the current event's NPC id; onClick sets it, and onGUIClick refills it from npcIDs
	 * before the NPC-removal branch reads it.
	 */
	int npcID = 0;
	
	// the NPC that each player clicked last
	Map<String, String> namen = new HashMap<>();
	/**
	 * Keyed by player name, like namen; onGUIClick uses it to find which NPC the settings menu's
	 * barrier should destroy.
	 */
	Map<String, Integer> npcIDs = new HashMap<>();
	
	@EventHandler
	public void onClick(final NPCRightClickEvent event)
	{
		final Player player = event.getPlayer();
		
		String npcName = event.getNPC().getName();
		
		naam = npcName;
		
		npcID = event.getNPC().getId();
		
		// Stored per player so that later click and close events on the menus act on this NPC even
		// after other players have clicked other NPCs.
		namen.put(player.getName(), naam);
		npcIDs.put(player.getName(), npcID);
		
		// Sneaking is the only way into the editing menu; a plain right-click always goes to the
		// trade screen.
		if(player.isSneaking())
		{
			if(!player.hasPermission("trader.edit"))
			{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("general.no-perm"))));
				return;
			}
			
			// The 36-slot settings menu is filled with panes first, then four buttons are placed
			// at slots 10, 13, 16 and 31; onGUIClick routes on the clicked item's material, not on
			// its slot.
			final Inventory i = Bukkit.createInventory(null, 36, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.settings-title")));
			
			for(int x = 0; x < 36; x++)
			{
				i.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 0, " ", ""));
			}
			
			i.setItem(10, InventoryMethods.createGuiItem(Material.WORKBENCH, (byte) 0, plugin.getConfig().getString("inventories.add-trade"), plugin.getConfig().getString("inventories.lore-add")));
			i.setItem(13, InventoryMethods.createGuiItem(Material.TNT, (byte) 0, plugin.getConfig().getString("inventories.remove-trade"), plugin.getConfig().getString("inventories.lore-remove")));
			i.setItem(16, InventoryMethods.createGuiItem(Material.EYE_OF_ENDER, (byte) 0, plugin.getConfig().getString("inventories.preview-trades"), plugin.getConfig().getString("inventories.lore-preview")));
			
			
			i.setItem(31, InventoryMethods.createGuiItem(Material.BARRIER, (byte) 0, plugin.getConfig().getString("inventories.remove-npc"), plugin.getConfig().getString("inventories.lore-remove-npc")));
			
			player.openInventory(i);		
			
			
		}else
		{
		
			// The merchant's title is the NPC name with & colour codes translated.
			final Merchant merchant = Bukkit.createMerchant(ChatColor.translateAlternateColorCodes('&', npcName));
			
			List<MerchantRecipe> merchantRecipes = new ArrayList<>();
			
			int amountTrades = 0;
			
			// Without a trades section the count stays 0, and the player gets the no-trades
			// message instead of an empty merchant.
			if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
			{

		        amountTrades = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false).size());
				
			}
			
			if(amountTrades <= 0)
			{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("trades.no-trades")));
				return;
			}
			
			List<Integer> tradeNrs = new ArrayList<>();
			
			// The key list is appended in full on each pass and only index x is read. Because
			// every pass adds the same keys in the same order, position x always names the x-th
			// stored trade.
			for(int x = 0; x < amountTrades; x++)
			{
				
				for (final String key: Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false))
				{
					tradeNrs.add(Integer.valueOf(key));
				}
				
				// The item count is also the key of the result item, which relies on items being
				// numbered 1..n without gaps, as onGUIClose writes them.
				int amountItems = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items").getKeys(false).size());
				
				// the last stored item is the result, the ones before it are the inputs
				Material material = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".type"));
				// The stored "meta" value is the item's durability or data value; it is applied at
				// the end with setDurability.
				int dura = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".meta");
				int amount = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".amount");
				// Names are saved wrapped in quotes, and an unnamed item is saved as the text
				// "null" in quotes. Removing the quotes and "null" turns that case back into an
				// empty name. The § to & step lets translateAlternateColorCodes restore the colour
				// codes.
				String itemName = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".name").replace('§', '&').replace("\"", "").replace("null", "");
				List<String> lore = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".lore");
				
				// glowing is saved as true when the original item had HIDE_ENCHANTS set.
				boolean glowing = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".glowing");
				
				ItemStack tradeOutput = new ItemStack(material, amount);
				ItemMeta meta = tradeOutput.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
				
				ArrayList<String> metalore = new ArrayList<String>();
				
				for(String lorecomments : lore)
				{
					metalore.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
				}
				
				meta.setLore(metalore);
				
				// A glowing item gets hidden enchant tooltips plus durability 1 for the glint, and
				// its saved enchantments are not applied. The meta must be set before the
				// enchantment is added, or setItemMeta would replace the added enchantment.
				if(glowing)
				{
					meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					tradeOutput.setItemMeta(meta);
					tradeOutput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				}else
				{
					tradeOutput.setItemMeta(meta);
					// When the item has no enchants section, the lookup yields null and the loop's
					// exception is swallowed, so the item simply gets no enchantments.
					try
					{
					for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants").getKeys(false))
					{
						// A single entry that fails, such as an unknown enchantment name, is
						// skipped without stopping the remaining entries.
						try
						{
							tradeOutput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants." + enchantment));
						}catch(Exception e)
						{
							
						}
					}
					}catch(Exception e)
					{
						
					}
					
				}
				
				tradeOutput.setDurability((short) dura);
				
				// The recipe can be used Integer.MAX_VALUE times, so in practice it never sells
				// out.
				MerchantRecipe recipe = new MerchantRecipe(tradeOutput, Integer.MAX_VALUE);
				
				// Items 1 to n-1 become the ingredients in their stored order. The add menu stores
				// at most three items, so a trade built there has at most two inputs.
				for(int y = 1; y < amountItems; y++)
				{
					
					Material material1 = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".type"));
					int dura1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".meta");
					int amount1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".amount");
					String itemName1 = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".name").replace('§', '&').replace("\"", "").replace("null", "");
					List<String> lore1 = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".lore");
					
					boolean glowing1 = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".glowing");
					
					// Each input is rebuilt exactly like the result above: cleaned name, lore, the
					// glow or the stored enchantments, then durability.
					ItemStack tradeInput = new ItemStack(material1, amount1);
					ItemMeta meta1 = tradeInput.getItemMeta();
					meta1.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName1));
					
					ArrayList<String> metalore1 = new ArrayList<String>();
					
					for(String lorecomments : lore1)
					{
						metalore1.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
					}
					
					meta1.setLore(metalore1);
					
					if(glowing1)
					{
						meta1.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						tradeInput.setItemMeta(meta1);
						tradeInput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}else
					{
						
						tradeInput.setItemMeta(meta1);
						try
						{
						for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants").getKeys(false))
						{
							try
							{
								tradeInput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants." + enchantment));
							}catch(Exception e)
							{
								
							}
						}
						}catch(Exception e)
						{
							
						}
					}
					
					tradeInput.setDurability((short) dura1);					
					recipe.addIngredient(tradeInput);
				}
				
				// The trade gives the player no experience.
				recipe.setExperienceReward(false);
				merchantRecipes.add(recipe);
			}
			
			// Recipes appear in the merchant in the order of the stored trade keys.
			merchant.setRecipes(merchantRecipes);
			player.openMerchant(merchant, true);
		}
	
	}
	
	@EventHandler
	public void onGUIClick(InventoryClickEvent e)
	{
		// Reloads this player's NPC name and id into the shared fields so that every branch below
		// acts on the NPC they last clicked.
		final Player player = (Player) e.getWhoClicked();
		
		naam = namen.getOrDefault(player.getName(), "");
		npcID = npcIDs.getOrDefault(player.getName(), 0);
		
		// Clicks on empty slots are ignored; every branch below reads the clicked item's type.
		if(e.getCurrentItem() == null)
		{
			return;
		}
		
		// Menus are told apart only by title, compared case-insensitively with the translated
		// config string; the title checks below are separate ifs, so an inventory matching several
		// titles goes through each matching branch.
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.settings-title"))))
		{
			if(e.getCurrentItem().getType() == Material.STAINED_GLASS_PANE)
			{
				e.setCancelled(true);
			}
			// A new trade's number is the count of trades plus one, or 0 when the NPC has no
			// trades section yet. Example: 8 stored trades give 9, which is refused, so this menu
			// stops adding once 8 trades exist. That matches the nine columns the remove and
			// preview menus can show.
			if(e.getCurrentItem().getType() == Material.WORKBENCH)
			{

				int tradeNr = 0;
				
				if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
				{

			        tradeNr = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false).size()) + 1;
					
				}
				
				if(tradeNr == 9)
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("trades.max-trades"))));
					e.setCancelled(true);
					player.closeInventory();
					return;
				}
				
				// The dropper inventory has 9 slots in a 3x3 grid. It is filled with barriers, and
				// then the middle row, slots 3 to 5, is cleared to air so the editor can place
				// items there; onGUIClose reads exactly those slots.
				final Inventory inv = Bukkit.createInventory(null, InventoryType.DROPPER, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.add-trade")));
				
				for(int x = 0; x < 9; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.BARRIER, (byte) 0, " ", ""));
				}
				
				inv.setItem(3, new ItemStack(Material.AIR, 1));
				inv.setItem(4, new ItemStack(Material.AIR, 1));
				inv.setItem(5, new ItemStack(Material.AIR, 1));
				
				player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
				
				player.openInventory(inv);
				
				e.setCancelled(true);
			
			}
			
			if(e.getCurrentItem().getType() == Material.TNT)
			{
				// The 45-slot removal menu shows one trade per column. The top two rows hold the
				// inputs, row 3 (slots 18 to 26) is a divider of data value 0 panes, row 4 (27 to
				// 35) holds the results, and row 5 (36 to 44) holds TNT buttons. Each button's
				// slot minus 36 is the trade index.
				final Inventory inv = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.remove-trade")));
				
				for(int x = 0; x < 45; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 7, " ", ""));
				}
				
				for(int x = 18; x < 27; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 0, " ", ""));
				}
				
				for(int x = 36; x < 45; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.TNT, (byte) 0, plugin.getConfig().getString("inventories.remove-trade"), plugin.getConfig().getString("trades.remove-this")));
				}
				
				int amountTrades = 0;
				
				if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
				{

			        amountTrades = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false).size());
					
				}
				
				// index is the slot of the next input: it starts in the top row and moves down one
				// row with each input. finalrowIndex walks along row 4.
				int index = 0;
				int finalrowIndex = 27;
				
				List<Integer> tradeNrs = new ArrayList<>();
				
				for(int x = 0; x < amountTrades; x++)
				{
					
					for (final String key: Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false))
					{
						tradeNrs.add(Integer.valueOf(key));
					}
					
					// Each trade's items are rebuilt with the same rules as in onClick; only their
					// destination differs, since they go into menu slots instead of a recipe.
					int amountItems = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items").getKeys(false).size());
					
					Material material = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".type"));
					int dura = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".meta");
					int amount = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".amount");
					String itemName = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".name").replace('§', '&').replace("\"", "").replace("null", "");
					List<String> lore = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".lore");
					
					boolean glowing = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".glowing");
					
					ItemStack tradeOutput = new ItemStack(material, amount);
					ItemMeta meta = tradeOutput.getItemMeta();
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
					
					ArrayList<String> metalore = new ArrayList<String>();
					
					for(String lorecomments : lore)
					{
						metalore.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
					}
					
					meta.setLore(metalore);
					
					
					if(glowing)
					{
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						tradeOutput.setItemMeta(meta);
						tradeOutput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}else
					{
						tradeOutput.setItemMeta(meta);
						try
						{
						for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants").getKeys(false))
						{
							try
							{
								tradeOutput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants." + enchantment));
							}catch(Exception exc)
							{
								
							}
						}
						}catch(Exception exc)
						{
							
						}
					}
					
					tradeOutput.setDurability((short) dura);
					
					// The result of trade x goes to slot 27 + x, for example the third trade's
					// result goes to slot 29.
					inv.setItem(finalrowIndex, tradeOutput);
					
					for(int y = 1; y < amountItems; y++)
					{
						
						Material material1 = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".type"));
						int dura1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".meta");
						int amount1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".amount");
						String itemName1 = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".name").replace('§', '&').replace("\"", "").replace("null", "");
						List<String> lore1 = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".lore");
						
						boolean glowing1 = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".glowing");
						
						ItemStack tradeInput = new ItemStack(material1, amount1);
						ItemMeta meta1 = tradeInput.getItemMeta();
						meta1.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName1));
						
						ArrayList<String> metalore1 = new ArrayList<String>();
						
						for(String lorecomments : lore1)
						{
							metalore1.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
						}
						
						meta1.setLore(metalore1);
						
						if(glowing1)
						{
							meta1.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							tradeInput.setItemMeta(meta1);
							tradeInput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
						}else
						{
							
							tradeInput.setItemMeta(meta1);
							try
							{
							for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants").getKeys(false))
							{
								try
								{
									tradeInput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants." + enchantment));
								}catch(Exception exc)
								{
									
								}
							}
							}catch(Exception exc)
							{
								
							}
						}
						
						tradeInput.setDurability((short) dura1);					
						inv.setItem(index, tradeInput);
						// Adding 9 moves to the same column one row down, so a trade with two
						// inputs fills slots x and x+9.
						index = index + 9;
					}
					// The next trade starts at the top of the next column. Example: trade 0 uses
					// slots 0 and 9, trade 1 uses slots 1 and 10.
					index = x + 1;
					finalrowIndex++;
				}
				
				player.playSound(player.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 1, 1);
				player.openInventory(inv);
				e.setCancelled(true);
			}
			
			if(e.getCurrentItem().getType() == Material.EYE_OF_ENDER)
			{
				// Uses the same layout as the removal menu, but the bottom row holds plain panes
				// instead of TNT, and every click in it is cancelled, so it is view-only.
				final Inventory inv = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.preview-trades")));
				
				for(int x = 0; x < 45; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 7, " ", ""));
				}
				
				for(int x = 18; x < 27; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 0, " ", ""));
				}
				
				for(int x = 36; x < 45; x++)
				{
					inv.setItem(x, InventoryMethods.createGuiItem(Material.STAINED_GLASS_PANE, (byte) 0, " ", ""));
				}
				
				int amountTrades = 0;
				
				if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
				{

			        amountTrades = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false).size());
					
				}
				
				int index = 0;
				int finalrowIndex = 27;
				
				List<Integer> tradeNrs = new ArrayList<>();
				
				for(int x = 0; x < amountTrades; x++)
				{
					
					for (final String key: Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false))
					{
						tradeNrs.add(Integer.valueOf(key));
					}
					
					int amountItems = (Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items").getKeys(false).size());
					
					Material material = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".type"));
					int dura = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".meta");
					int amount = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".amount");
					String itemName = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".name").replace('§', '&').replace("\"", "").replace("null", "");
					List<String> lore = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".lore");
					
					boolean glowing = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".glowing");
					
					ItemStack tradeOutput = new ItemStack(material, amount);
					ItemMeta meta = tradeOutput.getItemMeta();
					meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
					
					ArrayList<String> metalore = new ArrayList<String>();
					
					for(String lorecomments : lore)
					{
						metalore.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
					}
					
					meta.setLore(metalore);
					
					if(glowing)
					{
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
						tradeOutput.setItemMeta(meta);
						tradeOutput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
					}else
					{
						tradeOutput.setItemMeta(meta);
						try
						{
						for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants").getKeys(false))
						{
							try
							{
								tradeOutput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + amountItems + ".enchants." + enchantment));
							}catch(Exception exc)
							{
								
							}
						}
						}catch(Exception exc)
						{
							
						}
					}
					
					tradeOutput.setDurability((short) dura);
					
					// As in the removal menu, the result sits in row 4, under its inputs' column.
					inv.setItem(finalrowIndex, tradeOutput);
					
					for(int y = 1; y < amountItems; y++)
					{
						
						Material material1 = Material.getMaterial(Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".type"));
						int dura1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".meta");
						int amount1 = Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".amount");
						String itemName1 = Main.getData().getString("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".name").replace('§', '&').replace("\"", "").replace("null", "");
						List<String> lore1 = Main.getData().getStringList("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".lore");
						
						boolean glowing1 = Main.getData().getBoolean("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".glowing");
						
						ItemStack tradeInput = new ItemStack(material1, amount1);
						ItemMeta meta1 = tradeInput.getItemMeta();
						meta1.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName1));
						
						ArrayList<String> metalore1 = new ArrayList<String>();
						
						for(String lorecomments : lore1)
						{
							metalore1.add(ChatColor.translateAlternateColorCodes('&', lorecomments.replace('§', '&').replace("\"", "")));
						}
						
						meta1.setLore(metalore1);
						
						if(glowing1)
						{
							meta1.addItemFlags(ItemFlag.HIDE_ENCHANTS);
							tradeInput.setItemMeta(meta1);
							tradeInput.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
						}else
						{
							
							tradeInput.setItemMeta(meta1);
							try
							{
							for(String enchantment : Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants").getKeys(false))
							{
								try
								{
									tradeInput.addUnsafeEnchantment(Enchantment.getByName(enchantment), Main.getData().getInt("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(x) + ".items." + y + ".enchants." + enchantment));
								}catch(Exception exc)
								{
									
								}
							}
							}catch(Exception exc)
							{
								
							}
						}
						
						tradeInput.setDurability((short) dura1);					
						inv.setItem(index, tradeInput);
						index = index + 9;
					}
					// The next trade's first input goes to the top of column x + 1.
					index = x + 1;
					finalrowIndex++;
				}
				
				player.playSound(player.getLocation(), Sound.ENTITY_ENDEREYE_DEATH, 1, 1);
				player.openInventory(inv);
				e.setCancelled(true);
			}
		
		}
			
		// In the add menu only barrier clicks are cancelled, so items can still be moved in and
		// out of the free slots 3 to 5.
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.add-trade"))))
		{
			
			try
			{
			
			if(e.getCurrentItem().getType() == Material.BARRIER)
			{
				e.setCancelled(true);
			}
			
			}catch(Exception exc)
			{
				
			}
			
		}
		
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.preview-trades"))))
		{

			e.setCancelled(true);
			
		}
		
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.remove-trade"))))
		{
			// Only a TNT click deletes a trade. Any other click in this menu is still cancelled
			// below.
			if(e.getCurrentItem().getType() == Material.TNT)
			{

				e.setCancelled(true);
				
				List<Integer> tradeNrs = new ArrayList<>();
				
				// The key list is built in the same way as when the menu was drawn, so column n
				// and tradeNrs.get(n) refer to the same trade.
				if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
				{
					for (final String key: Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false))
					{
						tradeNrs.add(Integer.valueOf(key));
					}
				}
				
				try
				{
				
					// slot - 35 - 1 is slot - 36, so slot 36 removes the first listed trade and
					// slot 44 the ninth. A button whose column has no trade throws out of range;
					// the exception is swallowed, so no message is sent and the menu still closes.
					Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNrs.get(e.getSlot() - 35 - 1), null);
					Main.saveData();
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("trades.remove-success").replace("{npc}", naam.replace('§', '&')))));

				}catch(Exception exc)
				{
					
				}
				
				player.closeInventory();
				
			}
			e.setCancelled(true);
		}
		
		// The barrier in the settings menu removes the whole NPC. It destroys the NPC by the id
		// stored for this player, then deletes both the data and inventories sections under the
		// NPC's name with colour codes stripped, and saves.
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.settings-title"))))
		{
			
			try
			{
			
			if(e.getCurrentItem().getType() == Material.BARRIER)
			{
				
				NPCManager.destroyNPC(npcID);
				
				Main.getData().set("data." + ChatColor.stripColor(naam.replace("§", "&")), null);
				Main.getData().set("inventories." + ChatColor.stripColor(naam.replace("§", "&")), null);
				Main.saveData();
				
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("general.npc-remove").replace("{npc}", naam.replace('§', '&'))));
				e.setCancelled(true);
				player.closeInventory();
			}
			
			}catch(Exception exc)
			{
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onGUIClose(InventoryCloseEvent e)
	{
		// Reloads the player's last-clicked NPC, since the add menu itself does not record which
		// NPC it belongs to.
		final Player player = (Player) e.getPlayer();
		
		naam = namen.getOrDefault(player.getName(), "");
		
		if(e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventories.add-trade"))))
		{
			// Collects the non-empty middle-row slots in slot order, so the right-most filled slot
			// becomes the last item, which is the trade's result. Example: items in slots 3 and 5
			// are saved as item 1 (input) and item 2 (result).
			List<ItemStack> items = new ArrayList<ItemStack>();
			for(int x = 3; x < 6; x++)
			{
				if(e.getInventory().getItem(x) != null)
				{
				items.add(e.getInventory().getItem(x));
				}
			}
			
			// a trade needs at least one item to pay and the item to sell
			if(items.size() < 2)
			{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("trades.add-fail"))));
				return;
			}
			
			List<Integer> tradeNrs = new ArrayList<>();

			// New trades are numbered one above the highest existing key, so removed numbers are
			// never reused. Example: keys 1, 2 and 4 give 5. When there are no trades, the number
			// is 1.
			int tradeNr = 1;
			
			if(Main.getData().contains("inventories." + naam.replace('§', '&') + ".trades"))
			{
				for (final String key: Main.getData().getConfigurationSection("inventories." + naam.replace('§', '&') + ".trades").getKeys(false))
				{
					tradeNrs.add(Integer.valueOf(key));
				}
				
				if(tradeNrs.size() == 0)
				{
					tradeNr = 1;
				}else
				{
					tradeNr = Collections.max(tradeNrs) + 1;
				}				
				
			}
			

			
			for(int x = 0; x < items.size(); x++)
			{
				ItemStack item = items.get(x);
				// Items are numbered from 1, the layout that onClick and the menus depend on when
				// they take item n as the result.
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".type", item.getType().toString());
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".meta", item.getDurability());
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".amount", item.getAmount());
				// The display name is wrapped in quotes; an item without a name is stored as
				// "null" in quotes, which the readers strip back to an empty name.
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".name", "\"" + item.getItemMeta().getDisplayName() + "\"");
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".lore", item.getItemMeta().getLore());
				
			
				// Each enchantment is stored under its name with its level as the value; the
				// readers look these up again by name with Enchantment.getByName.
				Map<Enchantment, Integer> enchants = item.getItemMeta().getEnchants();
				
				try
				{
					for(Map.Entry<Enchantment, Integer> entry : enchants.entrySet())
					{
						Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".enchants." + entry.getKey().getName(), entry.getValue());
					}
				}catch(Exception exc)
				{
					
				}
				
				boolean glowing = false;
				
				// The glow is inferred only from HIDE_ENCHANTS; an item with that flag is rebuilt
				// with durability 1 instead of its stored enchantments.
				if(item.getItemMeta().getItemFlags().contains(ItemFlag.HIDE_ENCHANTS))
				{
					glowing = true;
				}
				
				Main.getData().set("inventories." + naam.replace('§', '&') + ".trades." + tradeNr + ".items." + (x+1) + ".glowing", glowing);
				
			}
			
			// The file is saved once, after every item has been written.
			Main.saveData();
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("general.chat-prefix") + " " + plugin.getConfig().getString("trades.add-success").replace("{npc}", naam.replace('§', '&')))));
			
			
		}
		
	}
	
}
