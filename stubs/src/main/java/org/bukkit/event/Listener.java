// Stand-in for the Bukkit 1.12 server API (stubs/): a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener
{
}
