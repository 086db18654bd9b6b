/*
 * Builds and opens the plugin's menus. setUpInventory prepares the main menu chooce in three steps
 * that must run in order: create it with a size taken from config, fill plugin.savedItems from the
 * Items section of the config, then place items following the plugin.design entries.
 * openInventoryWordlist builds a new 54-slot page on every call and records the page in
 * plugin.page. It opens the page either directly or through InventoryAnimation, depending on
 * plugin.animation. plugin is taken from Main.getInstance when the class is first used.
 */
package at.daniel.ChatBlacklist.Utils;

import at.daniel.ChatBlacklist.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryUtils
{
  static Main plugin = Main.getInstance();
  public static Inventory chooce;
  
  
  public static void openInventorySelectCategory(Player p)
  {
    if (plugin.animation)
    {
    InventoryAnimation an = new InventoryAnimation(p, chooce);
    an.start();
    }
    else
    {
      p.openInventory(chooce);
    }
    p.playSound(p.getLocation(), Sound.NOTE_PLING, 2.0F, 2.0F);    
  }  
  
  public static void openInventoryWordlist(Player p, int page)
  {
    
    // The page is stored before the title is built, so the title and InventoryClickListener's
    // title check use the same number.
    plugin.page.put(p.getName(), page);
    Inventory inv = Bukkit.getServer().createInventory(null, 54, plugin.ListInventoryName
        .replaceAll("%page%", String.valueOf(plugin.page.get(p.getName()))));
    ItemStack glass = SystemUtils.createItemStack(Material.STAINED_GLASS_PANE, " ", (short)11, 1, "", "", "", "");
    inv.setItem(0, glass);
    inv.setItem(1, glass);
    inv.setItem(2, glass);
    inv.setItem(4, SystemUtils.createItemStack(Material.WOOD_DOOR, "§4<--", (short)0, 1, "", "", "", ""));
    inv.setItem(6, glass);
    inv.setItem(7, glass);
    inv.setItem(8, glass);
    inv.setItem(12, glass);
    inv.setItem(13, glass);
    inv.setItem(14, glass);
    
    
    
    // One page can show 27 words
    List<String> words = ChatBlacklist.words;
    // With 60 words, page 1 shows words 0-26, page 2 shows 27-53 and page 3 shows 54-59. Pages 1
    // and 2 get a ">>" arrow because 60 exceeds 27 and 54, while page 3 gets none.
    if (words.size() > 27 * page)
    {
      inv.setItem(51, SystemUtils.createItemStack(Material.ARROW, "§a>>", (short)0, 1, "", "", "", ""));
    }
    if (page != 1)
    {
      inv.setItem(47, SystemUtils.createItemStack(Material.ARROW, "§c<<", (short)0, 1, "", "", "", "")); 
    }
    // Words fill slots 18 to 44, three full rows, one word per slot.
    int sl = 18;
    for (int x = 27 * page - 27; (x < 27 * page) && (x < words.size()); x++)
    {
      inv.setItem(sl, SystemUtils.createItemStack(Material.PAPER, "§b" + words.get(x), (short)0, 1, "", "", "", ""));
      sl++;
    }
    
    
    if (plugin.animation)
    {
      InventoryAnimation an = new InventoryAnimation(p, inv);
      an.start(); 
    }
    else
    {
      p.openInventory(inv);
    }    
  }
  
  
  
  public static void setUpInventory()
  {
    createInvnentorys();
    setItems();
    setItemsInInventory();
  }  
  
  
  public static void setItemsInInventory()
  {
    for (String item : plugin.design)
    {
      // Each design entry has the form "slot;key"; for example, "4;%close%" puts the close item in
      // slot 4. An entry without ';' or without a numeric slot throws.
      int slot = Integer.parseInt(item.split(";")[0]);
      ItemStack s = plugin.savedItems.get(item.split(";")[1]);
      if (s == null)
      {
        // A key with no stored item leaves that slot as air instead of failing.
        s = new ItemStack(Material.AIR);
      }
      chooce.setItem(slot, s);
    }
  }  
  
  
  public static void setItems()
  {
    plugin.savedItems.put("%close%", getItem("CloseItem"));
    plugin.savedItems.put("%listwords%", getItem("ListItem"));
    plugin.savedItems.put("%addword%", getItem("AddItem"));
    plugin.savedItems.put("%placeholder%", getItem("placeHolder"));
    plugin.savedItems.put("%reloaditem%", getItem("ReloadItem"));
  }  
  
  public static void createInvnentorys()
  {
    int rows = plugin.MainInventoryrows;
    // Up to six rows are turned into slots (3 becomes 27); larger values are capped at 54, the
    // largest chest size.
    if (rows <= 6)
    {
      rows *= 9;
    }
    else
    {
      rows = 54;
    }
    
    chooce = Bukkit.getServer().createInventory(null, rows, plugin.MainInventoryName); 
  }  
  
  
  // Create Item Stacks from the config
  public static ItemStack getItem(String ItemNameInConfig)
  {
    String id = plugin.getConfig().getString("Items." + ItemNameInConfig + ".ID");
    String name = plugin.getConfig().getString("Items." + ItemNameInConfig + ".Name").replaceAll("&", "§");
    List<String> lore = SystemUtils.formatStringList(plugin.getConfig().getStringList("Items." + ItemNameInConfig + ".Lore"));    
    // The ID must have the form "type:data", for example "1:0"; both parts are parsed as numbers
    // and passed to the legacy numeric Material lookup.
    int ID = Integer.parseInt(id.split(":")[0]);
    int data = Integer.parseInt(id.split(":")[1]);
    @SuppressWarnings("deprecation")
    ItemStack s = new ItemStack(Material.getMaterial(ID), 1, (short)data);
    ItemMeta m = s.getItemMeta();
    m.setDisplayName(name);
    m.setLore(lore);
    s.setItemMeta(m);
    return s;    
  }
  
  
}
