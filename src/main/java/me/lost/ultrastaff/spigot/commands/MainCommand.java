/*
 * Handles the plugin's main command. With one argument it runs reload, version or permissions;
 * with none it prints the configured help list; anything else gets a usage line. Console senders
 * and players go through two parallel branches that send the same text: the console branch has no
 * permission check, while the player branch is gated on ultrastaff.staffchat. Reload asks the
 * plugin to re-read its messages file and then its config. Every path returns true, so Bukkit
 * never falls back to printing the command's usage.
 */
package me.lost.ultrastaff.spigot.commands;

import java.util.List;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.utils.StaffColor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor{
	
	/**
	 * Plugin instance passed in at construction; it supplies the messages file, config, version
	 * and nombre used in every reply.
	 */
	public UltraStaff plugin;
	
	public MainCommand(UltraStaff pl) {
		plugin = pl;
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Messages are fetched once per call, so the text used later in this call is what was
		// loaded before any reload done here.
		FileConfiguration mensages = plugin.getMessages();
		// Divider of dashes in green strikethrough, reused as header and footer of the help and
		// permissions listings.
		String linea = ChatColor.translateAlternateColorCodes('&',"&a&m----------------");
		// The prefix is color-translated once here and prepended to most replies in both branches.
		String prefix = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.prefix"));
		// Non-player senders take this branch, and every reply in it goes to Bukkit's console
		// sender rather than back to sender itself.
		if(!(sender instanceof Player)) {
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")) {
					// The success text is read and sent before reloading, so it comes from the
					// messages as they stood before the reload.
					String success = mensages.getString("messages.success");
					Bukkit.getConsoleSender().sendMessage(prefix + StaffColor.Color(success));
					// Messages are reloaded first, then the main config; both reloads are done by
					// the plugin.
					plugin.reloadMessages();
					plugin.reloadConfig();
					return true;
				}else if(args[0].equalsIgnoreCase("version")) {
					Bukkit.getConsoleSender().sendMessage(prefix + StaffColor.Color("&aVersion: " + plugin.version));
					return true;
				}else if(args[0].equalsIgnoreCase("permissions")) {
					// The permission list is fixed text here, not read from the messages file, and
					// is duplicated in the player branch, so both copies must be edited together.
					Bukkit.getConsoleSender().sendMessage(prefix + linea);
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.staffmode > /staffmode: Enable or disable staffmode");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.vanish > /vanish: Enable or disable vanish mode");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.vanish.bypass");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.staffchat > /staffchat [message]: Enable or disable staffchat");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.invsee > /invsee (player): Open inventory of player");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.reports > /report: report a player");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.reports.alerts");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.fly > /fly [player]: Enable or disable fly mode");
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.fly.others");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.freeze > /freeze (player): Freeze a player");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.inmune > /inmune (add/remove/list): Edit the players immune to freeze");
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "ultrastaff.s > /s (player): Teleport a player to your position");
					
					Bukkit.getConsoleSender().sendMessage(prefix + linea);
					
					return true;
				}else {
					
					Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.RED + "Usage: /staffutils [reload/version/permissions]");
					return true;
				}
			}else {
				// Zero arguments or two or more land here. The header resets color after the first
				// divider so nombre shows in its own colors; the footer has no reset, so nombre
				// inherits the divider's formatting unless it carries its own codes.
				Bukkit.getConsoleSender().sendMessage(linea + ChatColor.RESET + plugin.nombre + linea);
				// Each entry of messages.help_message is sent as its own line; a missing key
				// yields an empty list, leaving only the header and footer.
				List<String> lineas = mensages.getStringList("messages.help_message");
				for(String l : lineas) {
					Bukkit.getConsoleSender().sendMessage(StaffColor.Color(l));
				}
				Bukkit.getConsoleSender().sendMessage(linea + plugin.nombre + linea);
			}
			return true;
		}else {
			Player p = (Player) sender;
			// Players without ultrastaff.staffchat get only the no_perms message whatever the
			// arguments, so this one permission gates every subcommand, reload included.
			if(!p.hasPermission("ultrastaff.staffchat")) {
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.no_perms")));
				return true;
			}else if(args.length == 0) {
				// Always true here, because players lacking the permission already returned above.
				if(p.hasPermission("ultrastaff.staffchat")) {
					p.sendMessage(linea + ChatColor.RESET + plugin.nombre + linea);
					List<String> lineas = mensages.getStringList("messages.help_message");
					for(String l : lineas) {
						p.sendMessage(StaffColor.Color(l));
					}
					p.sendMessage(linea + plugin.nombre + linea);
				}
				return true;
			}else if(args.length == 1) {
				// Subcommand names match case-insensitively, so RELOAD or Reload behave like
				// reload.
				if(args[0].equalsIgnoreCase("reload")) {
					String success = mensages.getString("messages.success");
					p.sendMessage(prefix + StaffColor.Color(success));
					plugin.reloadMessages();
					plugin.reloadConfig();
					return true;
				}else if(args[0].equalsIgnoreCase("version")) {
					p.sendMessage(prefix + StaffColor.Color("&aVersion: " + plugin.version));
					return true;
				}else if(args[0].equalsIgnoreCase("permissions")) {
					// Same fixed permission listing as the console branch, sent to the player
					// instead.
					p.sendMessage(prefix + linea);
					
					p.sendMessage(ChatColor.RED + "ultrastaff.staffmode > /staffmode: Enable or disable staffmode");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.vanish > /vanish: Enable or disable vanish mode");
					p.sendMessage(ChatColor.RED + "ultrastaff.vanish.bypass");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.staffchat > /staffchat [message]: Enable or disable staffchat");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.invsee > /invsee (player): Open inventory of player");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.reports > /report: report a player");
					p.sendMessage(ChatColor.RED + "ultrastaff.reports.alerts");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.fly > /fly [player]: Enable or disable fly mode");
					p.sendMessage(ChatColor.RED + "ultrastaff.fly.others");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.freeze > /freeze (player): Freeze a player");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.inmune > /inmune (add/remove/list): Edit the players immune to freeze");
					
					p.sendMessage(ChatColor.RED + "ultrastaff.s > /s (player): Teleport a player to your position");
					p.sendMessage(prefix + linea);
					return true;
				}else {
					// There is no return here; control reaches the final return.
					p.sendMessage(prefix + ChatColor.RED + "Usage: /staffutils [subcommand]");
				}
			}
			// Two or more arguments get the usage line and also end in the final return.
			if(args.length > 1) {
				p.sendMessage(prefix + ChatColor.RED + "Usage: /staffutils [subcommand]");
			}
			
		}
		return true;
	}
	
}
