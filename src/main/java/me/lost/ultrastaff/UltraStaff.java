/*
 * Main plug-in class. On enable it stores itself in a static instance, loads config.yml and
 * messages.yml, and opens the SQLite file reports.db in the data folder with its reports table. It
 * then binds each command name to its executor, registers the two event listeners, and starts the
 * Discord bot when config.discord.enabled is true. Commands and listeners receive this object and
 * reach the messages, the bot and the database through it. addReport, getReports and removeReport
 * each run one prepared statement on the shared connection, and onDisable disconnects the bot and
 * closes that connection.
 */
package me.lost.ultrastaff;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.lost.ultrastaff.spigot.commands.AlertsCommand;
import me.lost.ultrastaff.spigot.commands.Fly;
import me.lost.ultrastaff.spigot.commands.Freeze;
import me.lost.ultrastaff.spigot.commands.Inmune;
import me.lost.ultrastaff.spigot.commands.Invsee;
import me.lost.ultrastaff.spigot.commands.MainCommand;
import me.lost.ultrastaff.spigot.commands.ReportCommand;
import me.lost.ultrastaff.spigot.commands.SCommand;
import me.lost.ultrastaff.spigot.commands.StaffChat;
import me.lost.ultrastaff.spigot.commands.StaffMode;
import me.lost.ultrastaff.spigot.commands.Vanish;
import me.lost.ultrastaff.spigot.discord.Discord;
import me.lost.ultrastaff.spigot.utils.PlayerListener;
import me.lost.ultrastaff.spigot.utils.ReportManager;
import me.lost.ultrastaff.spigot.utils.StaffColor;
import me.lost.ultrastaff.spigot.utils.StaffModeManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class UltraStaff extends JavaPlugin {

    /**
     * Set at the start of onEnable, so getInstance returns null until the server enables the
     * plug-in; the tests reach the database and the bot through it.
     */
    private static UltraStaff instance;

    private FileConfiguration messages;
    /**
     * Built together with the plug-in object, so getBot never returns null, even when Discord is
     * disabled and run is never called.
     */
    private final Discord bot = new Discord();

    public String version;
    public String nombre;
    /**
     * Public and non-final. It stays null when the connection cannot be opened, and the tests read
     * it directly and may replace it.
     */
    public Connection connection;

    public static UltraStaff getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Assigned first, so anything reached during the rest of enabling can already use
        // getInstance.
        instance = this;
        version = getDescription().getVersion();
        nombre = getDescription().getName();
        // saveDefaultConfig writes config.yml only when the file is missing, so edits in the data
        // folder survive restarts. reloadMessages then does the same for messages.yml before any
        // command can read getMessages.
        saveDefaultConfig();
        reloadMessages();

        try {
            // Loads the SQLite JDBC driver class so that DriverManager can serve the jdbc:sqlite:
            // URL; SQLite creates reports.db if it does not exist.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(getDataFolder(), "reports.db"));
            // Four text columns and no key, so duplicate reports are kept as separate rows. IF NOT
            // EXISTS keeps the rows from earlier runs.
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS reports (player_name TEXT, reported TEXT, reason TEXT, status TEXT)");
        } catch (ClassNotFoundException | SQLException e) {
            // A failure is only logged. Enabling continues, and connection keeps whatever value it
            // had, which is null when the open itself failed.
            getLogger().severe("Could not open the reports database: " + e.getMessage());
        }

        getCommand("staffutils").setExecutor(new MainCommand(this));
        getCommand("alerts").setExecutor(new AlertsCommand(this));
        getCommand("fly").setExecutor(new Fly(this));
        getCommand("freeze").setExecutor(new Freeze(this));
        getCommand("inmune").setExecutor(new Inmune(this));
        getCommand("invsee").setExecutor(new Invsee(this));
        getCommand("report").setExecutor(new ReportCommand(this));
        // ReportManager is the one executor here that is built without the plug-in object.
        getCommand("reports").setExecutor(new ReportManager());
        getCommand("s").setExecutor(new SCommand(this));
        getCommand("staffchat").setExecutor(new StaffChat(this));
        getCommand("staffmode").setExecutor(new StaffMode(this));
        getCommand("vanish").setExecutor(new Vanish(this));
        getServer().getPluginManager().registerEvents(new StaffModeManager(this), this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

        FileConfiguration config = getConfig();
        // The bot starts only when this flag is true. The token, the status and the activity type
        // and text are passed straight from config.yml.
        if (config.getBoolean("config.discord.enabled")) {
            bot.run(config.getString("config.discord.token"), config.getString("config.discord.status"),
                    config.getString("config.discord.activity.type"), config.getString("config.discord.activity.text"));
        }
    }

    @Override
    public void onDisable() {
        // Called whether or not run was called during enable.
        bot.disconnect();
        try {
            // Covers the case where the database never opened.
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            getLogger().warning("Could not close the reports database: " + e.getMessage());
        }
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    /** Reads messages.yml from the data folder, written from the plug-in's default when absent. */
    public void reloadMessages() {
        File file = new File(getDataFolder(), "messages.yml");
        if (!file.exists()) {
            saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }

    public Discord getBot() {
        return bot;
    }

    /**
     * The fourth argument is stored in the status column, and getReports later sends that column
     * as %date%. A SQL error is logged and the report is dropped; the caller is not told.
     */
    public void addReport(String player, String reported, String reason, String date) {
        String sql = "INSERT INTO reports (player_name, reported, reason, status) VALUES (?, ?, ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, player);
            statement.setString(2, reported);
            statement.setString(3, reason);
            statement.setString(4, date);
            statement.executeUpdate();
        } catch (SQLException e) {
            getLogger().warning("Could not save the report: " + e.getMessage());
        }
    }

    /** Sends to a line for each report against player, or no_reports when there is none. */
    public void getReports(String player, Player to) {
        // COLLATE NOCASE makes the match ignore ASCII letter case, so a lookup for alex finds rows
        // stored as Alex.
        String sql = "SELECT player_name, reason, status FROM reports WHERE reported = ? COLLATE NOCASE";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, player);
            ResultSet result = statement.executeQuery();
            // Stays false when the query yields no rows, which selects the single no_reports line
            // instead.
            boolean encontrado = false;
            while (result.next()) {
                encontrado = true;
                // Each row becomes one messages.report_line. String.replace substitutes literally,
                // so a reason holding $ or a backslash is sent unchanged.
                to.sendMessage(StaffColor.Color(messages.getString("messages.report_line").replace("%player%", result.getString("player_name"))
                        .replace("%reason%", result.getString("reason")).replace("%date%", result.getString("status"))));
            }
            if (!encontrado) {
                to.sendMessage(StaffColor.Color(messages.getString("messages.no_reports").replace("%player%", player)));
            }
        } catch (SQLException e) {
            getLogger().warning("Could not get the reports: " + e.getMessage());
        }
    }

    /** Deletes the reports that player made against reported, and tells to whether there was one. */
    public void removeReport(String player, String reported, Player to) {
        // Removes every matching row, so two identical reports by the same pair both go in one
        // call; both names ignore letter case.
        String sql = "DELETE FROM reports WHERE player_name = ? COLLATE NOCASE AND reported = ? COLLATE NOCASE";
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, player);
            statement.setString(2, reported);
            // executeUpdate returns the number of rows deleted: 0 picks messages.no_report, and 1
            // or more picks messages.report_discarded.
            String clave = statement.executeUpdate() > 0 ? "messages.report_discarded" : "messages.no_report";
            to.sendMessage(StaffColor.Color(messages.getString(clave).replace("%player%", player).replace("%reported%", reported)));
        } catch (SQLException e) {
            getLogger().warning("Could not discard the report: " + e.getMessage());
        }
    }
}
