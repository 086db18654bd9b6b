// Stand-in for Bukkit's ItemMeta: an item's name and lore, and the tooltip marks the plugin sets.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta
{
  private String displayName;
  private List<String> lore = new ArrayList<String>();

  // The stand-in server draws no tooltips, so the unbreakable mark and the item flags change nothing there.
  public class Spigot
  {
    public void setUnbreakable(boolean unbreakable)
    {
    }
  }

  public void addItemFlags(ItemFlag... itemFlags)
  {
  }

  public Spigot spigot()
  {
    return new Spigot();
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public void setLore(List<String> lore)
  {
    this.lore = new ArrayList<String>(lore);
  }

  public boolean equals(Object other)
  {
    return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName) && lore.equals(((ItemMeta) other).lore);
  }

  public int hashCode()
  {
    return Objects.hash(displayName, lore);
  }
}
