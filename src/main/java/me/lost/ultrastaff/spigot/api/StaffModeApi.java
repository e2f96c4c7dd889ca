/*
 * Exposes StaffModeManager's staff-mode check as a static method; the constructor only keeps the
 * plugin reference, which plays no part in the check.
 */
package me.lost.ultrastaff.spigot.api;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.utils.StaffModeManager;

import org.bukkit.entity.Player;

public class StaffModeApi {

	public StaffModeApi(UltraStaff pl) {
		plugin = pl;
	}

	public UltraStaff plugin;

	public static boolean isInStaffMode(Player p) {
		if (StaffModeManager.isInStaffMode(p)) {
			return true;
		}

		return false;
	}
}
