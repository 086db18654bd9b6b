/*
 * Runs the plugin with PermissionRequest and PerformCommandOnWord on, joins players holding chosen
 * permissions, and drives the menus by slot clicks and the filter by chat lines. The server, the
 * word list and the chat log are shared by all tests, so checks on them look only at entries a
 * test itself caused.
 */
package at.daniel.ChatBlacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.InventoryUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The player command, the main menu, the word list, the chat filter and the cooldown.
class PlayerTest
{
  @TempDir
  static File root;
  static Server server;
  static Main plugin;

  @BeforeAll
  static void start() throws Exception
  {
    Path folder = Files.createDirectories(root.toPath().resolve("plugins/ChatBlacklist"));
    Files.write(folder.resolve("config.yml"), "Settings:\n  PermissionRequest: true\n  PerformCommandOnWord: true\n".getBytes("UTF-8"));
    server = new Server(root);
    plugin = Main.getInstance();
  }

  static String title(Player player)
  {
    // Gives null when no inventory is open, so titles can be compared after a menu closes.
    return player.getOpenInventory() == null ? null : player.getOpenInventory().getTitle();
  }

  static String name(Player player, int slot)
  {
    return player.getOpenInventory().getItem(slot).getItemMeta().getDisplayName();
  }

  @Test
  void commandOpensTheMenuOnlyWithPermission()
  {
    Player staff = server.join("Staff", "chatsystem.usecommand");
    server.chat(staff, "/chatblacklist");
    // With animation off by default the player gets InventoryUtils.chooce itself, unlike the copy
    // AnimationTest sees.
    assertSame(InventoryUtils.chooce, staff.getOpenInventory());
    Player guest = server.join("Guest");
    server.chat(guest, "/chatblacklist");
    assertNull(guest.getOpenInventory());
    assertEquals(Arrays.asList(plugin.PermissionMessage), guest.sent);
  }

  @Test
  void menuItemsCloseListAddAndReload()
  {
    Player staff = server.join("Admin", "chatsystem.usecommand", "chatsystem.listwords", "chatsystem.addword", "chatsystem.reload");
    server.chat(staff, "/chatblacklist");
    // Main menu slots: 1 closes, 5 opens the word list, 6 waits for words in chat, 7 reloads.
    server.click(staff, 1);
    assertNull(staff.getOpenInventory());

    server.chat(staff, "/chatblacklist");
    server.click(staff, 5);
    assertEquals("§cListInventory page §e#1", title(staff));

    server.chat(staff, "/chatblacklist");
    server.click(staff, 6);
    assertNull(staff.getOpenInventory());
    server.chat(staff, "Menuword second menuword");
    // The chat line is split into words: Menuword and second are added, and the third, menuword,
    // is refused as a case-insensitive duplicate, each reply naming the word as typed.
    assertEquals(Arrays.asList(plugin.MessageAddWord, plugin.MessageAddWordSuccess.replace("%word%", "Menuword"),
        plugin.MessageAddWordSuccess.replace("%word%", "second"), plugin.MessageAddWordAlreadyExists.replace("%word%", "menuword")), staff.sent);
    assertTrue(ChatBlacklist.words.containsAll(Arrays.asList("menuword", "second")));
    assertFalse(server.chat.contains("<Admin> Menuword second menuword"));

    server.chat(staff, "/chatblacklist");
    server.click(staff, 7);
    assertNull(staff.getOpenInventory());
    assertTrue(staff.sent.containsAll(Arrays.asList(plugin.ReloadMessageStart, plugin.ReloadMessageFinished)));
  }

