// Stand-in for the Bukkit API (served by no registry here): an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore = new ArrayList<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        // Bukkit returns null when an item has no lore, but here an empty list comes back instead.
        return new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? new ArrayList<String>() : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = new ArrayList<>(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("'" + displayName + "'");
        for (String line : lore) {
            text.append(" | ").append(line);
        }
        return text.toString();
    }
}
