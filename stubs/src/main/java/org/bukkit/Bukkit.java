package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: static access to the running server. */
public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
