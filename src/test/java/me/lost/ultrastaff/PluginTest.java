package me.lost.ultrastaff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Main;

/** Starts the plug-in in the stand-in server, as the README's start command does, in a new data folder. */
public abstract class PluginTest {
    @TempDir
    public File folder;
    public Server server;
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** Each pair of arguments is a path of config.yml and the value it has before the start. */
    public void start(Object... config) throws Exception {
        if (config.length > 0) {
            File file = new File(folder, "UltraStaff/config.yml");
            file.getParentFile().mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
            for (int i = 0; i < config.length; i += 2) {
                yaml.set((String) config[i], config[i + 1]);
            }
            yaml.save(file);
        }
        server = new Server(folder, new PrintStream(output, true, "UTF-8"));
        server.loadPlugin();
    }

    /** Runs console lines as the start command reads them, and returns what they printed. */
    public String run(String... lines) throws Exception {
        output.reset();
        for (String line : lines) {
            Main.handle(server, line);
        }
        return output.toString("UTF-8");
    }

    public Player player(String name) {
        return server.getPlayerExact(name);
    }

    @AfterEach
    public void stop() {
        if (server != null) {
            server.disablePlugin();
        }
    }
}
