// Stand-in for the Bukkit 1.12 server API (stubs/): the sounds the plugin plays.
package org.bukkit;

public enum Sound
{
	BLOCK_ANVIL_PLACE, ENTITY_GENERIC_EXPLODE, ENTITY_ENDEREYE_DEATH
}
