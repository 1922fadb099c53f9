// Stand-in for the Bukkit 1.12 server API (stubs/): the handlers of one kind of event; a handler that throws is logged.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList
{
	
	private static final List<HandlerList> allLists = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();
	
	public HandlerList()
	{
		allLists.add(this);
	}
	
	public void register(Plugin plugin, Listener listener, Method method)
	{
		handlers.add(new Object[] {plugin, listener, method});
	}
	
	public void call(Event event)
	{
		// Handlers run in the order they were registered; Bukkit orders them by priority and skips
		// handlers marked ignoreCancelled once the event is cancelled.
		for(Object[] handler : new ArrayList<>(handlers))
		{
			try
			{
				((Method) handler[2]).invoke(handler[1], event);
			}catch(ReflectiveOperationException e)
			{
				System.out.println("[Server] SEVERE Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[0]).getName());
				e.printStackTrace(System.out);
			}
		}
	}
	
	public static void unregisterAll(Plugin plugin)
	{
		for(HandlerList list : allLists)
		{
			list.handlers.removeIf(handler -> handler[0] == plugin);
		}
	}
}
