// Stand-in for the Bukkit API (served by no registry here): a type the plug-in declares and never uses.
package org.bukkit.scoreboard;

public interface Objective {
}
