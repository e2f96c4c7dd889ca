/*
 * Translates & colour codes, so "&cHi" becomes a red "Hi".
 */
package me.lost.ultrastaff.spigot.utils;

import org.bukkit.ChatColor;

public class StaffColor {
    public static String Color(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
