/*
 * Tracks which staff players have alerts on in one static list that the add, remove and membership
 * check share.
 */
package me.lost.ultrastaff.spigot.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class AlertsManager {
    public static List<Player> staffinalerts = new ArrayList<>();

    public static void removeStaff(Player player) {
         staffinalerts.remove(player);
    }
    /**
     * Adds without a duplicate check, and removeStaff drops only one copy.
     */
    public static void addStaff(Player player){
        staffinalerts.add(player);
    }

    public static boolean isActivateAlerts(Player player){
        if(staffinalerts.contains(player)){
            return true;
        } else {
            return false;
        }
    }
}
