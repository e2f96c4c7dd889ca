// Stand-in for the Bukkit API (served by no registry here): a titled row of item slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = Arrays.copyOf(items, contents.length);
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    /** Puts each item in the first empty slot; an item that finds none is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) {
                contents[slot] = item;
            }
        }
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
