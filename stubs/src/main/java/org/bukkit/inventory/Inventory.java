// Stand-in for Bukkit's Inventory and InventoryView: a titled chest of slots, as a player sees it open.
package org.bukkit.inventory;

public class Inventory
{
  private final String name;
  private final ItemStack[] items;

  public Inventory(String name, int size)
  {
    this.name = name;
    this.items = new ItemStack[size];
  }

  public String getName()
  {
    return name;
  }

  public String getTitle()
  {
    return name;
  }

  public int getSize()
  {
    return items.length;
  }

  public synchronized ItemStack getItem(int slot)
  {
    return items[slot];
  }

  public synchronized void setItem(int slot, ItemStack item)
  {
    items[slot] = item;
  }

  public synchronized void clear()
  {
    java.util.Arrays.fill(items, null);
  }
}
