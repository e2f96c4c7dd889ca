/*
 * Handles /fly, switching a player's allowFlight flag. With no arguments the sender toggles their
 * own flag under ultrastaff.fly. With one argument an online target is toggled under
 * ultrastaff.fly.others, and with more the usage line is shown. The shared texts come from the
 * plugin's messages file and are colored once, up front, so later lines just join the prefix and
 * the text.
 */
package me.lost.ultrastaff.spigot.commands;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor {

	public Fly(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}

		Player p = (Player) sender;

		FileConfiguration mensages = plugin.getMessages();

		/* Translate Bukkit colors */
		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));
		String noperms = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_perms"));
		String enable = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.fly_enabled"));
		String disabled = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.fly_disabled"));

		/* /fly */
		if (args.length == 0) {

			if (p.hasPermission("ultrastaff.fly")) {

				// The current flag decides the direction: true is switched off with fly_disabled,
				// and false is switched on with fly_enabled. The message goes out before the flag
				// changes.
				if (p.getAllowFlight()) {
					p.sendMessage(prefix + disabled);
					p.setAllowFlight(false);
				} else {
					p.sendMessage(prefix + enable);
					p.setAllowFlight(true);
				}

			} else {
				p.sendMessage(prefix + noperms);
			}

		}

		/* /fly (player) */
		if (args.length == 1) {

			// getPlayer resolves the name to an online player; naming yourself also works and
			// toggles your own flag under the others permission.
			Player j = plugin.getServer().getPlayer(args[0]);

			// The lookup runs before the permission check, so a sender lacking
			// ultrastaff.fly.others still gets no_player for a name that is not online.
			if (j == null) {
				String noplayer = mensages.getString("messages.no_player").replace("%player%", args[0]);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noplayer));
				return true;
			}

			if (p.hasPermission("ultrastaff.fly.others")) {
				if (j.getAllowFlight()) {

					String success = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.success"));
					String otherdisabled = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.other_fly_disabled"));

					p.sendMessage(prefix + success);
					// The target's message puts the sender's name in %player%, while the sender
					// only gets the generic success text.
					j.sendMessage(prefix + otherdisabled.replaceAll("%player%", p.getName()));

					j.setAllowFlight(false);

				} else {

					String otherenabled = prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.other_fly_enabled"));
					String success = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.success"));

					p.sendMessage(prefix + success);
					j.sendMessage(otherenabled.replaceAll("%player%", p.getName()));

					j.setAllowFlight(true);
				}
			} else {
				p.sendMessage(prefix + noperms);
				return true;
			}

		} /* If args are larger than 1 */
		if (args.length > 1) {

			p.sendMessage(prefix + ChatColor.RED + "Usage: /fly [player]");

		}

		// The self toggle, a successful target toggle and the usage line above all end here.
		return true;
	}
}
