// Stand-in for the Bukkit 1.12 server API (stubs/): who runs a command.
package org.bukkit.command;

public interface CommandSender
{
	
	void sendMessage(String message);
	
	boolean hasPermission(String name);
}
