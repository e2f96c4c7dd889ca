/*
 * Lets a player report another online player: the first argument names the target and the
 * remaining arguments form the reason. After validating both, it confirms to the reporter and
 * sends the configured alert lines to every online player holding ultrastaff.reports.alerts. It
 * then records the report through the plugin and, when enabled in the config, forwards it through
 * the plugin's bot to the configured reports channel.
 */
package me.lost.ultrastaff.spigot.commands;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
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

public class ReportCommand implements CommandExecutor{
	
	public UltraStaff plugin;

	public ReportCommand(UltraStaff pl) {
		plugin = pl;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}
		Player p = (Player) sender;
		// A target plus at least one word of reason is required.
		if(args.length < 2) {
			p.sendMessage(StaffColor.Color("&cUsage: /report (player) (reason)"));
			return true;
		}
		Player j = plugin.getServer().getPlayer(args[0]);
		FileConfiguration config = plugin.getConfig();
		FileConfiguration messages = plugin.getMessages();
		if(j == null) {
			p.sendMessage(StaffColor.Color(messages.getString("messages.no_player").replace("%player%",args[0])));
			return true;
		}
		// Identity comparison against the sender rejects self-reports.
		if(j == p) {
			p.sendMessage(StaffColor.Color(messages.getString("messages.cant_self_report")));
			return true;
		}
		StringBuilder reasonBuilder = new StringBuilder();
		// Joins everything after the target with spaces; for /report Steve x ray the reason
		// becomes "x ray" once trim drops the trailing space.
		for (int i = 1; i < args.length; i++) {
			reasonBuilder.append(args[i]).append(" ");
		}
		String reason = reasonBuilder.toString().trim();
		LocalDateTime now = LocalDateTime.now();
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		String date = now.format(format);
		String success = messages.getString("messages.success_report");
		List<String> alert = messages.getStringList("messages.report_registered");
		p.sendMessage(StaffColor.Color(success));
		for(Player staff : Bukkit.getOnlinePlayers()) {
			if(staff.hasPermission("ultrastaff.reports.alerts")) {
				for(String l : alert) {
					 // %reason% uses literal replace, so a reason containing $ or \ is inserted as
					 // typed; the other placeholders go through regex-based replaceAll.
					 staff.sendMessage(StaffColor.Color(l.replaceAll("%player%", p.getName()).replaceAll("%reported%", j.getName()).replace("%reason%", reason).replaceAll("%date%", date)));
				}
			}
		}
		UltraStaff.getPlugin(UltraStaff.class).addReport(p.getName(),j.getName(),reason,date);
		
		String canal = config.getString("config.discord.reports_channel");    
		
		// getBoolean yields false for a missing key, so Discord forwarding stays off unless the
		// option is set.
		Boolean act = config.getBoolean("config.discord.send_logs.report");
		
		if(act) UltraStaff.getPlugin(UltraStaff.class).getBot().sendReport(p.getName(),canal,j.getName(),date,reason);
		
		return true;
	}

}
