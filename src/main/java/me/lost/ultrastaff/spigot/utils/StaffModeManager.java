/*
 * Puts staff into staff mode and enforces its rules through Bukkit events. enableStaffMode stores
 * the player's inventory and armor by name, empties them, grants flight and hides the player.
 * disableStaffMode restores from those stores, so it needs an earlier enable for the same name.
 * The handlers block dropping and pickup for frozen players and, depending on config, for vanished
 * or staff-mode players. They also hold frozen players in place and turn right-clicks with
 * configured staff items into commands, the report view or a random teleport.
 */
package me.lost.ultrastaff.spigot.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.lost.ultrastaff.UltraStaff;
import me.lost.ultrastaff.spigot.commands.Freeze;
import me.lost.ultrastaff.spigot.commands.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class StaffModeManager implements Listener {
    private static Scoreboard scoreboard;
    private static Objective objective;
    /**
     * The handlers read config through this on each event.
     */
    public UltraStaff plugin;


    public StaffModeManager(UltraStaff pl) {
        this.plugin = pl;
    }


    /**
     * Saved contents are keyed by player name, filled on enable and removed on disable.
     */
    private static Map<String, ItemStack[]> inventories = new HashMap<>();
    /**
     * Shared with other classes; isInStaffMode and the handlers test membership here.
     */
    public static ArrayList<Player> instaffmode = new ArrayList<>();
    public static Map<String, ItemStack[]> armor = new HashMap<>();


    public static void enableStaffMode(Player p) {
        // Contents are saved before clear() below; otherwise there would be nothing to restore.
        inventories.put(p.getName(), p.getInventory().getContents());
        armor.put(p.getName(), p.getInventory().getArmorContents());
        p.getInventory().setArmorContents(null);
        p.getInventory().clear();

        instaffmode.add(p);
        p.setAllowFlight(true);
        // Joining Vanish.staffenv makes the vanish checks, including the drop and pickup
        // restrictions, treat the player as vanished.
        Vanish.staffenv.add(p);
        // Only players online now are hidden, and holders of ultrastaff.vanish.bypass keep seeing
        // the staff member.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if(player.hasPermission("ultrastaff.vanish.bypass")) {
                player.showPlayer(p);
            } else {
                player.hidePlayer(p);
            }

        }
    }

    public static void disableStaffMode(Player p) {
        p.getInventory().setArmorContents(null);
        p.getInventory().clear();

        // Restores from the maps by name; without an earlier enableStaffMode there is no saved
        // entry for this name.
        p.getInventory().setContents(inventories.get(p.getName()));
        p.getInventory().setArmorContents(armor.get(p.getName()));

        p.setAllowFlight(false);
        // Every online player is shown the staff member again, including those who could already
        // see them.
        for (Player player : Bukkit.getOnlinePlayers())
            player.showPlayer(p);
        Vanish.staffenv.remove(p);
        instaffmode.remove(p);

        // Entries are dropped so a later enable stores fresh copies.
        inventories.remove(p.getName());
        armor.remove(p.getName());
    }

    public static boolean isInStaffMode(Player p) {
        if (instaffmode.contains(p)) {return true;} else {return false;}
    }
    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // Frozen players are blocked first, whatever the restriction settings are.
        if (Freeze.freezeds.contains(p)) {
            e.setCancelled(true);
            return;
        }
        FileConfiguration config = plugin.getConfig();
        // Both flags are read on each event; where neither the config nor its defaults set them,
        // getBoolean gives false and that restriction is off.
        Boolean vrestric = config.getBoolean("config.vanish_restrictions");
        Boolean srestric = config.getBoolean("config.staffmode.restrictions");
        if (vrestric && Vanish.staffenv.contains(p)) {
            e.setCancelled(true);
            return;
        }
        if (srestric && isInStaffMode(p)) {
            e.setCancelled(true);
            return;
        }
    }
    @EventHandler
    public void onGet(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();

        if (Freeze.freezeds.contains(p)) {
            e.setCancelled(true);
            return;
        }

        FileConfiguration config = plugin.getConfig();
        Boolean vrestric = config.getBoolean("config.vanish_restrictions");
        Boolean srestric = config.getBoolean("config.staffmode.restrictions");
        if (vrestric && Vanish.staffenv.contains(p)) {
            e.setCancelled(true);
            return;
        }
        if (srestric && isInStaffMode(p)) {
            e.setCancelled(true);
            return;
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Location from = e.getFrom();
        Location to = e.getTo();
        // A frozen player may still turn the head; only a change of position is held.
        if (Freeze.isFrozen(e.getPlayer()) && (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ())) {
            e.setCancelled(true);
        }
    }

    /**
     * True when the item is the staff-mode item of config.staffmode.items.(key), known by its name.
     */
    private boolean isItem(ItemStack item, String key) {
        String name = plugin.getConfig().getString("config.staffmode.items." + key + ".name");
        // Item and name are checked for null first, since an empty hand gives a null item and an
        // unset key gives a null name. A configured name such as &bVanish is compared in its
        // coloured form.
        return item != null && item.hasItemMeta() && name != null && StaffColor.Color(name).equals(item.getItemMeta().getDisplayName());
    }

    @EventHandler
    public void onUse(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Only right-clicks by staff-mode players go on; left-clicks and physical actions are
        // ignored.
        if (!isInStaffMode(p) || (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        if (isItem(e.getItem(), "vanish")) {
            p.performCommand("vanish");
        } else if (isItem(e.getItem(), "fly")) {
            p.performCommand("fly");
        } else if (isItem(e.getItem(), "reports")) {
            new InventoryManager().CreateInventory(p);
        } else if (isItem(e.getItem(), "randomtp")) {
            // The clicker is removed so the random pick lands on someone else; nextInt(size) gives
            // an index from 0 to size minus 1.
            List<Player> jugadores = new ArrayList<>(Bukkit.getOnlinePlayers());
            jugadores.remove(p);
            if (!jugadores.isEmpty()) {
                p.teleport(jugadores.get(new Random().nextInt(jugadores.size())));
            }
        }
    }

    @EventHandler
    public void onUseAt(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        // Only right-clicks on other players by staff-mode players are handled, and the target's
        // name is passed to the invsee or freeze command.
        if (!isInStaffMode(p) || !(e.getRightClicked() instanceof Player)) {
            return;
        }
        String objetivo = ((Player) e.getRightClicked()).getName();
        if (isItem(p.getItemInHand(), "invsee")) {
            p.performCommand("invsee " + objetivo);
        } else if (isItem(p.getItemInHand(), "freeze")) {
            p.performCommand("freeze " + objetivo);
        }
    }
}
