// Stand-in for the Bukkit API (served by no registry here): the 1.8 materials that config.yml and the plug-in name.
package org.bukkit;

public enum Material {
    BOOK, COMPASS, FEATHER, ICE, INK_SACK, PAPER, SKULL_ITEM, STONE, WATCH, WOOD_AXE;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
