/*
 * Toggles whether the sending player is registered with AlertsManager, for players who hold
 * ultrastaff.alerts. The current state comes from AlertsManager.isActivateAlerts and the opposite
 * action is applied. The matching alerts_disabled or alerts_enabled text from the messages file is
 * sent after the change. Console senders are refused before any configuration is read.
 */
package me.lost.ultrastaff.spigot.commands;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.utils.AlertsManager;
import me.lost.ultrastaff.spigot.utils.StaffColor;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AlertsCommand implements CommandExecutor {

	public AlertsCommand(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "This command is only for players");
			return true;
		}
		Player jugador = (Player) sender;
		FileConfiguration messages = plugin.getMessages();

		String prefix = StaffColor.Color(messages.getString("messages.prefix"));

		if (jugador.hasPermission("ultrastaff.alerts")) {
			if (AlertsManager.isActivateAlerts(jugador)) {
				AlertsManager.removeStaff(jugador);
				jugador.sendMessage(prefix + StaffColor.Color(messages.getString("messages.alerts_disabled")));
			} else {
				AlertsManager.addStaff(jugador);
				jugador.sendMessage(prefix + StaffColor.Color(messages.getString("messages.alerts_enabled")));
			}

			return true;
		}

		// Without the permission the alert state is left untouched and only the no_perms text is
		// sent.
		jugador.sendMessage(StaffColor.Color(prefix + messages.getString("messages.no_perms")));

		return true;
	}

}
