/*
 * Toggles a player's vanish state for /vanish and tracks vanished players in a static list shared
 * by all instances. Vanishing hides the player from each online player who lacks
 * ultrastaff.vanish.bypass, and unvanishing shows them to everyone again. Both directions alert
 * holders of ultrastaff.vanish and confirm the change to the player.
 */
package me.lost.ultrastaff.spigot.commands;

import java.util.ArrayList;
import java.util.List;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {
	public UltraStaff plugin;
	public Vanish(UltraStaff pl) {
		plugin = pl;
	}
	/**
	 * Membership here is the only record of who is vanished and decides which way the command
	 * toggles; being static, it is shared by every Vanish instance.
	 */
	public static List<Player> staffenv = new ArrayList<Player>();
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}
		// Only the bare command is handled; with arguments the method returns false, which makes
		// Bukkit print the command's usage.
		if(args.length == 0) {
		Player p = (Player) sender;
		FileConfiguration mensages = plugin.getMessages();
		FileConfiguration config = plugin.getConfig();
		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));
		if(p.hasPermission("ultrastaff.vanish")) {
			if(staffenv.contains(p)) {
				// Every online player is shown the sender again, whatever their bypass permission.
				for(Player player : Bukkit.getOnlinePlayers()) {
					player.showPlayer(p);
					if(player.hasPermission("ultrastaff.vanish")) {
						player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.vanished_disabled_staff")).replaceAll("%player%", p.getName()));
					}
				}
				staffenv.remove(p);
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.vanish_disabled")));
				return true;
			}
			// Bypass holders keep seeing the vanished player and everyone else has them hidden;
			// ultrastaff.vanish holders get the alert either way.
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(player.hasPermission("ultrastaff.vanish.bypass")) {
					player.showPlayer(p);
				} else {
					player.hidePlayer(p);
				}
				if(player.hasPermission("ultrastaff.vanish")) {
					player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.vanished_enabled_staff")).replaceAll("%player%", p.getName()));
				}
			}
			// Added only after the hide loop, so the list matches the state just applied.
			staffenv.add(p);
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.vanish_enabled")));
		} else {
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_perms")));
		}
		return true;
		}
		return false;
	}
}
