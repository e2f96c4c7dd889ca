/*
 * Checks command replies across several commands. It covers that successful commands print no
 * usage line, that an immune player who is already frozen can still be unfrozen, and that $ and
 * backslashes reach the Discord embeds unchanged. It also checks that the permission nodes listed
 * by /staffutils are the ones enforced, and that replies name the matched online player rather
 * than the typed text.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Pattern;

import me.lost.ultrastaff.spigot.commands.Freeze;

import org.junit.jupiter.api.Test;

class CommandRepliesTest extends PluginTest {

    @Test
    void noUsageLineFollowsACommandThatWorked() throws Exception {
        start();
        String screen = run("join Steve *", "join Alex", "join Bob", "Steve /fly", "Steve /fly Alex", "Steve /freeze Alex",
                "Steve /vanish", "Steve /vanish", "Steve /s Alex", "Steve /invsee Alex", "Steve /report Alex flying",
                "Bob /alerts", "Bob /vanish", "Steve /staffutils nothing");
        // The pattern matches any output line that starts with a name, a colon and a slash, the
        // form of a usage line such as Steve: /inmune (add/remove/list) [player]. A match fails
        // the test and prints the whole output.
        assertFalse(Pattern.compile("^\\w+: /", Pattern.MULTILINE).matcher(screen).find(), screen);
    }

    @Test
    void aFrozenPlayerMadeImmuneCanStillBeUnfrozen() throws Exception {
        start();
        // Alex is frozen first and made immune afterwards, so the next /freeze must unfreeze him;
        // only the /freeze after that meets the immunity refusal.
        run("join Steve *", "join Alex", "Steve /freeze Alex", "Steve /inmune add Alex");
        assertTrue(run("Steve /freeze Alex").contains("You unfroze Alex."));
        assertFalse(Freeze.isFrozen(player("Alex")));
        assertTrue(run("Steve /freeze Alex").contains("That player cannot be frozen."));
    }

    @Test
    void dollarsAndBackslashesReachTheReportAndCommandEmbeds() throws Exception {
        // Pairs of config path and value. The channel ids 22 and 33 decide where reports and
        // command logs go.
        start("config.discord.enabled", true, "config.discord.token", "a-token", "config.discord.reports_channel", "22",
                "config.discord.logs_channel", "33", "config.discord.send_logs.command", true);
        // The reason holds $ and a backslash, both of which regex-based replacement would treat as
        // special.
        run("join Steve *", "join Alex", "Steve /report Alex costs $5 \\o/");
        List<String> reports = UltraStaff.getInstance().getBot().jda.getTextChannelById("22").sent;
        assertTrue(reports.get(0).contains("field: Reason = costs $5 \\o/"));
        List<String> logs = UltraStaff.getInstance().getBot().jda.getTextChannelById("33").sent;
        assertTrue(logs.get(0).contains("field: Command = /report Alex costs $5 \\o/"));
    }

    @Test
    void theListedPermissionNodesAreTheOnesChecked() throws Exception {
        start();
        // Steve holds only ultrastaff.freeze, Mod only the vanish bypass and report alert nodes,
        // and Boss every node.
        run("join Steve ultrastaff.freeze", "join Alex", "join Mod ultrastaff.vanish.bypass ultrastaff.reports.alerts", "join Boss *");
        assertTrue(run("Steve /freeze Alex").contains("Steve: [UltraStaff] You froze Alex."));
        run("Boss /staffmode");
        // Mod joined before Boss entered staff mode, so this checks the bypass node where staff
        // mode applies vanish, not at join.
        assertTrue(player("Mod").canSee(player("Boss")));
        assertTrue(run("Alex /report Steve flying").contains("Mod: Reason: flying"));
        // Run once as a player and once from the console; both outputs must list the inmune node.
        String list = run("Boss /staffutils permissions") + run("/staffutils permissions");
        assertTrue(list.contains("Boss: ultrastaff.inmune > /inmune (add/remove/list)"));
        assertTrue(list.contains("console: ultrastaff.inmune > /inmune (add/remove/list)"));
    }

    @Test
    void messagesNameThePlayerFoundNotWhatWasTyped() throws Exception {
        start();
        run("join Steve *", "join Alexander");
        // alex, typed in lower case, finds Alexander, and the reply must use the found player's
        // full name.
        assertTrue(run("Steve /invsee alex").contains("Opening the inventory of Alexander."));
        assertTrue(run("Steve /inmune add alex").contains("Alexander is now immune to freeze."));
        assertTrue(run("Steve /inmune add alex").contains("Alexander is already immune to freeze."));
        assertTrue(run("/inmune remove alex").contains("Alexander is no longer immune to freeze."));
    }
}
