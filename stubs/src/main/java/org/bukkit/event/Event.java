// Stand-in for the Bukkit 1.12 server API (stubs/): an event; the cancel flag stands for Cancellable.
package org.bukkit.event;

public abstract class Event
{
	
	private boolean cancelled;
	
	public abstract HandlerList getHandlers();
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
