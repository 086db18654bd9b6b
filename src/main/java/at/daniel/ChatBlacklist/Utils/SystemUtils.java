/*
 * Shared helpers for config text and menu items: formatting string lists, masking a word, and
 * building display items. plugin is taken from Main.getInstance when the class is first used.
 */
package at.daniel.ChatBlacklist.Utils;

import at.daniel.ChatBlacklist.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SystemUtils
{
  
  static Main plugin = Main.getInstance();
  
  // Format String list
  public static List<String> formatStringList(List<String> list)
  {
    List<String> result = new ArrayList<String>();
    for (String str : list)
    {
      // Turns '&' into '§' and fills in the prefix; with prefix "P", "&aHi %prefix%" becomes "§aHi
      // P".
      result.add(str.replaceAll("&", "§").replaceAll("%prefix%", plugin.prefix)); 
    }
    return result;
  }
  
  // Replace word with hide characters of the same length
  public static String getBlocked(String word)
  {
    StringBuilder builder = new StringBuilder();
    // Adds one hideChar per character of the word, so "bad" with '*' gives "***".
    for (int x = word.length(); x > 0; x--)
    {
      builder.append(plugin.hideChar);
    }    
    return builder.toString();
  }
  
  // Create ItemStack
  @SuppressWarnings("deprecation")
  public static ItemStack createItemStack(Material mat, String name, short data, int amount, String lore1, String lore2, String lore3,
    String lore4)
  {
    // Lore arguments passed as the literal "" are left out; every caller in this code passes four
    // of them, which gives an empty lore.
    ArrayList<String> lore = new ArrayList<String>();
    if (lore1 != "")
    {
      lore.add(lore1);
    }
    if (lore2 != "")
    {
      lore.add(lore2);
    }
    if (lore3 != "")
    {
      lore.add(lore3);
    }
    if (lore4 != "")
    {
      lore.add(lore4);
    }
    ItemStack item = new ItemStack(mat, amount, data);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(lore);
    // The item is marked unbreakable, and its tooltip hides attributes, the unbreakable tag and
    // enchantments.
    meta.spigot().setUnbreakable(true);
    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);      
    item.setItemMeta(meta);
    return item;
  }
  
}
