package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.lost.ultrastaff.spigot.utils.VanishManager;

import org.junit.jupiter.api.Test;

class VanishTest extends PluginTest {

    @Test
    void vanishHidesTheSenderFromAllButBypassHoldersThenShowsThem() throws Exception {
        start();
        String screen = run("join Steve *", "join Mod ultrastaff.vanish.bypass", "join Alex", "Steve /vanish");
        assertTrue(screen.contains("Steve: [UltraStaff] You are vanished."));
        assertTrue(VanishManager.isInVanish(player("Steve")));
        assertFalse(player("Alex").canSee(player("Steve")));
        assertTrue(player("Mod").canSee(player("Steve")));

        // The second /vanish toggles back, and other players are told on their screens.
        assertTrue(run("Steve /vanish").contains("Alex: Steve is shown"));
        assertFalse(VanishManager.isInVanish(player("Steve")));
        assertTrue(player("Alex").canSee(player("Steve")));
    }

    @Test
    void vanishNeedsThePermission() throws Exception {
        start();
        assertTrue(run("join Steve *", "join Alex", "Alex /vanish").contains("Alex: [UltraStaff] You do not have permission"));
        assertTrue(player("Steve").canSee(player("Alex")));
    }

    @Test
    void aPlayerWhoJoinsLaterDoesNotSeeTheVanishedUnlessBypassing() throws Exception {
        start();
        // Alex and Mod join only after the vanish, so the hiding must also be applied when a
        // player joins.
        run("join Steve *", "Steve /vanish", "join Alex", "join Mod ultrastaff.vanish.bypass");
        assertFalse(player("Alex").canSee(player("Steve")));
        assertTrue(player("Mod").canSee(player("Steve")));
        // Hiding is one-way: the vanished player still sees everyone else.
        assertTrue(player("Steve").canSee(player("Alex")));
    }
}
