/*
 * Checks /freeze. It toggles the target, tells the target and the staff who hold
 * ultrastaff.freeze, and blocks dropping, picking up and walking while still allowing head turns.
 * It refuses immune players, offline players, a missing argument and senders without permission.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.lost.ultrastaff.spigot.commands.Freeze;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

class FreezeTest extends PluginTest {

    @Test
    void freezeTogglesTheTargetAndAlertsStaff() throws Exception {
        start();
        String screen = run("join Steve *", "join Mod ultrastaff.freeze", "join Alex", "Steve /freeze Alex");
        assertTrue(Freeze.isFrozen(player("Alex")));
        assertTrue(screen.contains("Alex: [UltraStaff] You have been frozen by Steve."));
        assertTrue(screen.contains("Mod: [UltraStaff] Steve froze Alex"));
        // drop and pickup make the frozen player try each action, and the output reports each one
        // as refused.
        assertTrue(run("drop Alex", "pickup Alex").contains("Alex: cannot drop\nAlex: cannot pick up"));

        assertTrue(run("Steve /freeze Alex").contains("Mod: [UltraStaff] Steve unfroze Alex"));
        assertFalse(Freeze.isFrozen(player("Alex")));
        assertTrue(run("drop Alex").contains("Alex: drops the item"));
    }

    @Test
    void freezeRefusesImmunePlayersMissingPlayersAndUsage() throws Exception {
        // Alex is on the immune list before enable, so the first /freeze is refused.
        start("config.immune_to_freeze", Arrays.asList("Alex"));
        assertTrue(run("join Steve *", "join Alex", "Steve /freeze Alex").contains("That player cannot be frozen."));
        assertFalse(Freeze.isFrozen(player("Alex")));
        assertTrue(run("Steve /freeze Bob").contains("The player Bob is not online."));
        assertTrue(run("Steve /freeze").contains("Usage: /freeze (player)"));
        assertTrue(run("Alex /freeze Steve").contains("Alex: [UltraStaff] You do not have permission"));
        assertFalse(Freeze.isFrozen(player("Steve")));
    }

    @Test
    void aFrozenPlayerCannotMoveButMayTurnTheHead() throws Exception {
        start();
        run("join Steve *", "join Alex", "Steve /freeze Alex");
        // move tries to step Alex one block along x; a frozen Alex stays at 0.0, and after
        // unfreezing he reaches 1.0.
        assertTrue(run("move Alex").contains("Alex: at (0.0, 64.0, 0.0)"));
        Location from = player("Alex").getLocation();
        Location turned = new Location(from.getX(), from.getY(), from.getZ(), 90, 10);
        // The same x, y and z with yaw 90 and pitch 10 make a pure head turn, which must not be
        // cancelled.
        assertFalse(server.callEvent(new PlayerMoveEvent(player("Alex"), from, turned)).isCancelled());
        assertTrue(run("Steve /freeze Alex", "move Alex").contains("Alex: at (1.0, 64.0, 0.0)"));
    }
}
