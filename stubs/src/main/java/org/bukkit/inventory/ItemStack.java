// Stand-in for the Bukkit API (served by no registry here).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy: changes take effect through setItemMeta. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        // Bukkit gives null for air, but here every type other than a skull item gets a plain
        // ItemMeta.
        return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    @Override
    public String toString() {
        return amount + " " + type + (damage == 0 ? "" : ":" + damage) + (meta == null ? "" : " " + meta);
    }
}
