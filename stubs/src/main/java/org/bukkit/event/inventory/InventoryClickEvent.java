// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent
{
  private final HumanEntity whoClicked;
  private final Inventory inventory;
  private final ItemStack currentItem;

  public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, ItemStack currentItem)
  {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.currentItem = currentItem;
  }

  public HumanEntity getWhoClicked()
  {
    return whoClicked;
  }

  public Inventory getInventory()
  {
    return inventory;
  }

  public ItemStack getCurrentItem()
  {
    return currentItem;
  }

  // The stand-in server moves no items on a click, so a cancelled click needs nothing undone.
  public void setCancelled(boolean cancelled)
  {
  }
}
