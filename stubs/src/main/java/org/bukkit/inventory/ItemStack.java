// Stand-in for Bukkit's ItemStack: a type, amount, data value and meta; equal when all of those are.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  private final Material type;
  private final int amount;
  private final short data;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type)
  {
    this(type, 1, (short) 0);
  }

  public ItemStack(Material type, int amount, short data)
  {
    this.type = type;
    this.amount = amount;
    this.data = data;
  }

  public Material getType()
  {
    return type;
  }

  public ItemMeta getItemMeta()
  {
    // Hands out the stack's own meta, so edits show at once; Bukkit returns a copy that needs
    // setItemMeta.
    return meta;
  }

  public void setItemMeta(ItemMeta meta)
  {
    this.meta = meta;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof ItemStack))
    {
      return false;
    }
    ItemStack item = (ItemStack) other;
    return type == item.type && amount == item.amount && data == item.data && meta.equals(item.meta);
  }

  public int hashCode()
  {
    return Objects.hash(type, amount, data, meta);
  }

  public String toString()
  {
    return type + ":" + data + " x" + amount + " " + meta.getDisplayName();
  }
}
