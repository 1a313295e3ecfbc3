package org.bukkit;

/** Stand-in for the Bukkit API: chat colours, written as the section sign and a code. */
public enum ChatColor {
    RED('c'), DARK_GREEN('2'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
