/*
 * Connects a Discord bot for the plugin and posts staff-chat text and embed logs for reports,
 * leaves, commands and joins. run must succeed first because it fills jda, and every send method
 * returns early while jda is null. Each embed method reads its own section under config.discord,
 * fills in the placeholders, and queues the embed to the channel whose id it is given. disconnect
 * shuts the bot down and clears jda, so later sends do nothing.
 */
package me.lost.ultrastaff.spigot.discord;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.discord.listener.MessageDiscord;
import me.lost.ultrastaff.spigot.utils.StaffColor;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.requests.GatewayIntent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Discord {

    /**
     * Null until run succeeds and again after disconnect; the send methods check it before using
     * it.
     */
    public JDA jda;


    /**
     * The status must be a JDA status key and tipo must match an Activity.ActivityType constant
     * name exactly, for example "PLAYING"; a wrong case makes valueOf throw.
     */
    public void run(String token, String status, String tipo, String actividad) {
        try {
            // awaitReady blocks the calling thread until the bot has logged in and is ready, so
            // the console line below can read the bot's own user name.
            jda = JDABuilder.createDefault(token)
                    .enableIntents(GatewayIntent.GUILD_MESSAGES, GatewayIntent.GUILD_MEMBERS)
                    .addEventListeners(new MessageDiscord())
                    .setStatus(OnlineStatus.fromKey(status))
                    .setActivity(Activity.of(Activity.ActivityType.valueOf(tipo), actividad))
                    .build()
                    .awaitReady();
            Bukkit.getConsoleSender().sendMessage(StaffColor.Color("&a&lBot is online : " + jda.getSelfUser().getName()));
        } catch (Exception e) {
            // Every failure in the chain is reported as a bad token, including a bad activity type
            // or an interrupted wait, and jda stays null.
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lBot token is not valid"));
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Raw error: " + e);
        }
    }

    //this is the logic of Staff chat.
    public void sendMessage(String mensage, String ChannelID, FileConfiguration config) {

        // The enabled flag is read before the checks but only tested after the channel lookup, so
        // a disabled bridge still returns without sending.
        Boolean si = config.getBoolean("config.discord.enabled");


        if (this.jda == null) {
            return;
        }

        // Null when the bot cannot see a channel with this id; the method then sends nothing.
        final TextChannel canal = this.jda.getTextChannelById(ChannelID);

        if (canal == null) {
            return;
        }

        if (si) {

            // queue sends without waiting, so this returns before Discord has accepted the
            // message.
            canal.sendMessage(mensage).queue();
            return;

        }
    }


    //Report Embed
    public void sendReport(String player, String ChannelID, String reported, String date, String reason) {

        // Any exception below, from a missing config key or a null channel, ends in the catch at
        // the bottom, which logs it, and no embed is sent.
        try {

            FileConfiguration config = UltraStaff.getInstance().getConfig();
            Boolean si = config.getBoolean("config.discord.enabled");

            // Only this embed method and sendMessage check the enabled flag; the leave, command
            // and join logs do not.
            if (!si) {
                return;
            }

            if (this.jda == null) {
                return;
            }

            //here get skin of the player
            String avatar = "http://cravatar.eu/helmavatar/" + reported + "/128.png";


            final TextChannel canal = this.jda.getTextChannelById(ChannelID);


            EmbedBuilder embed = new EmbedBuilder();

            String color = config.getString("config.discord.Report.color");
            String footerText = config.getString("config.discord.Report.footer.text");
            String footerIcon = config.getString("config.discord.Report.footer.icon_url");

            //that wont let run
            if (footerText == null) {
                // Footer text and icon are required, so the embed is dropped rather than sent
                // without them.
                Bukkit.getLogger().severe("Footer text is null that is required");
                return;
            }

            //that wont let run
            if (footerIcon == null) {
                Bukkit.getLogger().severe("Footer icon is null that is required");
                return;
            }

            //only com error in console.
            try {
                // Color.decode takes a value such as "#FF0000" (red) or "0xFF0000"; if it is
                // invalid or missing, only this message is logged and the embed goes out with no
                // colour.
                embed.setColor(Color.decode(color));
            } catch (Exception e) {
                Bukkit.getLogger().severe("Embed Color is not valid");
            }

            // The reason is free text, so it is replaced literally; a '$' or '\' in it stays as typed.
            embed.setFooter(footerText.replaceAll("%player%", player).replace("%reason%", reason).replaceAll("%date%", date).replaceAll("%reported%", reported), footerIcon);
            // With the title "%player% reported %reported%", player "Steve" and reported "Alex",
            // the title becomes "Steve reported Alex"; a missing title key makes replaceAll run on
            // null and the outer catch logs it.
            embed.setTitle(config.getString("config.discord.Report.title").replaceAll("%player%", player).replace("%reason%", reason).replaceAll("%date%", date).replaceAll("%reported%", reported));
            embed.setDescription(config.getString("config.discord.Report.description").replaceAll("%player%", player).replace("%reason%", reason).replaceAll("%date%", date).replaceAll("%reported%", reported));

            // Each list entry becomes one embed field, in config order; an empty or missing list
            // adds no fields.
            List<Map<?, ?>> fields = config.getMapList("config.discord.Report.fields");

            for (Map<?, ?> field : fields) {
                // Each entry needs name, value and inline keys; a missing inline gives null, which
                // cannot unbox to the boolean that addField takes, so the outer catch fires.
                embed.addField(field.get("name").toString().replaceAll("%player%", player).replace("%reason%", reason).replaceAll("%date%", date).replaceAll("%reported%", reported),
                        field.get("value").toString().replaceAll("%player%", player).replace("%reason%", reason).replaceAll("%date%", date).replaceAll("%reported%", reported), (Boolean) field.get("inline"));
            }

            embed.setThumbnail(avatar);
            // The reported player's head image, built from the reported name, is set as the
            // thumbnail just before sending.
            canal.sendMessage(embed.build()).queue();

        } catch (Exception e) {
            Bukkit.getLogger().severe("Error found in config.yml -> Report embed");
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Raw error: " + e.getMessage());
        }


    }


    // Leave Embed
    public void sendLeaveLog(String player, String ChannelID) {

        // Same steps as sendReport but with the Leavelog section and only the %player%
        // placeholder.
        try {

            if (this.jda == null) {
                return;
            }


            //here get skin of the player
            String avatar = "http://cravatar.eu/helmavatar/" + player + "/128.png";


            final TextChannel canal = this.jda.getTextChannelById(ChannelID);


            EmbedBuilder embed = new EmbedBuilder();

            // The config is read on each call, so edits that are reloaded apply to the next leave
            // without a restart.
            FileConfiguration config = UltraStaff.getPlugin(UltraStaff.class).getConfig();

            String color = config.getString("config.discord.Leavelog.color");
            String footerText = config.getString("config.discord.Leavelog.footer.text");
            String footerIcon = config.getString("config.discord.Leavelog.footer.icon_url");

            //that wont let run
            if (footerText == null) {
                Bukkit.getLogger().severe("Footer text is null that is required");
                return;
            }

            //that wont let run
            if (footerIcon == null) {
                Bukkit.getLogger().severe("Footer icon is null that is required");
                return;
            }

            //only com error in console.
            try {
                embed.setColor(Color.decode(color));
            } catch (Exception e) {
                Bukkit.getLogger().severe("Embed Color is not valid");
            }

            // With the footer "%player% left" and player "Steve", the footer becomes "Steve left".
            embed.setFooter(footerText.replaceAll("%player%", player), footerIcon);
            embed.setTitle(config.getString("config.discord.Leavelog.title").replaceAll("%player%", player));
            embed.setDescription(config.getString("config.discord.Leavelog.description").replaceAll("%player%", player));

            List<Map<?, ?>> fields = config.getMapList("config.discord.Leavelog.fields");

            for (Map<?, ?> field : fields) {
                // Field entries follow the same name, value and inline rule as in sendReport.
                embed.addField(field.get("name").toString().replaceAll("%player%", player), field.get("value").toString().replaceAll("%player%", player), (Boolean) field.get("inline"));
            }

            embed.setThumbnail(avatar);
            canal.sendMessage(embed.build()).queue();

        } catch (Exception e) {
            Bukkit.getLogger().severe("Error found in config.yml -> LeaveLog");
            Bukkit.getLogger().severe(e + " " + e.getMessage());
        }


    }

    // Command Embed
    public void sendCMDLog(String player, String command, String ChannelID) {

        // Placeholders are %player% and %command%. Command text is replaced literally.
        try {

            // Same steps as the other logs, using the Commandlog section; the avatar comes from
            // the player who ran the command.
            if (this.jda == null) {
                return;
            }


            //here get skin of the player
            String avatar = "http://cravatar.eu/helmavatar/" + player + "/128.png";


            final TextChannel canal = this.jda.getTextChannelById(ChannelID);


            EmbedBuilder embed = new EmbedBuilder();


            FileConfiguration config = UltraStaff.getPlugin(UltraStaff.class).getConfig();

            String color = config.getString("config.discord.Commandlog.color");
            String footerText = config.getString("config.discord.Commandlog.footer.text");
            String footerIcon = config.getString("config.discord.Commandlog.footer.icon_url");

            //that wont let run
            if (footerText == null) {
                Bukkit.getLogger().severe("Footer text is null that is required");
                return;
            }

            //that wont let run
            if (footerIcon == null) {
                Bukkit.getLogger().severe("Footer icon is null that is required");
                return;
            }

            //only com error in console.
            try {
                embed.setColor(Color.decode(color));
            } catch (Exception e) {
                Bukkit.getLogger().severe("Embed Color is not valid");
            }

            // With the footer "%player% ran %command%", player "Steve" and command "/gamemode 1",
            // the footer becomes "Steve ran /gamemode 1".
            embed.setFooter(footerText.replaceAll("%player%", player).replace("%command%", command), footerIcon);
            embed.setTitle(config.getString("config.discord.Commandlog.title").replaceAll("%player%", player).replace("%command%", command));
            embed.setDescription(config.getString("config.discord.Commandlog.description").replaceAll("%player%", player).replace("%command%", command));

            List<Map<?, ?>> fields = config.getMapList("config.discord.Commandlog.fields");

            for (Map<?, ?> field : fields) {
                embed.addField(field.get("name").toString().replaceAll("%player%", player).replace("%command%", command), field.get("value").toString().replaceAll("%player%", player).replace("%command%", command), (Boolean) field.get("inline"));
            }

            embed.setThumbnail(avatar);
            canal.sendMessage(embed.build()).queue();

        } catch (Exception e) {
            Bukkit.getLogger().severe("Error found in config.yml -> CommandLog");
            Bukkit.getLogger().severe(e + " " + e.getMessage());
        }

    }

    /**
     * Same steps as sendLeaveLog, using the Joinlog section and only the %player% placeholder.
     */
    public void sendJoinLog(String player, String ChannelID) {

        try {

            if (this.jda == null) {
                return;
            }


            //here get skin of the player
            String avatar = "http://cravatar.eu/helmavatar/" + player + "/128.png";


            final TextChannel canal = this.jda.getTextChannelById(ChannelID);
            EmbedBuilder embed = new EmbedBuilder();
            FileConfiguration config = UltraStaff.getPlugin(UltraStaff.class).getConfig();

            String color = config.getString("config.discord.Joinlog.color");
            String footerText = config.getString("config.discord.Joinlog.footer.text");
            String footerIcon = config.getString("config.discord.Joinlog.footer.icon_url");

            //that wont let run
            if (footerText == null) {
                Bukkit.getLogger().severe("Footer text is null that is required");
                return;
            }

            //that wont let run
            if (footerIcon == null) {
                Bukkit.getLogger().severe("Footer icon is null that is required");
                return;
            }

            //only com error in console.
            try {
                embed.setColor(Color.decode(color));
            } catch (Exception e) {
                Bukkit.getLogger().severe("Embed Color is not valid");
            }

            // With the footer "Welcome %player%" and player "Steve", the footer becomes "Welcome
            // Steve".
            embed.setFooter(footerText.replaceAll("%player%", player), footerIcon);
            embed.setTitle(config.getString("config.discord.Joinlog.title").replaceAll("%player%", player));
            embed.setDescription(config.getString("config.discord.Joinlog.description").replaceAll("%player%", player));

            List<Map<?, ?>> fields = config.getMapList("config.discord.Joinlog.fields");

            for (Map<?, ?> field : fields) {
                embed.addField(field.get("name").toString().replaceAll("%player%", player), field.get("value").toString().replaceAll("%player%", player), (Boolean) field.get("inline"));
            }

            embed.setThumbnail(avatar);
            canal.sendMessage(embed.build()).queue();


        } catch (Exception e) {
            Bukkit.getLogger().severe("Error found in config.yml -> JoinLog");
            Bukkit.getLogger().severe(e + " " + e.getMessage());
        }


    }

    public void disconnect(){
        // Doing nothing when jda is null lets this be called when the bot never started or is
        // already closed.
        if(this.jda != null){
            try{
                this.jda.shutdown();
                // Clearing the field makes every later send method return at its null check.
                this.jda = null;
                Bukkit.getLogger().info("Discord Bot Bridge has been closed!");
            }catch (Exception e){
                Bukkit.getLogger().severe("The Connection between the Server and the Discord Bot didn't Shutdown down Safely. If this Issue Persists, Contact the Authors!");
                e.printStackTrace();
            }
        }

    }


}
