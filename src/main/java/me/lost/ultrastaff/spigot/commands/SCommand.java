/*
 * Teleports a named online player to the sender's position, for players holding ultrastaff.s. The
 * target is told who pulled them before the teleport, and the sender then gets the success
 * message. Naming oneself only returns the success message without teleporting. Any argument count
 * other than one gets the usage line.
 */
package me.lost.ultrastaff.spigot.commands;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SCommand implements CommandExecutor{
	
	public UltraStaff plugin;
	
	public SCommand(UltraStaff pl) {
		plugin = pl;
	}
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}
		Player p = (Player) sender;
		FileConfiguration mensages = plugin.getMessages();
		String prefix = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.prefix"));
		String noperms = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.no_perms"));
		if(!p.hasPermission("ultrastaff.s")) {
			p.sendMessage(prefix + noperms);
			return true;
		}else if(args.length == 1){
			Player j = plugin.getServer().getPlayer(args[0]);
			String success = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.success"));
			if(j == null) {
				String noplayer = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.no_player").replace("%player%",args[0]));
				p.sendMessage(prefix + noplayer);
				return true;
			}else if(j == p){
				p.sendMessage(prefix + success);
				return true;
			}else {
				String tp = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.teleported").replaceAll("%player%", p.getName()));
				j.sendMessage(prefix + tp);
				// Moves the target to the sender's current location; the teleported notice was
				// sent to them just before.
				j.teleport(p);
				
				p.sendMessage(prefix + success);
			}
		}
		if(args.length == 0) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /s (player)");
			return true;
		}
		if(args.length > 1) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /s (player)");
			return true;
		}
		return true;
	}
	
}
