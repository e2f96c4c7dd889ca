// Stand-in for the Bukkit server (no registry serves the Bukkit API here): it loads the one plug-in from
// plugin.yml, keeps the online players, runs commands and events, and prints what each screen would show.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Logger logger = Logger.getAnonymousLogger();
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console: " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : " " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    /** Loads the plug-in as a server does: plugin.yml, its main class, its commands, then onEnable. */
    public JavaPlugin loadPlugin() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), usage == null ? null : usage.toString()));
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        // An exception from onEnable reaches the caller here, whereas a Bukkit server logs it and
        // leaves the plug-in disabled.
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() {
        plugin.onDisable();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Exception executing command '" + commandLine + "'", e);
            return false;
        }
    }

    public Player join(String name, Collection<String> permissions) {
        Player player = new Player(name, permissions);
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        print(player.getName() + " left the game");
    }

    /** A line typed by a player: a command after its preprocess event, or chat seen by every player. */
    public void type(Player player, String line) {
        if (line.startsWith("/")) {
            if (!callEvent(new PlayerCommandPreprocessEvent(player, line)).isCancelled()) {
                dispatchCommand(player, line.substring(1));
            }
            return;
        }
        // The chat event runs on the calling thread here, whereas Bukkit fires it asynchronously
        // for player chat.
        if (!callEvent(new AsyncPlayerChatEvent(player, line)).isCancelled()) {
            for (Player to : getOnlinePlayers()) {
                to.sendMessage("<" + player.getName() + "> " + line);
            }
        }
    }

    /**
     * Returns the event so that callers can read isCancelled, whereas Bukkit's
     * PluginManager.callEvent returns nothing.
     */
    public <T extends PlayerEvent> T callEvent(T event) {
        return pluginManager.callEvent(event);
    }

    /** The player of that name, or else the online player whose name starts with it most closely. */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        for (Player player : players.values()) {
            boolean closer = found == null || player.getName().length() < found.getName().length();
            if (closer && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = player;
            }
        }
        return found;
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void print(String line) {
        out.println(line);
    }
}
