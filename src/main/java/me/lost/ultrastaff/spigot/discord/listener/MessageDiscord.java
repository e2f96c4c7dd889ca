/*
 * Relays messages from the configured Discord staff-chat channel into the game. When the bridge is
 * enabled and a message comes from a person rather than a bot, each online player with the
 * staff-chat permission gets it in the staffchat_format_discord format.
 */
package me.lost.ultrastaff.spigot.discord.listener;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.utils.StaffColor;

import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MessageDiscord extends ListenerAdapter {

    private UltraStaff plugin = UltraStaff.getInstance();

    @Override
    public void onGuildMessageReceived(GuildMessageReceivedEvent e) {

        // The config is fetched on every message, so changes to the flag, channel or format apply
        // to the next message once reloaded.
        FileConfiguration config = UltraStaff.getPlugin(UltraStaff.class).getConfig();

        Boolean si = config.getBoolean("config.discord.enabled");

        if(!si){
            return;
        }

        String canalid = config.getString("config.discord.staffchat");
        String mensagecanalid = e.getChannel().getId();


        if(e.getMessage() == null){
            return;
        }

        // Skipping bots stops this bot, or another bridge, from having its own posts echoed back
        // into the game.
        if(e.getAuthor().isBot()){
            return;
        }

        if(e.getAuthor().equals(e.getJDA().getSelfUser())){
            return;
        }

        // Only messages in the channel whose id is set at config.discord.staffchat are relayed;
        // other channels are ignored.
        if(canalid.equals(mensagecanalid)){

            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("ultrastaff.staffchat")) {

                    String format = config.getString("config.staffchat_format_discord");
                    // literal replacement so '$' or '\' in names and messages are kept as typed
                    String message = format.replace("%player_name%", e.getAuthor().getName()).replace("%message%", e.getMessage().getContentRaw());
                    // With the format "&b%player_name%: %message%", author "Alex" and text "hi",
                    // the result "&bAlex: hi" goes through the same StaffColor.Color helper that
                    // run uses.
                    staff.sendMessage(StaffColor.Color(message));

                }
            }

        }




    }




}
