/*
 * Reacts to four player events. Chat from a player with a pending staff-chat message is cancelled
 * and resent as a staffchat command. A joiner without ultrastaff.vanish.bypass has every vanished
 * online player hidden from them. Joins, quits and commands are each sent to the Discord logs
 * channel when their own send_logs flag is on. The config is read anew on each event, so the
 * current values apply.
 */
package me.lost.ultrastaff.spigot.utils;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.api.StaffChatApi;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Staff chat for players who toggled it, vanish for players who join later, and the Discord logs.
 */
public class PlayerListener implements Listener {
    public UltraStaff plugin;

    public PlayerListener(UltraStaff pl) {
        this.plugin = pl;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        String mensage = StaffChatApi.getStaffChatMessage(e.getPlayer(), e);
        if (mensage != null) {
            // Cancelling keeps the line out of public chat. Running it as staffchat sends it down
            // the same path as a typed /staffchat.
            e.setCancelled(true);
            e.getPlayer().performCommand("staffchat " + mensage);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Holders of the bypass permission skip the loop and keep seeing vanished players.
        if (!p.hasPermission("ultrastaff.vanish.bypass")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (VanishManager.isInVanish(player)) {
                    p.hidePlayer(player);
                }
            }
        }
        FileConfiguration config = plugin.getConfig();
        if (config.getBoolean("config.discord.send_logs.join")) {
            plugin.getBot().sendJoinLog(p.getName(), config.getString("config.discord.logs_channel"));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        FileConfiguration config = plugin.getConfig();
        if (config.getBoolean("config.discord.send_logs.leave")) {
            plugin.getBot().sendLeaveLog(e.getPlayer().getName(), config.getString("config.discord.logs_channel"));
        }
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
        FileConfiguration config = plugin.getConfig();
        if (config.getBoolean("config.discord.send_logs.command")) {
            // getMessage holds the whole typed line with its slash, for example /report Alex costs
            // $5. It is logged in the preprocess event, before the command itself runs.
            plugin.getBot().sendCMDLog(e.getPlayer().getName(), e.getMessage(), config.getString("config.discord.logs_channel"));
        }
    }
}
