/*
 * Filters player chat against the shared blacklist and also takes in new blacklist words. Each
 * chat event passes through three handlers. onChatAddWord uses the whole message of a player in
 * plugin.AddWordList as words to add. onChatCooldown limits how often a player may chat, using a
 * list of names that a delayed scheduler task clears. onChat cancels any message that contains a
 * blacklisted word, or masks the word for permitted players. The second and third handlers skip
 * players in AddWordList, so a message from those players is treated only as word input.
 */
package at.daniel.ChatBlacklist.Listeners;

import at.daniel.ChatBlacklist.Main;
import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener
{
  private Main plugin;
  
  public ChatListener(Main plugin)
  {
    this.plugin = plugin;
    // Registration happens in the constructor, so creating an instance is enough to receive chat
    // events.
    Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
  }
  
  /**
   * Player names are added here on the chat thread and removed by a delayed task on the server
   * scheduler; while a name is present, that player's messages are cancelled.
   */
  public List<String> cooldown = new ArrayList<String>();
  
  
  @SuppressWarnings("deprecation")
  @EventHandler
  public void onChatAddWord(AsyncPlayerChatEvent e)
  {
    Player p = e.getPlayer();
    
    if (this.plugin.AddWordList.contains(p.getName()))
    {
      // Cancelling keeps the player's word input out of public chat.
      e.setCancelled(true);
      String[] words =  e.getMessage().split(" ");
      for (String w : words)
      {
        // The duplicate check and the stored word are lowercase, so "Bad" and "bad" count as the
        // same word, while the reply repeats the player's own casing.
        if (ChatBlacklist.words.contains(w.toLowerCase()))
        {
          p.sendMessage(this.plugin.MessageAddWordAlreadyExists.replaceAll("%word%", w));
        }
        else
        {
          ChatBlacklist.addWords(w.toLowerCase());
          p.sendMessage(this.plugin.MessageAddWordSuccess.replaceAll("%word%", w));
        }      
        
      }
      // Removing the name ends add-word mode after a single message, so the player's next message
      // is normal chat again.
      this.plugin.AddWordList.remove(p.getName());
      return;
    }
    
    
    
  }
  
  
  @EventHandler
  public void onChatCooldown(AsyncPlayerChatEvent e)
  {
    Player p = e.getPlayer();
    
    // If player wants to add a word - cancel
    if (this.plugin.AddWordList.contains(p.getName()))
    {
      return;
    }
    
    // If player has Bypass permission - cancel
    if (p.hasPermission("chatsystem.bypasscooldown"))
    {
      return;
    }
    
    // Check if player is in cooldown
    if (cooldown.contains(p.getName()))
    {
      p.sendMessage(this.plugin.ChatCooldownMessage);
      e.setCancelled(true);
      return;
    }
    
    
    // The delay is in server ticks at 20 per second; with ChatCooldown 3 the task runs after 60
    // ticks, about three seconds later.
    cooldown.add(p.getName());
    Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable()
    {
      public void run()
      {
        cooldown.remove(p.getName());
      }
    }, 20 * this.plugin.ChatCooldown);
  }
  
  
  @EventHandler
  public void onChat(AsyncPlayerChatEvent e)
  {
    
    if (e.isCancelled())
    {
      return;
    }
    
    Player p = e.getPlayer();
    
    // If player wants to add a word - cancel
    if (this.plugin.AddWordList.contains(p.getName()))
    {
      return;
    }
    
    // If player has Bypass permission
    boolean vip = false;
    // A player with the bypass permission is only spared when HideAdminWords is true; otherwise
    // vip stays false and their message is blocked like anyone else's.
    if (p.hasPermission("chatsystem.bypass"))
    {
      vip = this.plugin.HideAdminWords;
    }
    
    List<String> words = ChatBlacklist.getWords();
    String message = e.getMessage();
    for (String str : words)
    {
      // This is a substring test on the lowercased message, so a listed "cat" also matches inside
      // "concatenate".
      if (e.getMessage().toLowerCase().contains(str))
      {
        if (vip)
        {
          
          // Masking lowercases the whole message, so "Hi BAD" with hideChar '*' becomes "hi ***";
          // later matches keep masking the same working copy.
          message = message.toLowerCase().replaceAll(str, SystemUtils.getBlocked(str));
          continue;
        }
        
        // The first matching word ends the handler through the return below, so the command and
        // the message only ever name that one word.
        e.setCancelled(true);
        
        if (this.plugin.PerformCommandOnWord)
        {
          Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
            this.plugin.command.replaceAll("%player%", p.getName())
            .replaceAll("%word%", str));
        }
        if (this.plugin.sendMessageOnWord)
        {
          p.sendMessage(this.plugin.WordNotAllowedMesasge.replaceAll("%word%", str));
        }        
        return;
      }
    }
    
    // When no word matched, this writes back the unchanged text; when vip masking happened, it
    // writes the masked text.
    if (!e.isCancelled())
    {
      e.setMessage(message);
    }
  }
  
}
