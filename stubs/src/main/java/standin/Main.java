// The stand-in host: starts the stand-in server (stubs/, for the Bukkit server that no registry serves here)
// with the plug-in, runs the console lines of standard input until its end, then stops the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.User;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                handle(server, line.trim());
            } catch (RuntimeException e) {
                server.print("cannot run '" + line + "': " + e);
            }
        }
        server.disablePlugin();
    }

    /**
     * One console line: join NAME [PERMISSION...], quit NAME, NAME /command, /command (the console's),
     * NAME text, drop NAME, pickup NAME, move NAME, use NAME SLOT [TARGET], discord CHANNEL-ID AUTHOR text.
     */
    public static void handle(Server server, String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        if (words[0].equals("join")) {
            server.join(words[1], Arrays.asList(words).subList(2, words.length));
            return;
        }
        if (words[0].equals("discord")) {
            String text = line.split(" ", 4)[3];
            for (JDA jda : JDA.connected) {
                jda.receive(words[1], new User(words[2], false), text);
            }
            return;
        }
        // The action words take the player name second; any other first word is read as the
        // player's name.
        Player player = server.getPlayerExact(words[words[0].matches("quit|drop|pickup|move|use") ? 1 : 0]);
        if (player == null) {
            server.print("no player " + line + " is online");
            return;
        }
        switch (words[0]) {
            case "quit":
                server.quit(player);
                break;
            case "drop":
                boolean held = server.callEvent(new PlayerDropItemEvent(player)).isCancelled();
                server.print(player.getName() + ": " + (held ? "cannot drop" : "drops the item"));
                break;
            case "pickup":
                held = server.callEvent(new PlayerPickupItemEvent(player)).isCancelled();
                server.print(player.getName() + ": " + (held ? "cannot pick up" : "picks up the item"));
                break;
            case "move":
                Location from = player.getLocation();
                // Each move steps one block along x, and a cancelled event leaves the location as
                // it was.
                Location to = new Location(from.getX() + 1, from.getY(), from.getZ(), from.getYaw(), from.getPitch());
                if (!server.callEvent(new PlayerMoveEvent(player, from, to)).isCancelled()) {
                    player.setLocation(to);
                }
                server.print(player.getName() + ": at " + player.getLocation());
                break;
            case "use":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                if (words.length > 3) {
                    server.callEvent(new PlayerInteractEntityEvent(player, server.getPlayerExact(words[3])));
                } else {
                    server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getItemInHand()));
                }
                break;
            default:
                server.type(player, line.substring(words[0].length() + 1));
        }
    }
}
