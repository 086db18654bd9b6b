// Stand-in for Bukkit's Sound, with the 1.8 sounds the plugin plays.
package org.bukkit;

public enum Sound
{
  CLICK, BAT_DEATH, ITEM_BREAK, NOTE_PLING, ANVIL_LAND, WITHER_SPAWN
}
