/*
 * Handles the chatblacklist command. Players with the use permission get the category-selection
 * inventory whatever they typed. The console instead works through text subcommands chosen by
 * argument count: one argument for list or reload, two for add or remove, and anything else prints
 * usage.
 */
package at.daniel.ChatBlacklist.Commands;

import at.daniel.ChatBlacklist.Main;
import at.daniel.ChatBlacklist.Utils.ChatBlacklist;
import at.daniel.ChatBlacklist.Utils.InventoryUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command_chatblacklist implements CommandExecutor {

	/**
	 * Read at reply time for prefix and message text, so replies follow the config loaded by the
	 * latest reload.
	 */
	private Main plugin;
	
	public command_chatblacklist(Main plugin) {
		this.plugin = plugin;
	}
	/**
	 * Uses the alias actually typed as label, so the help matches what the sender entered.
	 */
	void sendHelp(CommandSender sender, String label) {
		sender.sendMessage(plugin.prefix + "§6Usage: §1/" + label + " list");
		sender.sendMessage(plugin.prefix + "§6Usage: §1/" + label + " add [word]");
		sender.sendMessage(plugin.prefix + "§6Usage: §1/" + label + " remove [word]");
		sender.sendMessage(plugin.prefix + "§6Usage: §1/" + label + " reload");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("chatsystem.usecommand")) {
				InventoryUtils.openInventorySelectCategory(p);
			} else {
				p.sendMessage(plugin.PermissionMessage);
			}
		} else {
			if(args.length == 0) {
				sendHelp(sender, label);
			} else if(args.length == 1) {
				// Console commands
				//  - /chatblacklist list
				//  - /chatblacklist reload
				if(args[0].equalsIgnoreCase("list")) {
					// Each word is followed by a space, so words a and b print as "a b " after the
					// header.
					StringBuilder b = new StringBuilder();
					b.append("§bBlacklisted words: §c");
					for(String word : ChatBlacklist.words) {
						b.append(word + " ");
					}
					sender.sendMessage(b.toString());
					return false;
				} else if(args[0].equalsIgnoreCase("reload")) {
					sender.sendMessage(plugin.ReloadMessageStart);
					// Disables and re-enables the whole plugin, so the finish message comes after
					// onEnable has reloaded the config and words.
					plugin.reloadPlugin();
					sender.sendMessage(plugin.ReloadMessageFinished);
				} else {
					sendHelp(sender, label);
				}
			} else if(args.length == 2) {
				// Console commands
				//  - /chatblacklist add [word]
				//  - /chatblacklist remove [word]
				if(args[0].equalsIgnoreCase("add")) {
					String word = args[1];
					// The lookup uses the lowercased form, so typing Foo checks for foo, while the
					// original spelling is passed on and echoed.
					if(!ChatBlacklist.words.contains(word.toLowerCase())) {
						ChatBlacklist.addWords(word);
						sender.sendMessage(plugin.prefix + "§aThe word §c" + word + " §ahas been added to the blacklist!");
					} else {
						sender.sendMessage(plugin.prefix + "§4The word §b" + word + " §4is already on the blacklist!");
					}
				} else if(args[0].equalsIgnoreCase("remove")) {
					String word = args[1];
					if(ChatBlacklist.words.contains(word.toLowerCase())) {
						ChatBlacklist.removeWord(word);
						sender.sendMessage(plugin.prefix + "§aThe word §c" + word + " §ahas been removed from the blacklist!");
					} else {
						sender.sendMessage(plugin.prefix + "§4The word §b" + word + " §4is not on the blacklist!");
					}
				} else {
					sendHelp(sender, label);
				}
			} else {
				sendHelp(sender, label);
			}
		}
		return false;
	}
}
