/*
 * The Server stub fills in the public fields, and saveConfig writes each entry as key, colon and
 * the value's toString, not full YAML as Bukkit does.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: a plugin, which is its own description, and its config.yml. */
public abstract class JavaPlugin {
    public String name;
    public Server server;
    public File configFile;
    public final Config config = new Config();

    public abstract void onEnable();

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    public Server getServer() {
        return server;
    }

    public JavaPlugin getDescription() {
        return this;
    }

    public String getName() {
        return name;
    }

    public Config getConfig() {
        return config;
    }

    public void saveConfig() {
        StringBuilder text = new StringBuilder();
        config.forEach((key, value) -> text.append(key).append(": ").append(value).append('\n'));
        try {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.writeString(configFile.toPath(), text);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static class Config extends LinkedHashMap<String, Object> {
        public boolean isSet(String key) {
            return containsKey(key);
        }

        public void set(String key, Object value) {
            put(key, value);
        }

        public int getInt(String key) {
            return (int) getLong(key);
        }

        public long getLong(String key) {
            return get(key) instanceof Number n ? n.longValue() : 0;
        }
    }
}
