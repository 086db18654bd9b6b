// Stand-in for Bukkit's InventoryHolder, the owner of an inventory; the plugin's menus have none.
package org.bukkit.inventory;

public interface InventoryHolder
{
}
