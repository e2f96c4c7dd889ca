/*
 * Checks the join, command and leave logs sent to the Discord logs channel. With all three
 * send_logs flags on, one embed per event arrives in order. With the flags left as the packaged
 * config.yml has them, nothing arrives.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiscordLogTest extends PluginTest {

    @Test
    void joinsQuitsAndCommandsAreLoggedWhenTheirFlagsAreOn() throws Exception {
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.logs_channel", "33",
                "config.discord.send_logs.join", true, "config.discord.send_logs.leave", true, "config.discord.send_logs.command", true);
        run("join Steve", "Steve /alerts", "quit Steve");
        List<String> sent = UltraStaff.getInstance().getBot().jda.getTextChannelById("33").sent;
        // The join, the /alerts command and the quit give exactly three messages, in the order
        // they happened. The command is logged even though Steve lacks the alerts permission.
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).startsWith("embed: Join\n  description: Steve joined the server"));
        assertTrue(sent.get(1).contains("Steve ran a command\n  field: Command = /alerts"));
        assertTrue(sent.get(2).startsWith("embed: Leave\n  description: Steve left the server"));
    }

    @Test
    void nothingIsLoggedWhileTheFlagsAreOff() throws Exception {
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.logs_channel", "33");
        run("join Steve", "Steve /alerts", "quit Steve");
        assertTrue(UltraStaff.getInstance().getBot().jda.getTextChannelById("33").sent.isEmpty());
    }
}
