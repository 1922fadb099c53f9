// Stand-in for the Bukkit 1.12 server API (stubs/): the game's colour codes, written with § in text.
package org.bukkit;

public final class ChatColor
{
	
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
	{
		char[] text = textToTranslate.toCharArray();
		for(int x = 0; x < text.length - 1; x++)
		{
			if(text[x] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text[x + 1])) > -1)
			{
				text[x] = '§';
				text[x + 1] = Character.toLowerCase(text[x + 1]);
			}
		}
		return new String(text);
	}
	
	public static String stripColor(String input)
	{
		return input == null ? null : input.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
