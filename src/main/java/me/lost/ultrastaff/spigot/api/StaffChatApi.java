/*
 * Answers static queries against the StaffChat.staff collection, so callers need no instance; the
 * constructor just keeps the plugin reference.
 */
package me.lost.ultrastaff.spigot.api;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.commands.StaffChat;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class StaffChatApi {

	public StaffChatApi(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	public static boolean isInStaffChat(Player p) {
		if (StaffChat.staff.contains(p)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null for anyone outside staff chat, so callers must check for null before using the
	 * text.
	 */
	public static String getStaffChatMessage(Player p, AsyncPlayerChatEvent event) {
		if (isInStaffChat(p)) {
			return event.getMessage();
		}
		return null;
	}

}
