/*
 * Plugin entry point that wires the command, utility and listener objects on enable, then loads
 * configuration into public fields that other classes read through getInstance. Startup order
 * matters: setDefaults reloads the file and fills in missing keys, and setMessages turns those
 * values into color-coded strings and picks MySQL or the file-based word store. Only after that
 * are the inventory built and the blacklist words loaded. onDisable clears the shared word list,
 * menu choices and saved items, and reloadPlugin chains disable and enable so a reload rebuilds
 * this state from the file.
 */
package at.daniel.ChatBlacklist;

import at.daniel.ChatBlacklist.Commands.command_chatblacklist;
import at.daniel.ChatBlacklist.Listeners.ChatListener;
import at.daniel.ChatBlacklist.Listeners.InventoryClickListener;
import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.InventoryUtils;
import at.daniel.ChatBlacklist.Utils.MySQL;
import at.daniel.ChatBlacklist.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	
	public static Plugin plugin;
	/**
	 * Set at the start of onEnable; getInstance returns null before that.
	 */
	static Main instance;
	/**
	 * Holds the color-converted prefix, which setMessages fills before building any message that
	 * embeds %prefix%.
	 */
	public String prefix = "";
	public int ChatCooldown = 0;
	public String ChatCooldownMessage = "";
	public String ReloadMessageStart = "";
	public String ReloadMessageFinished = "";
	public String MainInventoryName = "";
	public int MainInventoryrows = 0;
	public boolean animation = false;
	public List<String> design = new ArrayList<>();
	public boolean permissionRequest = false;
	public String PermissionMessage = "";
	public boolean mysqlenabled = false;
	public boolean PerformCommandOnWord = false;
	public boolean HideAdminWords = false;
	public boolean sendMessageOnWord = false;
	public String WordNotAllowedMesasge = "";
	public String command = "";
	public String ListInventoryName = "";
	/**
	 * Of these three maps only savedItems is emptied in onDisable.
	 */
	public HashMap<String, Integer> page = new HashMap<>();
	public HashMap<String, String> setWord = new HashMap<>();
	public HashMap<String, ItemStack> savedItems = new HashMap<>();
	public String hideChar = "";
	public List<String> AddWordList = new ArrayList<>();
	public String MessageAddWord = "";
	public String MessageAddWordSuccess = "";
	public String MessageAddWordAlreadyExists = "";
	
	
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§eChatBlacklist will be activated in a few seconds...");
		// Assigned first so getInstance works for everything constructed below.
		instance = this;
		// getCommand returns null if the plugin descriptor declares no chatblacklist command, and
		// this call would then throw.
		getCommand("chatblacklist").setExecutor(new command_chatblacklist(this));
		// Register Util classes
		new SystemUtils();
		new InventoryUtils();
		new ChatBlacklist();
		new MySQL();
		// Register Listeners
		new InventoryClickListener(this);
		new ChatListener(this);
		// Load config
		setDefaults();
		setMessages();
		// Set up inventory
		InventoryUtils.setUpInventory();
		
		// setMessages fills the MySQL connection fields only in this case, so it must run before
		// setUpMysql.
		if(mysqlenabled) {
			MySQL.setUpMysql();
			ChatBlacklist.SetWordsRunnable();
		}
		// Runs in both storage modes, after setFile or the MySQL setup has chosen where the words
		// come from.
		ChatBlacklist.setWords();
		
		Bukkit.getConsoleSender().sendMessage("§aChatBlacklist is now activated!");
	}
	
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§cChatBlacklist will be deactivated in a few seconds...");
		// Clearing shared static state means a following enable, as in reloadPlugin, starts from
		// an empty word list and menu selection.
		InventoryUtils.chooce.clear();
		ChatBlacklist.words.clear();
		savedItems.clear();
		Bukkit.getConsoleSender().sendMessage("§4ChatBlacklist is now deactivated!");
	}
	public static Main getInstance() {
		return instance;
	}
	/*
	 * Restarts the plugin by disabling and enabling it again.
	 */
	public void reloadPlugin() {
		// Bukkit runs onDisable and then onEnable, so every field is rebuilt from the config file
		// and the command executor is registered again.
		Bukkit.getPluginManager().disablePlugin(this);
		Bukkit.getPluginManager().enablePlugin(this);
	}
	public void setDefaults() {
		// Re-reads the file from disk so edits made since the last load take effect before
		// defaults are merged in.
		reloadConfig();
		// set up lists
		List<String> InventoryDesign = new ArrayList<>();
		// Each design entry is a number and a placeholder token separated by a semicolon; together
		// they form the default main inventory layout.
		InventoryDesign.add("1;%close%");
		InventoryDesign.add("5;%listwords%");
		InventoryDesign.add("6;%addword%");
		InventoryDesign.add("2;%placeholder%");
		InventoryDesign.add("3;%placeholder%");
		InventoryDesign.add("4;%placeholder%");
		InventoryDesign.add("7;%reloaditem%");
		InventoryDesign.add("8;%placeholder%");
		InventoryDesign.add("0;%placeholder%");
		
		// The same two-line lore is the default for every item below.
		List<String> lore = new ArrayList<>();
		lore.add("&adefault lore");
		lore.add("&7You can edit the lore and itemnames in the config!");
		// changing config options
		getConfig().options().header("--- Plugin by example_author --- \n"
									+ "--- ChatCooldownBypassPermission = chatsystem.bypasscooldown --- \n"
									+ "--- ReloadItemPermission = chatsystem.reload --- \n"
									+ "--- Word delete Permission = chatsystem.deleteword --- \n"
									+ "--- commanduse permission = chatsystem.usecommand --- \n"
									+ "--- list words = chatsystem.listwords --- \n"
									+ "--- add word = chatsystem.addword --- \n");
		// Settings
		getConfig().addDefault("prefix", "&1[&e&lChatSystem&1]&r ");
		getConfig().addDefault("Settings.ChatCooldown", 2);
		getConfig().addDefault("Settings.InventoryAnimation", false);
		getConfig().addDefault("Settings.PermissionRequest", false);
		getConfig().addDefault("Settings.PerformCommandOnWord", false);
		getConfig().addDefault("Settings.HideWordWithPermission", true);
		getConfig().addDefault("Settings.sendMessgeOnWordsending", true);
		getConfig().addDefault("Settings.CommandOnWord", "mute %player% 10m word:%word% cmd");
		getConfig().addDefault("Settings.HideChar", "*");
		
		
		// Messages
		getConfig().addDefault("Messages.ChatCooldownMessage", "%prefix% &cPlease wait a moment before chatting again!");
		getConfig().addDefault("Messages.ReloadMessageStart", "%prefix% &eReloading the config....");
		getConfig().addDefault("Messages.ReloadMessgeFinished", "%prefix% The config had been reloaded!");
		getConfig().addDefault("Messages.PermissionMessage", "%prefix% &cYou do not have enough permissions!");
		getConfig().addDefault("Messages.MessageWordNotAllowed", "%prefix% &cYou can not write the word %word%");
		getConfig().addDefault("Messages.AddingWordMessage", "%prefix% &7Please enter the word into the chat!");
		getConfig().addDefault("Messages.AddedWordAlreadyExists", "%prefix% &cThe word &b%word% &balready exists!");
		getConfig().addDefault("Messages.AddedWordSuccess", "%prefix% &aAdded word &b%word% &asuccessfully");
		
		// Inventory
		getConfig().addDefault("Inventory.MainInventory.Design", InventoryDesign);
		getConfig().addDefault("Inventory.MainInventory.rows", 1);
		getConfig().addDefault("Inventory.MainInventory.Name", "&cMain Inventory");
		getConfig().addDefault("Inventory.ListInventory.Name", "&cListInventory page &e#%page%");
		
		// Items
		getConfig().addDefault("Items.CloseItem.ID", "166:0");
		getConfig().addDefault("Items.CloseItem.Name", "&cclose menu");
		getConfig().addDefault("Items.CloseItem.Lore", lore);
		
		getConfig().addDefault("Items.ListItem.ID", "339:0");
		getConfig().addDefault("Items.ListItem.Name", "&alist words");
		getConfig().addDefault("Items.ListItem.Lore", lore);
		
		getConfig().addDefault("Items.AddItem.ID", "264:0");
		getConfig().addDefault("Items.AddItem.Name", "&badd word");
		getConfig().addDefault("Items.AddItem.Lore", lore);
		
		getConfig().addDefault("Items.placeHolder.ID", "160:7");
		getConfig().addDefault("Items.placeHolder.Name", " ");
		getConfig().addDefault("Items.placeHolder.Lore", lore);
		
		getConfig().addDefault("Items.ReloadItem.ID", "2:0");
		getConfig().addDefault("Items.ReloadItem.Name", "&4Reload config");
		getConfig().addDefault("Items.ReloadItem.Lore", lore);
		
		//MySQL
		getConfig().addDefault("MySQL.enabled", false);
		getConfig().addDefault("MySQL.host", "localhost");
		getConfig().addDefault("MySQL.port", "3306");
		getConfig().addDefault("MySQL.database", "DATABASENAME");
		getConfig().addDefault("MySQL.username", "USERNAME");
		getConfig().addDefault("MySQL.password", "PASSWORD");
		
		
		// copyDefaults adds each default that is missing from the loaded file and saveConfig
		// writes the result, so values already set are kept and new keys appear on first run.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public void setMessages() {
		// Read first so later messages can embed the finished prefix; & becomes §, the Minecraft
		// color-code marker, so &c turns into §c.
		prefix = getConfig().getString("prefix").replaceAll("&", "§");
		ChatCooldown = getConfig().getInt("Settings.ChatCooldown");
		// Colors are converted before %prefix% is substituted, so the inserted prefix, already
		// converted, is left as it is.
		ChatCooldownMessage = getConfig().getString("Messages.ChatCooldownMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		ReloadMessageStart = getConfig().getString("Messages.ReloadMessageStart").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		ReloadMessageFinished = getConfig().getString("Messages.ReloadMessgeFinished").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		animation = getConfig().getBoolean("Settings.InventoryAnimation");
		permissionRequest = getConfig().getBoolean("Settings.PermissionRequest");
		PermissionMessage = getConfig().getString("Messages.PermissionMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		mysqlenabled = getConfig().getBoolean("MySQL.enabled");
		// With MySQL on only the connection fields are stored; with it off setFile prepares the
		// file-based store, so exactly one storage path is configured.
		if(mysqlenabled) {
			MySQL.host = getConfig().getString("MySQL.host");
			MySQL.port = getConfig().getString("MySQL.port");
			MySQL.database = getConfig().getString("MySQL.database");
			MySQL.username = getConfig().getString("MySQL.username");
			MySQL.password = getConfig().getString("MySQL.password");
		} else {
			ChatBlacklist.setFile();
		}
		// Kept without color conversion, so its %player% and %word% placeholders are stored
		// exactly as written.
		command = getConfig().getString("Settings.CommandOnWord");
		PerformCommandOnWord = getConfig().getBoolean("Settings.PerformCommandOnWord");
		sendMessageOnWord = getConfig().getBoolean("Settings.sendMessgeOnWordsending");
		HideAdminWords = getConfig().getBoolean("Settings.HideWordWithPermission");
		WordNotAllowedMesasge = getConfig().getString("Messages.MessageWordNotAllowed").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		MainInventoryName = getConfig().getString("Inventory.MainInventory.Name").replaceAll("&", "§");
		ListInventoryName = getConfig().getString("Inventory.ListInventory.Name").replaceAll("&", "§");
		// The hide character also gets color conversion, so a configured value may carry a color
		// code.
		hideChar = getConfig().getString("Settings.HideChar").replaceAll("&", "§");
		MainInventoryrows = getConfig().getInt("Inventory.MainInventory.rows");
		// Returns the list from the file, or the default design added by setDefaults when the key
		// was absent.
		design = getConfig().getStringList("Inventory.MainInventory.Design");
		MainInventoryrows = getConfig().getInt("Inventory.MainInventory.rows");
		MessageAddWord = getConfig().getString("Messages.AddingWordMessage").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		MessageAddWordSuccess = getConfig().getString("Messages.AddedWordSuccess").replaceAll("&", "§").replaceAll("%prefix%", prefix);
		MessageAddWordAlreadyExists = getConfig().getString("Messages.AddedWordAlreadyExists").replaceAll("&", "§").replaceAll("%prefix%", prefix);
	}
}
