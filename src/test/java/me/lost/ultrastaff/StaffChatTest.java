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
        String screen = run("join Steve *", "join Mod ultrastaff.staffchat", "join Alex", "Steve /staffchat costs $5 \\o/");
        assertTrue(screen.contains("Steve: [Staff] Steve: costs $5 \\o/"));
        assertTrue(screen.contains("Mod: [Staff] Steve: costs $5 \\o/"));
        assertFalse(screen.contains("Alex: [Staff]"));
        assertEquals(Arrays.asList("**Steve**: costs $5 \\o/"), UltraStaff.getInstance().getBot().jda.getTextChannelById("11").sent);
    }

    @Test
    void staffchatNeedsThePermission() throws Exception {
        start();
        String screen = run("join Steve *", "join Alex", "Alex /staffchat hi", "Alex /staffchat");
        assertFalse(screen.contains("[Staff]"));
        assertFalse(StaffChatApi.isInStaffChat(player("Alex")));
    }
}
