// Stand-in for the Bukkit 1.12 server API (stubs/): the hands a player clicks with.
package org.bukkit.inventory;

public enum EquipmentSlot
{
	HAND, OFF_HAND
}
