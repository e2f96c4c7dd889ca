// Stand-in for the Bukkit API (served by no registry here).
package org.bukkit.event;

public interface Listener {
}
