/*
 * Implements /freeze, which toggles one online player in and out of the shared static freezeds
 * list that isFrozen reads. The sender needs ultrastaff.freeze and exactly one argument, and an
 * offline name gets no_player. A player who is not yet frozen and whose name is on the immune list
 * is refused. Each toggle messages the target, then the sender, then every online holder of
 * ultrastaff.freeze.
 */
package me.lost.ultrastaff.spigot.commands;

import java.util.ArrayList;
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

public class Freeze implements CommandExecutor {

	public Freeze(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	/**
	 * Static, so every Freeze instance and every caller of isFrozen see the same frozen players;
	 * this class removes an entry only when /freeze names that player again.
	 */
	public static ArrayList<Player> freezeds = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}

		Player p = (Player) sender;
		// Texts and settings live in two separate files: messages come from getMessages, and the
		// immune list comes from getConfig.
		FileConfiguration mensages = plugin.getMessages();
		FileConfiguration config = plugin.getConfig();

		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));
		String Noperm = ChatColor.translateAlternateColorCodes('&', prefix + mensages.getString("messages.no_perms"));

		if (!(p.hasPermission("ultrastaff.freeze"))) {
			p.sendMessage(Noperm);
			return true;
		}

		// After these two checks exactly one argument remains, so the args.length == 1 block below
		// always runs.
		if (args.length == 0) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /freeze (player)");
			return true;
		} else if (args.length > 1) {
			p.sendMessage(prefix + ChatColor.RED + "Usage: /freeze (player)");
			return true;
		}

		if (args.length == 1) {

			Player j = plugin.getServer().getPlayer(args[0]);

			if (j == null) { // If player is null
				String noplayer = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_player").replace("%player%", args[0]));
				p.sendMessage(prefix + noplayer);
				return true;
			}

			// Immunity is an exact, case-sensitive name match against config.immune_to_freeze, the
			// list /inmune edits. It is checked only when freezing, so a player made immune while
			// frozen can still be unfrozen.
			List<String> inmuneplayers = config.getStringList("config.immune_to_freeze");

			if (!freezeds.contains(j) && inmuneplayers.contains(j.getName())) { // If player is inmune to freeze
				p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.cant_froze")));
				return true;
			}

			// Freeze code

			if (freezeds.contains(j)) {
				j.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.unfrozenbystaff").replaceAll("%player%", p.getName())));
				freezeds.remove(j);
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.unfroze").replaceAll("%player%", j.getName())));

				// The issuing staff member passed the same permission check above, so they receive
				// this alert as well as the unfroze confirmation.
				for (Player staff : Bukkit.getOnlinePlayers()) {
					if (staff.hasPermission("ultrastaff.freeze")) {

						staff.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
								mensages.getString("messages.unfroze_alert").replaceAll("%player%", j.getName()).replaceAll("%staff%", p.getName())));

					}
				}
				return true;
			} else {

				// Freezing mirrors unfreezing.
				j.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.frozenbystaff").replaceAll("%player%", p.getName())));
				freezeds.add(j);
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.froze").replaceAll("%player%", j.getName())));

				for (Player staff : Bukkit.getOnlinePlayers()) {
					if (staff.hasPermission("ultrastaff.freeze")) {

						staff.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',
								mensages.getString("messages.froze_alert").replaceAll("%player%", j.getName()).replaceAll("%staff%", p.getName())));

					}
				}

			}

		}

		return true;
	}

	/**
	 * Equivalent to freezeds.contains(p); a player never frozen, or one unfrozen by a second
	 * /freeze, returns false.
	 */
	public static boolean isFrozen(Player p) {
		if (freezeds.contains(p)) {
			return true;
		}

		return false;
	}

}
