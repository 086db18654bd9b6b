/*
 * Runs the plugin with the config it writes itself, since no config.yml is written first, and
 * drives it through console commands. All tests share one server, one plugin and one growing
 * console log, so each reads only the lines its own command produced, and the word list carries
 * over between tests. The stop test enables the plugin again at its end so tests run after it
 * still find it active.
 */
package at.daniel.ChatBlacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.InventoryUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Enable, the console command and its help, reload and disable.
class ConsoleTest
{
  @TempDir
  static File root;
  static Server server;
  static Main plugin;

  @BeforeAll
  static void start() throws Exception
  {
    server = new Server(root);
    plugin = Main.getInstance();
  }

  // What the console is sent for the line after the server's echo of it.
  static List<String> console(String line)
  {
    // The +1 skips the echo; the copy is needed because subList is only a view of the log, which
    // keeps growing with later commands.
    int from = server.console.sent.size() + 1;
    server.dispatchCommand(server.console, line);
    return new ArrayList<String>(server.console.sent.subList(from, server.console.sent.size()));
  }

  static Path file(String name)
  {
    return root.toPath().resolve("plugins/ChatBlacklist/" + name);
  }

  @Test
  void enableWritesTheConfigAndWordsAndBuildsTheMenu() throws Exception
  {
    String config = new String(Files.readAllBytes(file("config.yml")), "UTF-8");
    assertTrue(config.startsWith("# --- Plugin by example_author --- \n"), config);
    for (String line : Arrays.asList("prefix: '&1[&e&lChatSystem&1]&r '", "  InventoryAnimation: false", "  HideChar: '*'",
        "  ReloadMessgeFinished: '%prefix% The config had been reloaded!'", "    - 7;%reloaditem%", "    ID: '166:0'",
        "    - '&7You can edit the lore and itemnames in the config!'", "  database: DATABASENAME"))
    {
      // Matching with the trailing newline requires each default to end the line, not just begin a
      // longer one.
      assertTrue(config.contains(line + "\n"), line);
    }
    assertTrue(Files.exists(file("words.yml")));
    assertEquals("§cMain Inventory", InventoryUtils.chooce.getName());
    assertEquals(9, InventoryUtils.chooce.getSize());
    assertEquals(Material.BARRIER, InventoryUtils.chooce.getItem(1).getType());
    assertEquals("§cclose menu", InventoryUtils.chooce.getItem(1).getItemMeta().getDisplayName());
    assertEquals(Material.GRASS, InventoryUtils.chooce.getItem(7).getType());
    assertTrue(server.console.sent.contains("§aChatBlacklist is now activated!"));
  }

  @Test
  void helpForNoUnknownOrTooManyArguments()
  {
    // No argument, an unknown subcommand and add with two words all fall back to the same
    // four-line help.
    for (String line : Arrays.asList("chatblacklist", "chatblacklist what", "chatblacklist add two words"))
    {
      List<String> help = console(line);
      assertEquals(4, help.size(), line);
      assertEquals(plugin.prefix + "§6Usage: §1/chatblacklist add [word]", help.get(1));
    }
  }

  @Test
  void listShowsTheWords()
  {
    console("chatblacklist add listone");
    console("chatblacklist add listtwo");
    String list = console("chatblacklist list").get(0);
    // Words appear in the order they were added, each followed by one space.
    assertTrue(list.startsWith("§bBlacklisted words: §c") && list.contains("listone listtwo "), list);
  }

  @Test
  void addStoresLowerCaseOrSaysItIsThere() throws Exception
  {
    // The reply keeps the typed case while the list and words.yml hold lowercase, and the
    // duplicate check ignores case, so ADDME is refused.
    assertEquals(Arrays.asList(plugin.prefix + "§aThe word §cAddMe §ahas been added to the blacklist!"), console("chatblacklist add AddMe"));
    assertTrue(ChatBlacklist.words.contains("addme"));
    assertTrue(new String(Files.readAllBytes(file("words.yml")), "UTF-8").contains("- addme\n"));
    assertEquals(Arrays.asList(plugin.prefix + "§4The word §bADDME §4is already on the blacklist!"), console("chatblacklist add ADDME"));
  }

  @Test
  void removeTakesTheWordOrSaysItIsNotThere()
  {
    console("chatblacklist add removeme");
    assertEquals(Arrays.asList(plugin.prefix + "§aThe word §cRemoveMe §ahas been removed from the blacklist!"), console("chatblacklist remove RemoveMe"));
    assertFalse(ChatBlacklist.words.contains("removeme"));
    // A second remove finds nothing and echoes the word as typed.
    assertEquals(Arrays.asList(plugin.prefix + "§4The word §bremoveme §4is not on the blacklist!"), console("chatblacklist remove removeme"));
  }

  @Test
  void reloadReadsTheConfigAgainAndListenersAnswerOnce() throws Exception
  {
    console("chatblacklist add reloadword");
    // Raises ChatCooldown from the default 2 to 7 in the file; if the default ever differs,
    // replace changes nothing and the 7 check fails.
    Files.write(file("config.yml"), new String(Files.readAllBytes(file("config.yml")), "UTF-8").replace("ChatCooldown: 2", "ChatCooldown: 7").getBytes("UTF-8"));
    List<String> said = console("chatblacklist reload");
    assertEquals(plugin.ReloadMessageStart, said.get(0));
    assertEquals(plugin.ReloadMessageFinished, said.get(said.size() - 1));
    assertEquals(7, plugin.ChatCooldown);
    Player player = server.join("Reloaded");
    server.chat(player, "a reloadword");
    // Exactly one message shows a single chat listener answers after the reload, and reloadword,
    // added before it, is still blocked.
    assertEquals(Arrays.asList(plugin.WordNotAllowedMesasge.replace("%word%", "reloadword")), player.sent);
  }

  @Test
  void stopDisablesThePlugin()
  {
    server.stop();
    List<String> sent = server.console.sent;
    assertEquals(Arrays.asList("§cChatBlacklist will be deactivated in a few seconds...", "§4ChatBlacklist is now deactivated!"), sent.subList(sent.size() - 2, sent.size()));
    // Disabling clears the in-memory word list.
    assertTrue(ChatBlacklist.words.isEmpty());
    // Re-enabled so later tests find the plugin running.
    server.getPluginManager().enablePlugin(plugin);
  }
}
