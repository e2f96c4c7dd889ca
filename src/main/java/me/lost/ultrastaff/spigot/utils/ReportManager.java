/*
 * Handles the reports command for players holding ultrastaff.reports. A single argument other than
 * discard or d is looked up through the plugin's getReports. Discard or d followed by exactly two
 * names removes that report through removeReport, after a further ultrastaff.reports.discard
 * check. Shorter discard forms only print usage, and senders that are not players are turned away.
 */
package me.lost.ultrastaff.spigot.utils;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ReportManager implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players are refused before the Player cast below.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command is only for players");
            return true;
        }
        FileConfiguration messages = UltraStaff.getPlugin(UltraStaff.class).getMessages();

        Player p = (Player)sender;

        if (!p.hasPermission("ultrastaff.reports")) {
            String prefix = messages.getString("messages.prefix");
            p.sendMessage(StaffColor.Color(prefix + messages.getString("messages.no_perms")));
            return true;
        }

        if (args.length == 0) {
            p.sendMessage(StaffColor.Color("&cUsage: /reports (player/discard)"));
            return true;
        }

        if (args.length == 1) {
            // Any single word other than discard or d is read as a player name, as in /reports
            // Steve.
            if (!(args[0].equalsIgnoreCase("discard")) && !(args[0].equalsIgnoreCase("d"))) {
                UltraStaff.getPlugin(UltraStaff.class).getReports(args[0],p);
                return true;
            }
            // A bare /reports discard checks the discard permission first, so players lacking it
            // see the no-permission message instead of usage.
            if (!p.hasPermission("ultrastaff.reports.discard")) {

                String prefix = messages.getString("messages.prefix");
                p.sendMessage(StaffColor.Color(prefix + messages.getString("messages.no_perms")));
                return true;
            }
            p.sendMessage(StaffColor.Color("&cUsage: /reports discard (player) (reported)"));
            return true;
        }

        // Two arguments are never enough for a discard, whatever the first word is.
        if (args.length == 2) {
            p.sendMessage(StaffColor.Color("&cUsage: /reports discard (player) (reported)"));
            return true;
        }

        if (args.length == 3 && (args[0].equalsIgnoreCase("discard") || args[0].equalsIgnoreCase("d"))) {
            if (!p.hasPermission("ultrastaff.reports.discard")) {
                String prefix = messages.getString("messages.prefix");
                p.sendMessage(StaffColor.Color(prefix + messages.getString("messages.no_perms")));
                return true;
            }
            String player = args[1];
            String reported = args[2];
            UltraStaff.getPlugin(UltraStaff.class).removeReport(player,reported,p);
            return true;
        }

        // This is reached for three arguments not starting with discard or d, or for four or more.
        // Returning false makes Bukkit show the command's usage.
        return false;
    }
}
