package me.yorick.customshopkeepers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plugin as the stand-in server loads it from target/classes, played through console lines.
public class ShopkeeperTest
{
	
	/**
	 * This is how a player's chat line prints: the coloured prefix, then the space Main puts
	 * before each message.
	 */
	private static final String PREFIX = "chat: §8[§6Shopkeepers§8] ";
	
	@TempDir
	File folder;
	
	private Server server;
	
	@BeforeEach
	public void start() throws Exception
	{
		server = new Server(folder);
		// load reads plugin.yml from this folder, so the plugin must be compiled before the tests
		// run.
		server.load(new File("target/classes"));
		// Only Steve joins as op; the permission test expects Alex to be refused.
		run("join Steve op", "join Alex");
	}
	
	@AfterEach
	public void stop()
	{
		server.stop();
	}
	
	/**
	 * The stub server prints everything to System.out, so the stream is swapped for a buffer while
	 * the lines run and put back before the text is returned.
	 */
	private String run(String... lines) throws Exception
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		for(String line : lines)
		{
			server.run(line);
		}
		System.setOut(console);
		return buffer.toString("UTF-8");
	}
	
	private List<Entity> entities()
	{
		return Bukkit.getWorld("world").getEntities();
	}
	
	/**
	 * The villager just made is the last entry in the world's entity list, so its id is read from
	 * the end.
	 */
	private int shopkeeper(String name) throws Exception
	{
		run("Steve /trader " + name);
		return entities().get(entities().size() - 1).getEntityId();
	}
	
	/**
	 * Sneak-right-click opens the settings, slot 10 opens the add screen and the puts fill it. The
	 * tests expect the trade to be stored when the screen closes. All output is returned, the
	 * close's included.
	 */
	private String addTrade(int npc, String... puts) throws Exception
	{
		String out = run("Steve sneak on", "Steve rightclick " + npc, "Steve click 10");
		return out + run(puts) + run("Steve close", "Steve sneak off");
	}
	
	private FileConfiguration data()
	{
		return YamlConfiguration.loadConfiguration(new File(folder, "plugins/CustomShopkeepers/data.yml"));
	}
	
	private void assertShows(String out, String... texts)
	{
		for(String text : texts)
		{
			assertTrue(out.contains(text), text + " not in:\n" + out);
		}
	}
	
	@Test
	public void startSpawnsStoredNPCsAndStopRemovesThem() throws Exception
	{
		assertTrue(new File(folder, "plugins/CustomShopkeepers/config.yml").exists());
		// Stopping first lets start build a new server whose plugin reads the data.yml written
		// below.
		stop();
		// Bob stands at 1.5 70 2.5 with yaw 90. His one stored trade, under key 4, pays five
		// emeralds for two diamonds.
		Files.write(new File(folder, "plugins/CustomShopkeepers/data.yml").toPath(), ("data:\n  '&6Bob': {world: world, x: 1.5, y: 70.0, z: 2.5, yaw: 90.0, pitch: 0.0}\n"
			+ "inventories:\n  '&6Bob':\n    trades:\n      4:\n        items:\n          1: {type: EMERALD, meta: 0, amount: 5, name: '\"null\"', glowing: false}\n"
			+ "          2: {type: DIAMOND, meta: 0, amount: 2, name: '\"null\"', glowing: false}\n").getBytes("UTF-8"));
		start();
		assertEquals(1, entities().size());
		assertShows(run("entities", "Steve rightclick " + entities().get(0).getEntityId()), "Villager '§6Bob' at world 1.5 70.0 2.5 90.0 0.0 (no AI)",
			"merchant: '§6Bob'\n  recipe: [EMERALD x5", "] -> DIAMOND x2");
		stop();
		assertTrue(entities().isEmpty());
	}
	
	@Test
	public void traderCommandMakesAndStoresTheNPC() throws Exception
	{
		// The villager stands at 0.5 64 0.5 because that is where the stub server puts joining
		// players.
		assertShows(run("Steve /trader &aAnna Smith", "entities"), PREFIX + "§aShopkeeper §aAnna Smith §ais made.", "Villager '§aAnna Smith' at world 0.5 64.0 0.5 0.0 0.0 (no AI)");
		assertEquals("world", data().getString("data.&aAnna Smith.world"));
		assertEquals(64.0, data().getDouble("data.&aAnna Smith.y"));
		addTrade(entities().get(0).getEntityId(), "Steve put 4 EMERALD 1", "Steve put 5 BREAD 1");
		run("Steve /trader &aAnna Smith");
		assertTrue(data().contains("inventories.&aAnna Smith.trades.1"));
	}
	
	@Test
	public void commandAndSettingsNeedPermissionAndAName() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		String out = run("Alex /trader &6Ann", "Alex sneak on", "Alex rightclick " + bob, "Steve /trader");
		// Three parts mean the refusal appears twice: once for Alex's /trader and once for his
		// sneak-right-click on Bob.
		assertEquals(3, out.split("\\[Alex\\] chat: §8\\[§6Shopkeepers§8\\] §cYou do not have permission to do that.").length);
		// A bare /trader makes onCommand return false, so the usage text is shown.
		assertShows(out, "[Steve] chat: /trader <name>");
		assertFalse(out.contains("screen:"));
		assertEquals(1, entities().size());
	}
	
	@Test
	public void rightClickOpensOneMerchantWithItsOwnTrades() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		int anna = shopkeeper("&aAnna");
		addTrade(bob, "Steve put 3 EMERALD 5", "Steve put 4 GOLD_INGOT 2", "Steve put 5 DIAMOND_SWORD 1 DAMAGE_ALL:3 &bBlade");
		String out = run("Steve rightclick " + bob);
		// Two parts mean one merchant: the off-hand click is cancelled without opening a second
		// one.
		assertEquals(2, out.split("merchant:").length);
		assertShows(out, "merchant: '§6Bob'\n  recipe: [EMERALD x5", ", GOLD_INGOT x2", "] -> DIAMOND_SWORD x1 durability 0 name '§bBlade' lore [] enchants {DAMAGE_ALL=3}", "cancelled: OFF_HAND");
		assertShows(run("Steve rightclick " + anna), PREFIX + "§cThis shopkeeper has no trades yet.");
		addTrade(anna, "Steve put 4 EMERALD 1", "Steve put 5 BREAD 1");
		assertShows(run("Steve rightclick " + anna), "merchant: '§aAnna'");
	}
	
	@Test
	public void sneakRightClickOpensTheSettingsWithLockedPanes() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		// A click on the glass pane in slot 0 must be cancelled, so the pane cannot be taken out.
		assertShows(run("Steve sneak on", "Steve rightclick " + bob, "Steve click 0"), "screen: '§8Shopkeeper settings' (36 slots)\n  0: STAINED_GLASS_PANE",
			"\n  10: WORKBENCH x1 durability 0 name '§aAdd a trade' lore [§7Put two", "\n  13: TNT", "\n  16: EYE_OF_ENDER", "\n  31: BARRIER x1 durability 0 name '§cRemove shopkeeper'", "cancelled: click on slot 0");
	}
	
	@Test
	public void addTradeStoresTheMiddleSlotsOnClose() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		// The BOOK put in slot 0 lands on a barrier and is refused. Only slots 3 and 5 are stored,
		// as items 1 and 2, and empty slot 4 leaves no entry.
		assertShows(addTrade(bob, "Steve put 0 BOOK 1", "Steve put 3 EMERALD 5", "Steve put 5 DIAMOND_SWORD 1 DAMAGE_ALL:3 &bBlade"), "sound: BLOCK_ANVIL_PLACE\n[Steve] screen: '§aAdd a trade' (9 slots)\n  0: BARRIER",
			"cancelled: click on slot 0", PREFIX + "§aA trade is added to §6Bob§a.");
		FileConfiguration data = data();
		assertEquals("EMERALD", data.getString("inventories.&6Bob.trades.1.items.1.type"));
		assertEquals("\"§bBlade\"", data.getString("inventories.&6Bob.trades.1.items.2.name"));
		assertEquals(3, data.getInt("inventories.&6Bob.trades.1.items.2.enchants.DAMAGE_ALL"));
		assertFalse(data.contains("inventories.&6Bob.trades.1.items.3"));
		// A trade with only something to sell is refused, and no trade 2 is saved.
		String out = addTrade(bob, "Steve put 5 BREAD 1");
		assertShows(out, PREFIX + "§cA trade needs an item to pay and one to sell.");
		assertFalse(out.contains("is added to") || data().contains("inventories.&6Bob.trades.2"));
	}
	
	@Test
	public void ninthTradeIsRefused() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		for(int x = 0; x < 8; x++)
		{
			addTrade(bob, "Steve put 4 EMERALD 1", "Steve put 5 BREAD 1");
		}
		// After eight trades the first click 10 is refused with a message and opens no add screen,
		// so the second click finds no screen open.
		String out = run("Steve sneak on", "Steve rightclick " + bob, "Steve click 10", "Steve click 10");
		assertShows(out, PREFIX + "§cA shopkeeper has at most 8 trades.", "no screen open");
		assertFalse(out.contains("Add a trade' (9 slots)"));
		assertEquals(8, data().getConfigurationSection("inventories.&6Bob.trades").getKeys(false).size());
	}
	
	@Test
	public void glowingLoreAndDurabilityAreStoredAndReadBack() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		run("Steve rightclick " + bob);
		ItemStack bow = new ItemStack(Material.BOW, 1);
		bow.setDurability((short) 3);
		ItemMeta meta = bow.getItemMeta();
		meta.setLore(Collections.singletonList("§7old"));
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		bow.setItemMeta(meta);
		// The screen is built by hand because a put line can set only an enchant and a name, not
		// durability, lore or flags.
		Inventory screen = Bukkit.createInventory(null, InventoryType.DROPPER, "§aAdd a trade");
		screen.setItem(3, new ItemStack(Material.EMERALD, 5));
		screen.setItem(5, bow);
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(new Player("Steve", true, null), screen));
		// Expected back: durability 3, the lore kept, no name, and the hidden-enchant flag
		// together with a DURABILITY 1 enchant.
		assertShows(run("Steve rightclick " + bob), "-> BOW x1 durability 3 name '' lore [§7old] enchants {DURABILITY=1} flags [HIDE_ENCHANTS]");
	}
	
	@Test
	public void removeScreenKeepsTradesInTheirColumnsAndItsTntRemovesOne() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		addTrade(bob, "Steve put 3 EMERALD 1", "Steve put 4 GOLD_INGOT 1", "Steve put 5 BREAD 1");
		addTrade(bob, "Steve put 3 IRON_INGOT 2", "Steve put 5 BOOK 1");
		addTrade(bob, "Steve put 3 EMERALD 3", "Steve put 4 DIAMOND 3", "Steve put 5 BOW 1");
		// Each trade takes a column: pay items in rows 0 and 1, then a pane, the sold item and TNT
		// in rows 2 to 4. Trade 3 fills slots 2, 11, 20, 29 and 38.
		assertShows(run("Steve sneak on", "Steve rightclick " + bob, "Steve click 13"), "sound: ENTITY_GENERIC_EXPLODE", "screen: '§cRemove a trade' (45 slots)", "\n  0: EMERALD x1", "\n  9: GOLD_INGOT x1",
			"\n  1: IRON_INGOT x2", "\n  2: EMERALD x3", "\n  11: DIAMOND x3", "\n  20: STAINED_GLASS_PANE x1 durability 0", "\n  27: BREAD", "\n  28: BOOK", "\n  29: BOW", "\n  38: TNT");
		assertShows(run("Steve click 38"), "cancelled: click on slot 38", PREFIX + "§aA trade of §6Bob §ais removed.");
		// The TNT at slot 38 removes trade 3, which leaves keys 1 and 2.
		assertEquals("[1, 2]", data().getConfigurationSection("inventories.&6Bob.trades").getKeys(false).toString());
	}
	
	@Test
	public void previewShowsTheTradesReadOnly() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		addTrade(bob, "Steve put 3 EMERALD 1", "Steve put 4 GOLD_INGOT 1", "Steve put 5 BREAD 1");
		addTrade(bob, "Steve put 3 IRON_INGOT 2", "Steve put 5 BOOK 1");
		// The preview uses the same columns but shows a pane at slot 37 where the remove screen
		// would have TNT, and a click on an item is cancelled.
		assertShows(run("Steve sneak on", "Steve rightclick " + bob, "Steve click 16", "Steve click 28"), "sound: ENTITY_ENDEREYE_DEATH", "screen: '§bPreview trades' (45 slots)", "\n  9: GOLD_INGOT x1",
			"\n  1: IRON_INGOT x2", "\n  28: BOOK", "\n  37: STAINED_GLASS_PANE x1 durability 0", "cancelled: click on slot 28");
	}
	
	@Test
	public void barrierRemovesTheNPCAndTheOtherIsBackAfterARestart() throws Exception
	{
		int bob = shopkeeper("&6Bob");
		int anna = shopkeeper("&aAnna");
		addTrade(anna, "Steve put 4 EMERALD 1", "Steve put 5 BREAD 1");
		// Alex's right-click on Anna comes in between, yet Steve's barrier click must remove Bob,
		// not Anna.
		assertShows(run("Steve sneak on", "Steve rightclick " + bob, "Alex rightclick " + anna, "Steve click 31"), PREFIX + "§aShopkeeper §6Bob §ais removed.");
		assertFalse(data().contains("data.&6Bob") || data().contains("inventories.&6Bob"));
		stop();
		start();
		assertEquals(1, entities().size());
		assertShows(run("entities", "Steve rightclick " + entities().get(0).getEntityId()), "'§aAnna'", "merchant: '§aAnna'\n  recipe: [EMERALD x1");
	}
	
}
