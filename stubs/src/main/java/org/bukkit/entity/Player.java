package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: a player online, no op and with no permissions. */
public class Player extends CommandSender {
    public Player(String name) {
        super(name);
    }
}
