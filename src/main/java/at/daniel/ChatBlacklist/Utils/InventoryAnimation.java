/*
 * Opens an empty copy of a target inventory for a player. A separate thread then copies the
 * target's items into the open view one slot at a time, from the last slot down to slot 0, with a
 * 50 ms pause after each item. start opens the blank view and starts the thread, and a Thread can
 * only be started once, so each instance runs once. The loop calls stop when its checks fail or
 * after one full pass.
 */
package at.daniel.ChatBlacklist.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryAnimation implements Runnable
{
  
  private Thread thread;
  private Player player;
  private Inventory inv;
  private boolean running = false;
  
  int currow = 0;
  int slot = -1;
  int maxrow = 0;
  
  
  public InventoryAnimation(Player player, Inventory inv)
  {
    this.thread = new Thread(this);
    this.player = player;
    this.inv = inv;
  } 
  public void start()
  {
    maxrow = this.inv.getSize() / 9;
    // Copying starts at the last slot: a 54-slot inventory gives maxrow 6 and a starting slot of
    // 53.
    slot = maxrow * 9 - 1;
    // The copy has the same size and title as the target, which the title checks in run compare
    // against.
    Inventory iv = Bukkit.getServer().createInventory(null, this.inv.getSize(), this.inv.getName());
    this.player.openInventory(iv);
    this.running = true;
    this.thread.start();
  }
  
  
  @SuppressWarnings("deprecation")
  public void stop()
  {
    this.running = false;
    this.thread.stop();
  }
  
  public void run()
  {
    while (this.running)
    {
      
      if ((this.player == null) || (this.player.getOpenInventory() == null) || (this.player.getOpenInventory().getTitle() != this.inv.getName()) || (slot < 0))
      {
        stop();
      }
      
      
      // Fill the opened inventory slot by slot from the last slot backwards
      for (int x = maxrow * 9 - 1; x >= 0; x--)
      {
        if ((this.player == null) || (this.player.getOpenInventory() == null) || (this.player.getOpenInventory().getTitle() != this.inv.getName()) || (slot < 0))
        {
          stop();
        }
        
        // Empty slots are skipped without a pause, so only real items add delay.
        if (this.inv.getItem(slot) == null)
        {
          slot--;
          continue;
        }
        this.player.getOpenInventory().setItem(slot, this.inv.getItem(slot));
        slot--;       
        try
        {
          Thread.sleep(50L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        
      }
      
      
     // A single pass fills every slot, so the thread stops after it.
     stop();
    }
    
  }
}
