/*
 * Checks staff chat. /staffchat alone toggles the sender, and /staffchat with text sends a [Staff]
 * line to holders of ultrastaff.staffchat and to the Discord staffchat channel. A toggled player's
 * ordinary chat is redirected there. Lines from the Discord staffchat channel reach staff in game
 * tagged [Discord].
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.lost.ultrastaff.spigot.api.StaffChatApi;

import org.junit.jupiter.api.Test;

class StaffChatTest extends PluginTest {

    @Test
    void staffchatTogglesTheSender() throws Exception {
        start();
        assertTrue(run("join Steve *", "Steve /staffchat").contains("Staff chat enabled."));
        assertTrue(StaffChatApi.isInStaffChat(player("Steve")));
        assertTrue(run("Steve /staffchat").contains("Staff chat disabled."));
        assertFalse(StaffChatApi.isInStaffChat(player("Steve")));
    }

    @Test
    void aStaffchatMessageReachesStaffAndTheDiscordChannel() throws Exception {
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.staffchat", "11");
        // Mod holds only ultrastaff.staffchat and Alex nothing, so only Steve and Mod should see
        // the line.
        String screen = run("join Steve *", "join Mod ultrastaff.staffchat", "join Alex", "Steve /staffchat costs $5 \\o/");
        assertTrue(screen.contains("Steve: [Staff] Steve: costs $5 \\o/"));
        assertTrue(screen.contains("Mod: [Staff] Steve: costs $5 \\o/"));
        assertFalse(screen.contains("Alex: [Staff]"));
        // The Discord copy bolds the sender's name and keeps $ and the backslash as typed.
        assertEquals(Arrays.asList("**Steve**: costs $5 \\o/"), UltraStaff.getInstance().getBot().jda.getTextChannelById("11").sent);
    }

    @Test
    void staffchatNeedsThePermission() throws Exception {
        start();
        String screen = run("join Steve *", "join Alex", "Alex /staffchat hi", "Alex /staffchat");
        assertFalse(screen.contains("[Staff]"));
        assertFalse(StaffChatApi.isInStaffChat(player("Alex")));
    }

    @Test
    void aToggledPlayersChatGoesToStaffChatAndOthersChatPublicly() throws Exception {
        start();
        // Steve hello team is plain chat from Steve after he has toggled staff chat on.
        String screen = run("join Steve *", "join Alex", "Steve /staffchat", "Steve hello team");
        assertTrue(screen.contains("Steve: [Staff] Steve: hello team"));
        assertFalse(screen.contains("Alex: [Staff]"));
        assertFalse(screen.contains("<Steve>"));
        // Alex has not toggled staff chat, so his chat stays public and reaches Steve.
        assertTrue(run("Alex hi all").contains("Steve: <Alex> hi all"));
    }

    @Test
    void aDiscordStaffchatMessageReachesStaffInGameAndTheBotsOwnDoNotComeBack() throws Exception {
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.staffchat", "11");
        // discord 11 posts as Mod in the staffchat channel, and discord 12 posts in another
        // channel, which must be ignored.
        String screen = run("join Steve *", "join Alex", "discord 11 Mod hi", "discord 12 Mod elsewhere");
        assertTrue(screen.contains("Steve: [Discord] Mod: hi"));
        assertFalse(screen.contains("Alex: [Discord]"));
        assertFalse(screen.contains("elsewhere"));
        // A message sent from the game to Discord is not echoed back in game as a [Discord] line.
        assertFalse(run("Steve /staffchat hello").contains("[Discord]"));
    }
}
