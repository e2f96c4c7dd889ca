// Stand-in for the Bukkit API (served by no registry here): a head, which names whose head it is.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public String toString() {
        return "head of " + owner + " " + super.toString();
    }
}
