// Stand-in for the Bukkit 1.12 server API (stubs/): a command of a plugin's plugin.yml.
package org.bukkit.command;

public class Command
{
	
	private final String usage;
	
	public Command(String usage)
	{
		this.usage = usage;
	}
	
	public String getUsage()
	{
		return usage;
	}
}
