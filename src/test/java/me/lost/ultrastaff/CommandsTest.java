/*
 * Drives each staff command through console lines and checks the text each player receives. It
 * also checks the flight, freeze and alert state, the saved immune list and the inventories shown.
 * Most tests join Steve with every permission (*), cover the success path, and then cover the
 * refusals: a missing permission, a player not online, and wrong argument counts.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import me.lost.ultrastaff.spigot.utils.AlertsManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends PluginTest {

    @Test
    void staffutilsShowsHelpVersionPermissionsAndReloads() throws Exception {
        start();
        String help = run("join Steve *", "Steve /staffutils");
        // Each output line is prefixed with the receiver's name, so this checks that the help
        // reached Steve.
        assertTrue(help.contains("Steve: ----------------UltraStaff----------------"));
        assertTrue(help.contains("Steve: /report (player) (reason) - report a player"));
        assertTrue(run("Steve /staffutils version").contains("Steve: [UltraStaff] Version: 1.0"));
        assertTrue(run("/staffutils permissions").contains("console: ultrastaff.fly > /fly [player]: Enable or disable fly mode"));
        // An unknown subcommand such as nothing is answered with the usage line.
        assertTrue(run("/staffutils nothing").contains("Usage: /staffutils [reload/version/permissions]"));

        // Edits the messages.yml written to the data folder at enable, then checks that
        // /staffutils reload makes /fly use the new text.
        File messages = new File(folder, "UltraStaff/messages.yml");
        String text = new String(Files.readAllBytes(messages.toPath()), StandardCharsets.UTF_8);
        Files.write(messages.toPath(), text.replace("Fly enabled.", "Wings out.").getBytes(StandardCharsets.UTF_8));
        assertTrue(run("/staffutils reload").contains("console: [UltraStaff] Done."));
        assertTrue(run("Steve /fly").contains("Wings out."));
    }

    @Test
    void staffutilsNeedsTheStaffchatPermissionFromPlayers() throws Exception {
        start();
        // Alex joins with no permissions, so even the version subcommand is refused.
        assertTrue(run("join Alex", "Alex /staffutils version").contains("Alex: [UltraStaff] You do not have permission"));
    }

    @Test
    void alertsToggleTheSender() throws Exception {
        start();
        // Each /alerts flips the sender's alert state in AlertsManager: first on, then off.
        assertTrue(run("join Steve ultrastaff.alerts", "Steve /alerts").contains("Steve: [UltraStaff] Alerts enabled."));
        assertTrue(AlertsManager.isActivateAlerts(player("Steve")));
        assertTrue(run("Steve /alerts").contains("Alerts disabled."));
        assertFalse(AlertsManager.isActivateAlerts(player("Steve")));
        // A refused /alerts leaves the state off.
        assertTrue(run("join Alex", "Alex /alerts").contains("Alex: [UltraStaff] You do not have permission"));
        assertFalse(AlertsManager.isActivateAlerts(player("Alex")));
    }

    @Test
    void flyTogglesSelfAndOthers() throws Exception {
        start();
        assertTrue(run("join Steve *", "join Alex", "Steve /fly").contains("Steve: [UltraStaff] Fly enabled."));
        assertTrue(player("Steve").getAllowFlight());
        // Al is only a prefix, yet it resolves to Alex, and the message goes to the target and
        // names the sender.
        assertTrue(run("Steve /fly Al").contains("Alex: [UltraStaff] Steve enabled your fly."));
        assertTrue(player("Alex").getAllowFlight());
        // A second /fly on the same target turns its flight off again.
        run("Steve /fly Alex");
        assertFalse(player("Alex").getAllowFlight());
    }

    @Test
    void flyRefusesWithoutPermissionAndMissingPlayers() throws Exception {
        start();
        // Holding only ultrastaff.fly is not enough to toggle another player, and Alex's flight
        // stays off.
        assertTrue(run("join Steve ultrastaff.fly", "join Alex", "Steve /fly Alex").contains("Steve: [UltraStaff] You do not have permission"));
        assertFalse(player("Alex").getAllowFlight());
        assertTrue(run("Alex /fly").contains("You do not have permission"));
        assertTrue(run("Steve /fly Bob").contains("The player Bob is not online."));
        // Two arguments are a usage error.
        assertTrue(run("Steve /fly a b").contains("Usage: /fly [player]"));
    }

    @Test
    void inmuneEditsAndSavesTheImmuneList() throws Exception {
        start();
        // al matches Alex, and the full name is the one stored.
        assertTrue(run("join Steve *", "join Alex", "Steve /inmune add al").contains("immune to freeze"));
        File config = new File(folder, "UltraStaff/config.yml");
        // The list is written to config.yml on disk at once and is read back here without a
        // reload.
        assertEquals(Arrays.asList("Alex"), YamlConfiguration.loadConfiguration(config).getStringList("config.immune_to_freeze"));
        assertTrue(run("/inmune list").contains("console: - Alex"));
        assertTrue(run("Steve /inmune remove Alex").contains("Alex is no longer immune to freeze."));
        // Removing the last name leaves an empty list under the same path.
        assertEquals(Collections.emptyList(), YamlConfiguration.loadConfiguration(config).getStringList("config.immune_to_freeze"));
        assertTrue(run("Steve /inmune list").contains("No player is immune to freeze."));
        // The console can add names too, and the name is saved again.
        run("/inmune add Alex");
        assertEquals(Arrays.asList("Alex"), YamlConfiguration.loadConfiguration(config).getStringList("config.immune_to_freeze"));
    }

    @Test
    void inmuneRefusals() throws Exception {
        start();
        assertTrue(run("join Alex", "Alex /inmune list").contains("Alex: [UltraStaff] You do not have permission"));
        assertTrue(run("join Steve *", "Steve /inmune add Bob").contains("The player Bob is not online."));
        // Removing a name that is not on the list is refused with a message, whether from a player
        // or the console.
        assertTrue(run("Steve /inmune remove Alex").contains("Alex is not immune to freeze."));
        assertTrue(run("/inmune remove Alex").contains("console: [UltraStaff] Alex is not immune to freeze."));
        assertTrue(run("Steve /inmune add").contains("Usage: /inmune add (player)"));
        // Three arguments get the general /inmune usage line rather than the add usage.
        assertTrue(run("Steve /inmune add Alex Bob").contains("Steve: /inmune (add/remove/list) [player]"));
        assertTrue(run("/inmune add Alex Bob").contains("console: /inmune (add/remove/list) [player]"));
    }

    @Test
    void invseeOpensTheTargetsInventory() throws Exception {
        start();
        run("join Steve *", "join Alex");
        // The compass lands in slot 0 of Alex's empty inventory, the slot the listing shows.
        player("Alex").getInventory().addItem(new ItemStack(Material.COMPASS));
        String screen = run("Steve /invsee Alex");
        // The server prints an opened inventory as its title and slot count, followed by each
        // filled slot.
        assertTrue(screen.contains("Steve: opens inventory of Alex (36 slots)"));
        assertTrue(screen.contains("Steve:   [0] 1 COMPASS"));
    }

    @Test
    void invseeRefusesSelfMissingPlayersAndNoPermission() throws Exception {
        start();
        assertTrue(run("join Steve *", "Steve /invsee Steve").contains("You can't open your own inventory"));
        assertTrue(run("Steve /invsee Bob").contains("The player Bob is not online."));
        assertTrue(run("Steve /invsee").contains("Usage: /invsee (player)"));
        // Alex has no permissions, so no inventory is opened.
        assertFalse(run("join Alex", "Alex /invsee Steve").contains("opens"));
    }

    @Test
    void sTeleportsTheTargetToTheSender() throws Exception {
        start();
        // move Steve shifts Steve off the spawn point, so equal locations prove Alex was brought
        // to him.
        String screen = run("join Steve *", "join Alex", "move Steve", "Steve /s Alex");
        assertTrue(screen.contains("Alex: [UltraStaff] Steve teleported you."));
        assertEquals(player("Steve").getLocation(), player("Alex").getLocation());
    }

    @Test
    void sRefusesWithoutPermissionAndMissingPlayers() throws Exception {
        start();
        run("join Steve *", "join Alex", "move Steve");
        assertTrue(run("Alex /s Steve").contains("Alex: [UltraStaff] You do not have permission"));
        // Steve stays at x 1.0 where move put him, so a refused /s teleports nobody.
        assertEquals(1.0, player("Steve").getLocation().getX());
        assertTrue(run("Steve /s Bob").contains("The player Bob is not online."));
        assertTrue(run("Steve /s").contains("Usage: /s (player)"));
    }
}
