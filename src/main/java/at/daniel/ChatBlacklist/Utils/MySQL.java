/*
 * Keeps one JDBC connection to a MySQL server in a static field. The connection is built from the
 * host, port, database and credentials that callers must assign to the public fields first.
 * setUpMysql runs disconnect, then connect, then its table statement, and each SQLException is
 * printed rather than thrown.
 */
package at.daniel.ChatBlacklist.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQL
{
  
  public static String host;
  public static String port;
  public static String database;
  public static String username;
  public static String password;
  /**
   * Null until a connect succeeds; a failed connect keeps whatever value was there before.
   */
  static Connection con;
  
  // Connects and creates the word table if it is missing
  public static void setUpMysql()
  {
    disconnect();
    connect();
    try
    {
      getConnection().prepareStatement("CREATE TABLE IF NOT EXISTS ChatBlacklist (word VARCHAR(200))").executeUpdate();
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void connect()
  {
    try
    {
      con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void disconnect()
  {
    if (con != null)
    {
      try
      {
        con.close();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public static boolean isConnected()
  {
    try
    {
      // isValid waits up to 5 seconds for the driver's check, and a thrown SQLException counts as
      // not connected.
      return con != null && con.isValid(5);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  public static Connection getConnection()
  {
    return con;
  }
  
}