  @Test
  void menuItemWithoutPermissionRefuses()
  {
    Player staff = server.join("Helper", "chatsystem.usecommand");
    server.chat(staff, "/chatblacklist");
    server.click(staff, 6);
    // A refused click plays NOTE_PLING then ITEM_BREAK, closes the menu and does not put the
    // player in add-word mode.
    assertEquals(Arrays.asList(Sound.NOTE_PLING, Sound.ITEM_BREAK), staff.sounds);
    assertNull(staff.getOpenInventory());
    assertEquals(Arrays.asList(plugin.PermissionMessage), staff.sent);
    assertFalse(plugin.AddWordList.contains("Helper"));
  }

  @Test
  void wordListPagesWordActionCancelAndDelete()
  {
    // At least 30 words make a second list page.
    for (int i = 0; i < 30; i++)
    {
      ChatBlacklist.addWords("page" + i);
    }
    Player staff = server.join("Lister", "chatsystem.usecommand", "chatsystem.listwords", "chatsystem.deleteword");
    server.chat(staff, "/chatblacklist");
    server.click(staff, 5);
    // A list page shows 27 words in slots 18 to 44: index 26 sits in slot 44 of page 1 and index
    // 27 in slot 18 of page 2; slot 51 pages forward and 47 back.
    assertEquals("§b" + ChatBlacklist.words.get(26), name(staff, 44));
    server.click(staff, 51);
    assertEquals("§cListInventory page §e#2", title(staff));
    assertEquals("§b" + ChatBlacklist.words.get(27), name(staff, 18));
    server.click(staff, 47);
    assertEquals("§cListInventory page §e#1", title(staff));

    // Index 0 sits in slot 18 of page 1; in its action menu slot 2 cancels and slot 6 deletes,
    // both back to page 1, and list slot 4 returns to the main menu.
    String word = ChatBlacklist.words.get(0);
    server.click(staff, 18);
    assertEquals("§bWord - Action", title(staff));
    server.click(staff, 2);
    assertEquals("§cListInventory page §e#1", title(staff));
    server.click(staff, 18);
    server.click(staff, 6);
    assertEquals("§cListInventory page §e#1", title(staff));
    assertFalse(ChatBlacklist.words.contains(word));
    server.click(staff, 4);
    assertSame(InventoryUtils.chooce, staff.getOpenInventory());
  }

  @Test
  void filterBlocksRunsTheCommandAndMasksForBypass()
  {
    ChatBlacklist.addWords("darn");
    Player player = server.join("Bob");
    server.chat(player, "oh DARN it");
    assertEquals(Arrays.asList(plugin.WordNotAllowedMesasge.replace("%word%", "darn")), player.sent);
    // DARN matches in any case; the console logs the configured command run for Bob with the word.
    assertTrue(server.console.sent.contains("CONSOLE issued server command: /mute Bob 10m word:darn cmd"));
    server.chat(server.join("Vip", "chatsystem.bypass"), "oh Darn it");
    // A bypass player's message goes out with the word masked by HideChar, one per letter: Darn
    // gives ****.
    assertEquals("<Vip> oh **** it", server.chat.get(server.chat.size() - 1));
    assertFalse(server.chat.contains("<Bob> oh DARN it"));
  }

  @Test
  void cooldownHoldsTheSecondMessageUntilItsTicksPass()
  {
    Player player = server.join("Carl");
    server.chat(player, "first");
    server.chat(player, "second");
    assertEquals(Arrays.asList(plugin.ChatCooldownMessage), player.sent);
    // 20 ticks per second times the cooldown: with ChatCooldown 2 that is 40 ticks, after which
    // third goes through.
    server.getScheduler().advance(20 * plugin.ChatCooldown);
    server.chat(player, "third");
    assertEquals(Arrays.asList("<Carl> first", "<Carl> third"), server.chat.subList(server.chat.size() - 2, server.chat.size()));
    Player fast = server.join("Dan", "chatsystem.bypasscooldown");
    server.chat(fast, "one");
    server.chat(fast, "two");
    // With chatsystem.bypasscooldown both messages go out and no cooldown message is sent.
    assertTrue(fast.sent.isEmpty() && server.chat.contains("<Dan> two"));
  }
}
