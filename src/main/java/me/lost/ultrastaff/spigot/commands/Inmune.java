/*
 * Maintains the config.immune_to_freeze name list that Freeze consults, through /inmune list,
 * /inmune add (player) and /inmune remove (player). The console path and the player path repeat
 * the same dispatch on argument count. The player path first requires ultrastaff.inmune and
 * differs in how remove matches names. Each successful change is written back with getConfig().set
 * and saveConfig, so it survives a restart. Duplicates are refused on add, and unknown subcommands
 * return without a reply.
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

public class Inmune implements CommandExecutor {

	public Inmune(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		/* Try to get the config from UltraStaff */
		FileConfiguration config = plugin.getConfig();
		FileConfiguration mensages = plugin.getMessages();

		/* Translate Bukkit colors */
		String prefix = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.prefix"));
		String noperms = ChatColor.translateAlternateColorCodes('&', mensages.getString("messages.no_perms"));

		// Non-player senders skip the permission check entirely, and replies go to the server
		// console sender.
		if (!(sender instanceof Player)) {

			CommandSender p = Bukkit.getConsoleSender();

			if (args.length == 0) {

				p.sendMessage(prefix + StaffColor.Color("&cUsage /inmune (add/remove/list)"));
				return true;

			} else if (args.length == 1) {

				if (args[0].equalsIgnoreCase("list")) {

					// The list is read again from the loaded config on every call, so it reflects
					// the latest add or remove.
					List<String> inmunelist = config.getStringList("config.immune_to_freeze");

					if (inmunelist.isEmpty()) {
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmunelist_empty")));
						return true;
					}

					// The inmunelist heading is sent without the prefix, followed by one colored
					// line for each stored name.
					String lista = mensages.getString("messages.inmunelist");
					p.sendMessage(StaffColor.Color(lista));

					for (String l : inmunelist) {
						p.sendMessage(StaffColor.Color("&b- &9" + l));
					}

					return true;

				} else if (args[0].equalsIgnoreCase("add")) {

					p.sendMessage(prefix + StaffColor.Color("&cUsage: /inmune add (player)"));
					return true;

				} else if (args[0].equalsIgnoreCase("remove")) {

					p.sendMessage(prefix + StaffColor.Color("&cUsage: /inmune remove (player)"));
					return true;

				}

				// An unrecognized single word, such as /inmune foo, falls through here with no
				// reply.
				return true;

				/* /inmune (add/remove) (player) */
			} else if (args.length == 2) {

				/* /inmune add (player) */
				if (args[0].equalsIgnoreCase("add")) {

					// Add needs the player online and stores getName(), the server's spelling, so
					// /inmune add steve for an online Steve records Steve, which is what Freeze's
					// case-sensitive match compares against.
					Player j = plugin.getServer().getPlayer(args[1]);

					if (j == null) {
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.no_player").replace("%player%", args[1])));
						return true;
					}

					List<String> inmuneplayers = config.getStringList("config.immune_to_freeze");

					if (inmuneplayers.contains(j.getName())) {
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.already_inmune").replaceAll("%player%", j.getName())));
						return true;
					}

					inmuneplayers.add(j.getName());

					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmune_add").replaceAll("%player%", j.getName())));

					/* Set then save config */
					plugin.getConfig().set("config.immune_to_freeze", inmuneplayers);
					// Setting the list changes only the loaded config; saveConfig then writes
					// every key of the config file to disk, not just this list.
					plugin.saveConfig();

					return true;
					/* /inmune remove (player) */
				} else if (args[0].equalsIgnoreCase("remove")) {

					// On the console, remove also looks the name up among online players, so an
					// offline name cannot be removed from here.
					Player j = plugin.getServer().getPlayer(args[1]);

					if (j == null) {
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.no_player").replace("%player%", args[1])));
						return true;
					}

					List<String> inmuneplayers = config.getStringList("config.immune_to_freeze");

					if (inmuneplayers.contains(j.getName())) {

						inmuneplayers.remove(j.getName());
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmune_remove").replaceAll("%player%", j.getName())));

						/* Set then save config */
						plugin.getConfig().set("config.immune_to_freeze", inmuneplayers);
						plugin.saveConfig();

					} else {
						p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.no_inmune").replace("%player%", args[1])));
						return true;
					}

					return true;

				}
				// Two arguments with any other first word also end without a reply.
				return true;
			}
			// More than two arguments; false makes Bukkit send the registered usage text.
			return false;
		}

		Player p = (Player) sender;

		// Only players face this permission check; everything below mirrors the console branch
		// except remove.
		if (!(p.hasPermission("ultrastaff.inmune"))) {

			p.sendMessage(prefix + noperms);
			return true;

		}

		if (args.length == 0) {

			p.sendMessage(prefix + StaffColor.Color("&cUsage /inmune (add/remove/list)"));
			return true;

		} else if (args.length == 1) {

			if (args[0].equalsIgnoreCase("list")) {

				List<String> inmunelist = config.getStringList("config.immune_to_freeze");

				if (inmunelist.isEmpty()) {
					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmunelist_empty")));
					return true;
				}

				String lista = mensages.getString("messages.inmunelist");
				p.sendMessage(StaffColor.Color(lista));

				for (String l : inmunelist) {
					p.sendMessage(StaffColor.Color("&b- &9" + l));
				}

				return true;

			} else if (args[0].equalsIgnoreCase("add")) {

				p.sendMessage(prefix + StaffColor.Color("&cUsage: /inmune add (player)"));
				return true;

			} else if (args[0].equalsIgnoreCase("remove")) {

				p.sendMessage(prefix + StaffColor.Color("&cUsage: /inmune remove (player)"));
				return true;

			}

			// Unknown single subcommands get no reply here either.
			return true;

			/* /inmune (add/remove) (player) */
		} else if (args.length == 2) {

			/* /inmune add (player) */
			if (args[0].equalsIgnoreCase("add")) {

				Player j = plugin.getServer().getPlayer(args[1]);

				if (j == null) {
					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.no_player").replace("%player%", args[1])));
					return true;
				}

				List<String> inmuneplayers = config.getStringList("config.immune_to_freeze");

				// Checking first keeps the stored list free of duplicate names.
				if (inmuneplayers.contains(j.getName())) {
					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.already_inmune").replaceAll("%player%", j.getName())));
					return true;
				}

				inmuneplayers.add(j.getName());

				p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmune_add").replaceAll("%player%", j.getName())));

				/* Set then save config */
				plugin.getConfig().set("config.immune_to_freeze", inmuneplayers);
				plugin.saveConfig();

				return true;
				/* /inmune remove (player) */
			} else if (args[0].equalsIgnoreCase("remove")) {

				// The player path removes the name exactly as typed, without an online lookup.
				// Offline names can be removed, but the case must match, so /inmune remove steve
				// leaves Steve in place.
				List<String> inmuneplayers = config.getStringList("config.immune_to_freeze");

				if (inmuneplayers.contains(args[1])) {

					inmuneplayers.remove(args[1]);
					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.inmune_remove").replace("%player%", args[1])));

					/* Set then save config */
					plugin.getConfig().set("config.immune_to_freeze", inmuneplayers);
					plugin.saveConfig();

				} else {
					p.sendMessage(prefix + StaffColor.Color(mensages.getString("messages.no_inmune").replace("%player%", args[1])));
					return true;
				}

				return true;

			}
			return true;
		}

		// Three or more arguments return false, so Bukkit shows the command's registered usage.
		return false;
	}

}
