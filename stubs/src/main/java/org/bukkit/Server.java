/*
 * Loads the one plugin named in plugin.yml, passes console lines to it and runs its timer tasks
 * one tick per call; in Bukkit, Server is an interface.
 */
package org.bukkit;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a server: hosts the plugin on its classpath, runs its tasks, reads the console. */
public class Server {
    final File folder;
    final Map<String, Player> players = new LinkedHashMap<>();
    Map<String, ?> commands;
    final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    public JavaPlugin plugin;
    long now;
    boolean stopped;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (!server.stopped) {
            while (in.ready()) {
                server.dispatch(in.readLine());
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    public void load() throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        plugin.server = this;
        plugin.configFile = new File(folder, "plugins/" + plugin.name + "/config.yml");
        commands = (Map<String, ?>) yml.get("commands");
        if (plugin.configFile.exists()) {
            plugin.config.putAll(new Yaml().<Map<String, ?>>load(Files.readString(plugin.configFile.toPath())));
        }
        plugin.onEnable();
    }

    /** A console line: stop, a command, or @Name and a command sent as that player. */
    public void dispatch(String line) {
        CommandSender sender = new CommandSender(null);
        if (line.startsWith("@")) {
            sender = players.computeIfAbsent(line.split(" ")[0].substring(1), Player::new);
            line = line.substring(line.indexOf(' ') + 1);
        } else if (line.equals("stop")) {
            shutdown();
        }
        String[] words = line.split(" ");
        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void tick() {
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            long[] due = tasks.get(task);
            if (due != null && due[0] == now) {
                due[0] += due[1];
                task.run();
            }
        }
        now++;
    }

    public Server getScheduler() {
        return this;
    }

    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here, while Bukkit's scheduler ties each task to its plugin.
     */
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {now + delay, period});
    }

    /** This server hosts one plugin: its tasks stop and its commands are dropped. */
    public void disablePlugin(JavaPlugin plugin) {
        // Clears all tasks and commands whatever plugin is passed; Bukkit disables only the given
        // plugin.
        tasks.clear();
        commands.clear();
    }

    public File getWorldContainer() {
        return folder;
    }

    public void shutdown() {
        System.out.println("Stopping the server");
        stopped = true;
    }
}
