// Stand-in for the Bukkit API (served by no registry here): a right-click at another player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent extends PlayerEvent {
    private final Player clicked;

    public PlayerInteractEntityEvent(Player player, Player clicked) {
        super(player);
        this.clicked = clicked;
    }

    public Player getRightClicked() {
        return clicked;
    }
}
