/*
 * Checks that with Settings.InventoryAnimation on, the /chatblacklist menu a player gets is a
 * separate inventory with InventoryUtils.chooce's title. It starts with fewer than nine slots
 * filled and within five seconds holds chooce's item in each of its nine slots.
 */
package at.daniel.ChatBlacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.daniel.ChatBlacklist.Utils.InventoryUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// With Settings.InventoryAnimation the menu opens empty and fills slot by slot.
class AnimationTest
{
  @TempDir
  static File root;

  static int filled(Inventory inventory)
  {
    int filled = 0;
    for (int slot = 0; slot < inventory.getSize(); slot++)
    {
      filled += inventory.getItem(slot) == null ? 0 : 1;
    }
    return filled;
  }

  @Test
  void menuFillsSlotBySlot() throws Exception
  {
    Path folder = Files.createDirectories(root.toPath().resolve("plugins/ChatBlacklist"));
    Files.write(folder.resolve("config.yml"), "Settings:\n  InventoryAnimation: true\n".getBytes("UTF-8"));
    Server server = new Server(root);
    Player player = server.join("Steve", "chatsystem.usecommand");
    server.chat(player, "/chatblacklist");
    Inventory open = player.getOpenInventory();
    assertNotSame(InventoryUtils.chooce, open);
    assertEquals(InventoryUtils.chooce.getName(), open.getTitle());
    // Fewer than 9 shows the fill had not finished when the command returned; 9 is the menu size
    // ConsoleTest asserts.
    assertTrue(filled(open) < 9);
    // The scheduler is never advanced here, so the test waits in real time, polling every 20 ms
    // for at most 5000 ms; on timeout the slot checks below fail.
    for (long end = System.currentTimeMillis() + 5000; filled(open) < 9 && System.currentTimeMillis() < end;)
    {
      Thread.sleep(20);
    }
    for (int slot = 0; slot < 9; slot++)
    {
      assertEquals(InventoryUtils.chooce.getItem(slot), open.getItem(slot));
    }
  }
}
