/*
 * Reports whether a player is vanished by checking membership in Vanish.staffenv, the list that
 * staff mode also fills.
 */
package me.lost.ultrastaff.spigot.utils;

import me.lost.ultrastaff.spigot.commands.Vanish;

import org.bukkit.entity.Player;

public class VanishManager {
    public static boolean isInVanish(Player p) {
        if (Vanish.staffenv.contains(p)) {
            return true;
        } else {
            return false;
        }
    }
}
