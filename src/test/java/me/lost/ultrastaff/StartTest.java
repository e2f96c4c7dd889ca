package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {

    @Test
    void startWritesTheFilesOpensTheDatabaseAndRegistersTheCommands() throws Exception {
        start();
        assertTrue(new File(folder, "UltraStaff/config.yml").isFile());
        assertTrue(new File(folder, "UltraStaff/messages.yml").isFile());
        Connection connection = UltraStaff.getInstance().connection;
        // The query only has to run: a missing table or column makes it throw and fails the test.
        connection.createStatement().executeQuery("SELECT player_name, reported, reason, status FROM reports").close();
        // The command name is the assertion message, so a failure names the command that did not
        // refuse.
        for (String command : "alerts fly freeze invsee report reports s staffchat staffmode vanish".split(" ")) {
            assertTrue(run("/" + command).contains("This command is only for players"), command);
        }
        assertTrue(run("/staffutils").contains("/staffmode - staff mode"));
        assertTrue(run("/inmune").contains("Usage /inmune (add/remove/list)"));
        assertNull(UltraStaff.getInstance().getBot().jda);

        server.disablePlugin();
        server = null;
        assertTrue(connection.isClosed());
    }

    @Test
    void theBotStartsWhenDiscordIsEnabledAndStopsWithThePlugin() throws Exception {
        // start takes config path and value pairs, here switching the bot on with a token.
        start("config.discord.enabled", true, "config.discord.token", "a-token");
        assertTrue(output.toString("UTF-8").contains("Bot is online : StaffBot"));
        UltraStaff plugin = UltraStaff.getInstance();
        assertNotNull(plugin.getBot().jda);

        server.disablePlugin();
        server = null;
        assertNull(plugin.getBot().jda);
    }

    @Test
    void anEmptyTokenIsReportedAndLeavesTheBotOff() throws Exception {
        start("config.discord.enabled", true);
        assertTrue(output.toString("UTF-8").contains("Bot token is not valid"));
        assertNull(UltraStaff.getInstance().getBot().jda);
        // With the bot off, staff chat must not throw, since a RuntimeException from a command
        // prints the internal-error line.
        assertFalse(run("join Steve *", "Steve /staffchat hi").contains("internal error"));
    }
}
