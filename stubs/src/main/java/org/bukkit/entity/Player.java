// Stand-in for a Bukkit player (the Bukkit API is served by no registry here): its state, and what its
// screen would show printed by the stand-in server, prefixed by its name.
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Unlike Bukkit, where Player is an interface that the server implements, this is a class that
 * keeps its state in fields and prints what the player would see, and teleport fires no teleport
 * event and always returns true.
 */
public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory;
    private final Set<Player> hidden = new HashSet<>();
    private boolean allowFlight;
    private Location location = new Location(0, 64, 0, 0, 0);

    /** The node "*" grants every permission. */
    public Player(String name, Collection<String> permissions) {
        this.name = name;
        for (String node : permissions) {
            this.permissions.add(node.toLowerCase());
        }
        inventory = new PlayerInventory(name);
    }

    private void show(String text) {
        Bukkit.getServer().print(name + ": " + ChatColor.stripColor(text));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains("*") || permissions.contains(node.toLowerCase());
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        show("flight " + (flight ? "on" : "off"));
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean teleport(Player destination) {
        location = destination.getLocation();
        show("teleported to " + destination.getName() + " " + location);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItem(inventory.getHeldItemSlot());
    }

    public void openInventory(Inventory inventory) {
        show("opens " + inventory.getTitle() + " (" + inventory.getSize() + " slots)");
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                show("  [" + slot + "] " + items[slot]);
            }
        }
    }

    public void hidePlayer(Player player) {
        if (hidden.add(player)) {
            show(player.getName() + " is hidden");
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player)) {
            show(player.getName() + " is shown");
        }
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }
}
