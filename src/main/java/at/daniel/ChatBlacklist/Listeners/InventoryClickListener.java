/*
 * Handles clicks in the plugin's menus and tells them apart by inventory title. onClick serves the
 * main menu. It compares the clicked stack with the items stored in plugin.savedItems under
 * placeholder keys, and then closes the menu, opens word-list page 1, starts add-word mode or
 * reloads the plugin, each after a permission check. onClickList serves the paged word list and
 * the per-word action menu. plugin.page holds the player's current page, which is used both to
 * rebuild the list title for matching and to reopen the same page. plugin.setWord carries the
 * chosen word from the list to the delete button. Any exception in either handler ends it
 * silently.
 */
package at.daniel.ChatBlacklist.Listeners;

import at.daniel.ChatBlacklist.Main;
import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.InventoryAnimation;
import at.daniel.ChatBlacklist.Utils.InventoryUtils;
import at.daniel.ChatBlacklist.Utils.SystemUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClickListener implements Listener
{
  private Main plugin;
  
  public InventoryClickListener(Main plugin)
  {
    this.plugin = plugin;
    Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
  }
  
  @SuppressWarnings("deprecation")
  @EventHandler
  public void onClickList(InventoryClickEvent e)
  {
    Player p = (Player)e.getWhoClicked();
    
    try
    {
      // Clicks on empty slots or air are ignored before any title or item checks.
      if ((e.getInventory() == null) || (e.getCurrentItem() == null) || (e.getCurrentItem().getType().equals(Material.AIR)))
      {
        return;
      }
      
      // The expected title is rebuilt from the player's stored page; with ListInventoryName "Words
      // %page%" and page 2, only an inventory titled "Words 2" matches.
      if (e.getInventory().getName().equals(this.plugin.ListInventoryName.replaceAll("%page%", String.valueOf(this.plugin.page.get(p.getName())))))
      {
        // Cancelling stops items from being taken out. The buttons below are found by the exact
        // display names that InventoryUtils.openInventoryWordlist gives them, so both places must
        // change together.
        e.setCancelled(true);
        
        // Back Item
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§4<--"))
        {
          p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
          InventoryUtils.openInventorySelectCategory(p);
        }
        
        // Next Page
        else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§a>>"))
        {
          // The ">>" arrow is only placed when more words follow, so the next page is never empty.
          InventoryUtils.openInventoryWordlist(p, this.plugin.page.get(p.getName()) + 1);
          p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
        }          
        
        // Previous Page
        else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§c<<"))
        {
          p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
          // The "<<" arrow is only placed when the page is not 1, so this never goes below page 1.
          InventoryUtils.openInventoryWordlist(p, this.plugin.page.get(p.getName()) - 1);          
        }
        
        // Wordlist
        else if (e.getCurrentItem().getType().equals(Material.PAPER))
        {
          // substring(2) removes the two-character "§b" prefix that the list adds before each
          // word, which leaves the stored word itself.
          String word = e.getCurrentItem().getItemMeta().getDisplayName().substring(2);
          // The action menu is one row of 9 slots: the word in slot 4, cancel in slot 2, delete in
          // slot 6.
          Inventory inv = Bukkit.getServer().createInventory(null, 9, "§bWord - Action");
          inv.setItem(4, SystemUtils.createItemStack(Material.PAPER, 
            "§bWord§6» §c" + word, 
            (short)0, 1, "", "", "", ""));
          
          inv.setItem(2, SystemUtils.createItemStack(Material.WOOL, "§7cancel", (short)8, 1, "", "", "", ""));
          inv.setItem(6, SystemUtils.createItemStack(Material.WOOL, "§4delete", (short)14, 1, "", "", "", ""));
          if (this.plugin.animation)
          {
            InventoryAnimation an = new InventoryAnimation(p, inv);
            an.start();
          }
          else
          {
            p.openInventory(inv);
          }
          // The word is remembered per player, because the delete button itself does not carry it.
          this.plugin.setWord.put(p.getName(), word);
        }        
      }
      
      // Word Action
      else if (e.getInventory().getName().equals("§bWord - Action"))
      {     
        e.setCancelled(true);
        
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§7cancel"))
        {
          p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
          // Cancel goes back to the page the word was chosen from, using the stored page number.
          InventoryUtils.openInventoryWordlist(p, this.plugin.page.get(p.getName()));
        }
        else if (e.getCurrentItem().getItemMeta().getDisplayName().equals("§4delete"))
        {
          if (p.hasPermission("chatsystem.deleteword"))
          {
            p.playSound(p.getLocation(), Sound.BAT_DEATH, 2.0F, 2.0F);
            // The list is rebuilt after the removal, so the reopened page already reflects the
            // deleted word.
            ChatBlacklist.removeWord(this.plugin.setWord.get(p.getName()));
            InventoryUtils.openInventoryWordlist(p, this.plugin.page.get(p.getName()));
          }
          else
          {
            p.playSound(p.getLocation(), Sound.ITEM_BREAK, 2.0F, 2.0F);
            // Without permissionRequest, a denied player only hears the sound and the menu stays
            // open.
            if (this.plugin.permissionRequest)
            {
              p.closeInventory();
              p.sendMessage(this.plugin.PermissionMessage);
            }
          }          
        }
        
      }      
    }
    catch (Exception ex) {}
    
  }  
  
  
  
  
  
  @SuppressWarnings("deprecation")
  @EventHandler
  public void onClick(InventoryClickEvent e)
  {
    Player p = (Player)e.getWhoClicked();
    
    try
    {
      if ((e.getInventory() == null) || (e.getCurrentItem() == null) || (e.getCurrentItem().getType().equals(Material.AIR)))
      {
        return;
      }
      
      if (e.getInventory().getName().equals(this.plugin.MainInventoryName))
      {
        e.setCancelled(true);
        
        // Items are matched by ItemStack equality with the stacks that InventoryUtils.setItems
        // stored, so the copies placed in the main menu must be those same stacks.
        if (e.getCurrentItem().equals(this.plugin.savedItems.get("%close%")))
        {
          p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
          p.closeInventory();
        }
        
        else if (e.getCurrentItem().equals(this.plugin.savedItems.get("%listwords%")))
        {
          if (p.hasPermission("chatsystem.listwords"))
          {
            InventoryUtils.openInventoryWordlist(p, 1);
            p.playSound(p.getLocation(), Sound.CLICK, 2.0F, 2.0F);
          }
          else
          {
            p.playSound(p.getLocation(), Sound.ITEM_BREAK, 2.0F, 2.0F);
            if (this.plugin.permissionRequest)
            {
              p.closeInventory();
              p.sendMessage(this.plugin.PermissionMessage);
            }
          } 
        }
        
        else if (e.getCurrentItem().equals(this.plugin.savedItems.get("%addword%")))
        {
          if (p.hasPermission("chatsystem.addword"))
          {
            p.sendMessage(this.plugin.MessageAddWord);
            // From now on, the player's next chat message is handled by ChatListener.onChatAddWord
            // as word input.
            this.plugin.AddWordList.add(p.getName());
            p.closeInventory();
            p.playSound(p.getLocation(), Sound.ANVIL_LAND, 2.0F, 2.0F);
          }
          else
          {
            p.playSound(p.getLocation(), Sound.ITEM_BREAK, 2.0F, 2.0F);
            if (this.plugin.permissionRequest)
            {
              p.closeInventory();
              p.sendMessage(this.plugin.PermissionMessage);
            }
          }
        }
        
        else if (e.getCurrentItem().equals(this.plugin.savedItems.get("%reloaditem%")))
        {
          
          if (p.hasPermission("chatsystem.reload"))
          {
            p.closeInventory();
            p.playSound(p.getLocation(), Sound.WITHER_SPAWN, 2.0F, 2.0F);
            p.sendMessage(this.plugin.ReloadMessageStart);
            // reloadPlugin runs between the two messages, so "finished" is only sent after it
            // returns.
            this.plugin.reloadPlugin();
            p.sendMessage(this.plugin.ReloadMessageFinished);
          }
          else
          {
            p.playSound(p.getLocation(), Sound.ITEM_BREAK, 2.0F, 2.0F);
            if (this.plugin.permissionRequest)
            {
              p.closeInventory();
              p.sendMessage(this.plugin.PermissionMessage);
            }
          }
        }        
      }
    }
    catch (Exception ex) {}
    
  }  
  
  
 
}
