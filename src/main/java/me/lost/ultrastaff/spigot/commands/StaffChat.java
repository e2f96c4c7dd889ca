/*
 * Staff chat command for players with ultrastaff.staffchat. With no arguments it toggles the
 * sender in or out of the shared staff list. With arguments it sends the joined text, formatted by
 * config.staffchat_format, to every online holder of that permission, and once to Discord through
 * the plugin's bot.
 */
package me.lost.ultrastaff.spigot.commands;

import java.util.ArrayList;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class StaffChat implements CommandExecutor{

	public UltraStaff plugin;
	
	public StaffChat(UltraStaff pl) {
		plugin = pl;
	}
	
	/**
	 * Static, so the toggle list is shared across all instances and outlives each call; contains
	 * and remove match players with equals.
	 */
	public static ArrayList<Player> staff = new ArrayList<>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration mensages = plugin.getMessages();
		FileConfiguration config = plugin.getConfig();
		String prefix = ChatColor.translateAlternateColorCodes('&',mensages.getString("messages.prefix"));
		// Each reply string embeds the prefix and is built before the sender check, so all of them
		// are prepared on every call.
		String Activado = ChatColor.translateAlternateColorCodes('&',prefix + mensages.getString("messages.staffchat_enabled"));
		String Desactivado = ChatColor.translateAlternateColorCodes('&',prefix + mensages.getString("messages.staffchat_disabled"));
		String Noperm = ChatColor.translateAlternateColorCodes('&',prefix + mensages.getString("messages.no_perms"));
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}else {
			Player p = (Player) sender;
			if(args.length == 0) {
				if(p.hasPermission("ultrastaff.staffchat")) {
					// Running /staffchat again with no arguments removes the sender, so the
					// command flips state on each use.
					if(staff.contains(p)) {
						staff.remove(p);
						p.sendMessage(Desactivado);
					}else {
						staff.add(p);
						p.sendMessage(Activado);
					}
				}else {
					p.sendMessage(Noperm);
				}
				return true;
			}
			if(args.length >= 1) {
				if(p.hasPermission("ultrastaff.staffchat")) {
					// Arguments are rejoined with single spaces, so /staffchat hello there sends
					// "hello there".
					String mensage = String.join(" ", args);
					// Recipients are everyone online with the permission, whether or not they
					// toggled.
					for(Player player : Bukkit.getServer().getOnlinePlayers()) {
						if(player.hasPermission("ultrastaff.staffchat")) {
							player.sendMessage(
									ChatColor.translateAlternateColorCodes('&',
											config.getString("config.staffchat_format").replaceAll("%player_name%", sender.getName())
											.replace("%message%", mensage)));
						}
					}
					// Forward the message to Discord once, not once per online staff member
					String Canal = config.getString("config.discord.staffchat");
					String dcmensage = config.getString("config.discord.staffchat_discord_format");
					// %message% is replaced literally, while %player% goes through regex
					// replaceAll; the config is handed to the bot along with the text and channel.
					String traducido = dcmensage.replaceAll("%player%", p.getName()).replace("%message%", mensage);
					plugin.getBot().sendMessage(traducido, Canal, config);
				}else {
					p.sendMessage(Noperm);
				}
				return true;
			}
		}
		return false;
	}
	
}
