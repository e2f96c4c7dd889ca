/*
 * Checks /report and /reports. A report is stored as a row, announced to staff in game and posted
 * as an embed to the reports channel. Self-reports, offline targets and a missing reason are
 * refused without writing a row. /reports lists the rows against a player, and discard deletes one
 * player's report against another.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReportTest extends PluginTest {

    @Test
    void reportIsStoredAlertedAndSentToDiscord() throws Exception {
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.reports_channel", "22");
        String screen = run("join Steve", "join Mod *", "join Alex", "Steve /report Alex flying around");
        assertTrue(screen.contains("Steve: Your report was sent to the staff."));
        assertTrue(screen.contains("Mod: Steve reported Alex"));
        assertTrue(screen.contains("Mod: Reason: flying around"));
        // Reads the row straight from the shared connection to check the stored columns.
        ResultSet row = UltraStaff.getInstance().connection.createStatement().executeQuery("SELECT * FROM reports");
        assertTrue(row.next());
        assertEquals("Steve Alex flying around", row.getString("player_name") + " " + row.getString("reported") + " " + row.getString("reason"));
        List<String> sent = UltraStaff.getInstance().getBot().jda.getTextChannelById("22").sent;
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("embed: New report\n  description: Steve reported Alex\n  field: Reason = flying around"));
    }

    @Test
    void reportRefusesSelfMissingPlayersAndAShortCommand() throws Exception {
        start();
        assertTrue(run("join Steve", "Steve /report Steve bad").contains("You cannot report yourself."));
        assertTrue(run("Steve /report Bob bad").contains("The player Bob is not online."));
        assertTrue(run("Steve /report Bob").contains("Usage: /report (player) (reason)"));
        // None of the three refused commands wrote a row.
        assertFalse(UltraStaff.getInstance().connection.createStatement().executeQuery("SELECT * FROM reports").next());
    }

    @Test
    void reportsListsAndDiscards() throws Exception {
        start();
        run("join Steve *", "join Alex", "Steve /report Alex flying around", "Alex /report Steve spam");
        // Lower-case alex still lists Steve's report, and Alex's report against Steve is not
        // shown.
        String screen = run("Steve /reports alex");
        assertTrue(screen.contains("Steve: Steve - flying around ("));
        assertFalse(screen.contains("spam"));
        assertTrue(run("Steve /reports discard Steve Alex").contains("The report of Steve against Alex was discarded."));
        assertTrue(run("Steve /reports Alex").contains("There are no reports against Alex."));
        // d is accepted as discard. The row is already gone, so the reply is the no-report
        // message.
        assertTrue(run("Steve /reports d Steve Alex").contains("There is no report of Steve against Alex."));
        // Discarding Steve's report left Alex's report against Steve in place.
        assertTrue(run("Steve /reports Steve").contains("Alex - spam"));
    }

    @Test
    void reportsNeedThePermissionsAndArguments() throws Exception {
        start();
        // Alex holds only ultrastaff.reports: listing works, and discarding does not.
        run("join Steve *", "join Alex ultrastaff.reports", "Steve /report Alex flying");
        assertTrue(run("Alex /reports discard Steve Alex").contains("You do not have permission"));
        // The permission check comes before the argument count, so a bare discard is refused
        // rather than answered with usage.
        assertTrue(run("Alex /reports discard").contains("You do not have permission"));
        assertTrue(run("Alex /reports Alex").contains("flying"));
        assertTrue(run("join Bob", "Bob /reports Alex").contains("Bob: [UltraStaff] You do not have permission"));
        assertTrue(run("Steve /reports").contains("Usage: /reports (player/discard)"));
        assertTrue(run("Steve /reports discard Steve").contains("Usage: /reports discard (player) (reported)"));
    }
}
