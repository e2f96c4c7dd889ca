/*
 * Builds a 54-slot view of every row in the reports table and opens it for the given player. Each
 * row becomes a player head whose lore lists reporter, reported name, reason and status, with the
 * reporter as the skull owner. The title comes from config.report_inventory.title with & colour
 * codes translated.
 */
package me.lost.ultrastaff.spigot.utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import me.lost.ultrastaff.UltraStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/*
This class reads the reports from sql to create an inventory and display their information

 */

public class InventoryManager {

    public void CreateInventory(Player p) {
        FileConfiguration config = UltraStaff.getPlugin(UltraStaff.class).getConfig();

        // A null holder makes this a plain view that is not tied to any block.
        Inventory inv = Bukkit.createInventory(null, 54, StaffColor.Color(config.getString("config.report_inventory.title")));
        String sql = "SELECT * FROM reports";
        // Try-with-resources closes the statement and the result set whether the loop finishes or
        // throws.
        try (PreparedStatement statement = UltraStaff.getPlugin(UltraStaff.class).connection.prepareStatement(sql);
                ResultSet result = statement.executeQuery()) {
            if(result == null) return;

            while (result.next()) {
                String player = result.getString("player_name");
                String reported = result.getString("reported");
                String reason = result.getString("reason");
                String data = result.getString("status");

                // Durability 3 picks the player-head variant, which setOwner below needs to show
                // the reporter's skin.
                ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                SkullMeta meta = (SkullMeta)item.getItemMeta();
                List<String> lore = new ArrayList<>();

                lore.add(ChatColor.BLUE + "Player: " + player);
                lore.add(ChatColor.BLUE + "Reported: " + reported);
                lore.add(ChatColor.BLUE + "Reason: " + reason);
                lore.add(ChatColor.BLUE + "Data: " + data);

                meta.setLore(lore);
                meta.setOwner(player);
                meta.setDisplayName("Report UwU");

                item.setItemMeta(meta);

                // Once all 54 slots are filled, addItem cannot place further heads, so later
                // reports do not appear.
                inv.addItem(item);
            }
        } catch (SQLException e) {
            Bukkit.getLogger().warning("Could not get information: " + e.getMessage());
        }
        // This also runs after a failed query, so the player still gets the inventory with
        // whatever heads were added before the error.
        p.openInventory(inv);
    }

}
