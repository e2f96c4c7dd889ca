/*
 * Lets a player who holds ultrastaff.invsee open another online player's inventory with /invsee
 * (player). Console senders, offline names and the sender's own name are rejected with a message.
 * Any argument count other than one gets the usage line.
 */
package me.lost.ultrastaff.spigot.commands;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Invsee implements CommandExecutor {

	public Invsee(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}

		Player p = (Player) sender;

		FileConfiguration mensages = plugin.getMessages();

		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));

		String noperms = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_perms"));

		if (!(p.hasPermission("ultrastaff.invsee"))) {
			p.sendMessage(prefix + noperms);
			return true;
		}

		if (args.length == 1) {

			if (!(p.hasPermission("ultrastaff.invsee"))) {

				p.sendMessage(prefix + noperms);
				return true;
			}

			Player j = plugin.getServer().getPlayer(args[0]);

			if (j == null) {
				String noplayer = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_player").replace("%player%", args[0]));
				p.sendMessage(prefix + noplayer);
				return true;
			}

			// The reference comparison catches a sender naming themselves.
			if (j == p) {
				p.sendMessage(prefix + ChatColor.RED + "You can't open your own inventory");
				return true;
			}

			String open = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.invsee"));

			// getInventory is the target's live inventory, so the opened view shows their current
			// items, and changes made there affect the target directly.
			Inventory inv = j.getInventory();

			p.sendMessage(prefix + open.replaceAll("%player%", j.getName()));

			p.openInventory(inv);

		}

		// Covers both no arguments and two or more; after a successful open args.length is 1, so
		// this block is skipped.
		if (args.length != 1) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /invsee (player)");
			return true;
		}

		// Reached after a successful open.
		return true;
	}
}
