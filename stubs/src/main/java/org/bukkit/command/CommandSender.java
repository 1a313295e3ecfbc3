package org.bukkit.command;

/** Stand-in for the Bukkit API: who sends a command; the console, with no name, is the op. */
public class CommandSender {
    public final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        System.out.println(name == null ? message : "[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return isOp();
    }

    public boolean isOp() {
        return name == null;
    }
}
