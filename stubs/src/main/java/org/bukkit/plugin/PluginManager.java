// Stand-in for the Bukkit 1.12 server API (stubs/): registers a listener's @EventHandler methods and calls events.
package org.bukkit.plugin;

import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager
{
	
	public void registerEvents(Listener listener, Plugin plugin)
	{
		// Parameters are not checked here; Bukkit logs and skips handlers that lack exactly one
		// Event parameter.
		for(Method method : listener.getClass().getMethods())
		{
			if(method.isAnnotationPresent(EventHandler.class))
			{
				try
				{
					((HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null)).register(plugin, listener, method);
				}catch(ReflectiveOperationException e)
				{
					throw new IllegalArgumentException(e);
				}
			}
		}
	}
	
	public void callEvent(Event event)
	{
		event.getHandlers().call(event);
	}
}
