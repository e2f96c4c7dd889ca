// Stand-in for the Bukkit API (served by no registry here): a player's 36 slots, armour and held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory(String owner) {
        super("inventory of " + owner, 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Null empties the armour slots. */
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : items.clone();
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }
}
