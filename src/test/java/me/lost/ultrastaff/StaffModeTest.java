/*
 * Checks /staffmode. Turning it on saves and clears the inventory and armour, vanishes the player,
 * allows flight and fills the hotbar with staff items; turning it off restores all of that. Other
 * tests cover the drop and pickup restrictions set in config and the permission check. They also
 * cover the action behind each hotbar slot, triggered with the use console line and an optional
 * target.
 */
package me.lost.ultrastaff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import me.lost.ultrastaff.spigot.api.StaffModeApi;
import me.lost.ultrastaff.spigot.commands.Freeze;
import me.lost.ultrastaff.spigot.utils.VanishManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StaffModeTest extends PluginTest {

    @Test
    void staffmodeSavesTheInventoryVanishesAndGivesTheItemsThenRestores() throws Exception {
        start();
        run("join Steve *", "join Alex");
        Player steve = player("Steve");
        steve.getInventory().addItem(new ItemStack(Material.STONE));
        // One stone goes in the inventory and one in the first armour slot, so both can be seen
        // cleared and brought back.
        steve.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.STONE), null, null, null});

        assertTrue(run("Steve /staffmode").contains("Steve: [UltraStaff] Staff mode enabled."));
        assertTrue(StaffModeApi.isInStaffMode(steve));
        assertTrue(VanishManager.isInVanish(steve));
        assertFalse(player("Alex").canSee(steve));
        assertTrue(steve.getAllowFlight());
        ItemStack[] items = steve.getInventory().getContents();
        assertEquals(Material.BOOK, items[0].getType());
        assertEquals("\u00A7bInspect inventory", items[0].getItemMeta().getDisplayName());
        assertEquals(Material.PAPER, items[8].getType());
        assertNull(steve.getInventory().getArmorContents()[0]);

        assertTrue(run("Steve /staffmode").contains("Steve: [UltraStaff] Staff mode disabled."));
        assertFalse(StaffModeApi.isInStaffMode(steve));
        assertTrue(player("Alex").canSee(steve));
        assertFalse(steve.getAllowFlight());
        assertEquals(Material.STONE, steve.getInventory().getContents()[0].getType());
        // Slot 8 is empty again, so the staff items do not stay behind.
        assertNull(steve.getInventory().getContents()[8]);
        assertEquals(Material.STONE, steve.getInventory().getArmorContents()[0].getType());
    }

    @Test
    void staffmodeRestrictsDropAndPickupPerConfig() throws Exception {
        start();
        assertTrue(run("join Steve *", "Steve /staffmode", "drop Steve", "pickup Steve").contains("Steve: cannot drop\nSteve: cannot pick up"));
        // stop disables the plug-in so the second start can enable it again with both restriction
        // flags off.
        stop();
        start("config.staffmode.restrictions", false, "config.vanish_restrictions", false);
        // With both flags off, the drop goes through.
        assertTrue(run("join Steve *", "Steve /staffmode", "drop Steve").contains("Steve: drops the item"));
    }

    @Test
    void staffmodeNeedsThePermission() throws Exception {
        start();
        assertTrue(run("join Alex", "Alex /staffmode").contains("You do not have permission"));
        assertFalse(StaffModeApi.isInStaffMode(player("Alex")));
    }

    @Test
    void staffItemsRunTheirCommandsAtPlayersAndOnTheStaffMember() throws Exception {
        start();
        // The report is filed before staff mode starts, so slot 8 later has one row to show.
        run("join Steve *", "join Alex", "Steve /report Alex flying", "Steve /staffmode");
        // Slots used below: 0 inspects the target's inventory, 1 freezes it, 5 turns Steve's
        // flight off, 7 ends his vanish, 4 teleports him to a player, and 8 opens the reports
        // menu.
        assertTrue(run("use Steve 0 Alex").contains("Steve: opens inventory of Alex"));
        run("use Steve 1 Alex");
        assertTrue(Freeze.isFrozen(player("Alex")));
        run("use Steve 5");
        assertFalse(player("Steve").getAllowFlight());
        run("use Steve 7");
        assertFalse(VanishManager.isInVanish(player("Steve")));
        assertTrue(run("use Steve 4").contains("Steve: teleported to Alex"));
        Connection real = UltraStaff.getInstance().connection;
        List<Statement> statements = new ArrayList<>();
        // Wraps the real connection in a proxy that passes every call through and records each
        // Statement returned, so the test can check that the reports menu closed the first one.
        UltraStaff.getInstance().connection = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, arguments) -> {
                    Object result = method.invoke(real, arguments);
                    if (result instanceof Statement) {
                        statements.add((Statement) result);
                    }
                    return result;
                });
        String reports = run("use Steve 8");
        // A 54-slot menu with one line per stored report.
        assertTrue(reports.contains("Steve: opens Reports (54 slots)"));
        assertTrue(reports.contains("Reported: Alex | Reason: flying"));
        assertTrue(statements.get(0).isClosed());
    }

    @Test
    void staffItemsDoNothingOutsideStaffModeOrWithNoOneToTeleportTo() throws Exception {
        start();
        run("join Steve *", "Steve /staffmode");
        // With only Steve online, slot 4 has no one to teleport to and prints nothing.
        assertEquals("", run("use Steve 4"));
        ItemStack[] items = player("Steve").getInventory().getContents();
        // The second /staffmode turns staff mode off. The staff items are then put back by hand,
        // so the uses below must be ignored because of the mode, not because an item is missing.
        run("join Alex", "Steve /staffmode");
        player("Steve").getInventory().setContents(items);
        assertEquals("", run("use Steve 0 Alex", "use Steve 4", "use Steve 8"));
    }
}
