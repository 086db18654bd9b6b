/*
 * Runs the plugin against a MySQL-compatible server at localhost:3306, database test, user root
 * with an empty password, and checks the words through a second connection of its own. Before the
 * plugin starts it records whether table ChatBlacklist already existed, so the cleanup either
 * deletes just the three words these tests insert or drops the table.
 */
package at.daniel.ChatBlacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.MySQL;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// With MySQL.enabled the words live in table ChatBlacklist of this machine's MariaDB.
class MySQLTest
{
  @TempDir
  static File root;
  static Server server;
  static Connection other;
  static boolean tableWasThere;

  @BeforeAll
  static void start() throws Exception
  {
    other = DriverManager.getConnection("jdbc:mysql://localhost:3306/test", "root", "");
    tableWasThere = other.getMetaData().getTables(null, null, "ChatBlacklist", null).next();
    Path folder = Files.createDirectories(root.toPath().resolve("plugins/ChatBlacklist"));
    // Only the MySQL section is written; the port is given quoted, as a string.
    Files.write(folder.resolve("config.yml"), ("MySQL:\n  enabled: true\n  host: localhost\n  port: '3306'\n  database: test\n"
        + "  username: root\n  password: ''\n").getBytes("UTF-8"));
    server = new Server(root);
  }

  @AfterAll
  static void leaveTheTableAsFound() throws Exception
  {
    // The plugin is stopped and its connection closed before the cleanup statement runs.
    server.stop();
    MySQL.disconnect();
    other.createStatement().executeUpdate(tableWasThere ? "DELETE FROM ChatBlacklist WHERE word IN ('sqlword', 'otherword', 'afterreload')"
        : "DROP TABLE ChatBlacklist");
    other.close();
  }

  static List<String> rows(String word) throws Exception
  {
    List<String> rows = new ArrayList<String>();
    // Collects every matching row, so a word stored twice yields two entries and fails the
    // single-element checks.
    ResultSet result = other.createStatement().executeQuery("SELECT word FROM ChatBlacklist WHERE word = '" + word + "'");
    while (result.next())
    {
      rows.add(result.getString(1));
    }
    return rows;
  }

  @Test
  void addListFilterAndRemoveUseTheTable() throws Exception
  {
    server.dispatchCommand(server.console, "chatblacklist add SqlWord");
    // SqlWord is stored lowercase.
    assertEquals(Arrays.asList("sqlword"), rows("sqlword"));
    server.dispatchCommand(server.console, "chatblacklist list");
    assertTrue(server.console.sent.get(server.console.sent.size() - 1).contains("sqlword "));
    Player player = server.join("Eve");
    server.chat(player, "my SqlWord");
    // This class sends no other chat, so an empty log means the message was blocked although its
    // case differs from the stored word.
    assertTrue(server.chat.isEmpty());
    server.dispatchCommand(server.console, "chatblacklist remove sqlword");
    assertEquals(Arrays.asList(), rows("sqlword"));
    assertFalse(ChatBlacklist.words.contains("sqlword"));
  }

  @Test
  void everyTwelveThousandTicksItReconnectsAndReloads() throws Exception
  {
    // The row is inserted behind the plugin's back and its connection closed; advancing 12000
    // ticks, ten minutes at 20 ticks per second, must reconnect and reload the words, picking up
    // otherword.
    other.createStatement().executeUpdate("INSERT INTO ChatBlacklist (word) VALUES ('otherword')");
    MySQL.getConnection().close();
    server.getScheduler().advance(12000);
    assertTrue(MySQL.isConnected());
    assertTrue(ChatBlacklist.words.contains("otherword"));
  }

  @Test
  void reloadKeepsTheTable() throws Exception
  {
    server.dispatchCommand(server.console, "chatblacklist reload");
    server.dispatchCommand(server.console, "chatblacklist add afterreload");
    // Adding after a reload still writes one row to the table and the list.
    assertEquals(Arrays.asList("afterreload"), rows("afterreload"));
    assertTrue(ChatBlacklist.words.contains("afterreload"));
  }
}
