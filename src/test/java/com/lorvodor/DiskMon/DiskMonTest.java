/*
 * Runs the DiskMon plugin on the stub Server and checks what it writes to the console buffer and
 * to config.yml. Each test starts a fresh server over its own config file, then drives it with
 * console lines and timer ticks.
 */
package com.lorvodor.DiskMon;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.Test;

public class DiskMonTest {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Path file;

    /**
     * Writes the given text as the plugin's config under target/<folder> before loading, and sends
     * System.out into one buffer, so messages to any sender and the shutdown line can all be
     * matched.
     */
    Server start(String folder, String config) throws Exception {
        file = Paths.get("target", folder, "plugins/DiskMon/config.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        System.setOut(new PrintStream(out, true));
        Server server = new Server(new File("target", folder));
        server.load();
        return server;
    }

    @Test
    public void enableAddsMissingDefaultAndCommandAnswers() throws Exception {
        Server server = start("", "check-interval-seconds: 5\n");
        // Enabling keeps the interval that was given and appends the missing threshold with its
        // default of 500.
        assertEquals("check-interval-seconds: 5\ndisk-space-threshold-mb: 500\n", Files.readString(file));
        server.dispatch("diskmon");
        // The @ prefix sends the command as player p1, who is not op, so the reply must be a
        // permission denial.
        server.dispatch("@p1 diskmon");
        assertTrue(out.toString().matches("(?s).* Current disk space free is: \\d+ mb\n\\[p1\\] .*Permission denied.*"));
    }

    @Test
    public void monitorStopsOnlyBelowThreshold() throws Exception {
        // A threshold of 0 MB should never be reached by the free space, so a tick must not stop
        // the server.
        start("", "disk-space-threshold-mb: 0\n").tick();
        assertFalse(out.toString().contains("Stopping"));
        Server server = start("low", "disk-space-threshold-mb: 99999999999\n");
        // This only puts p1 online, so the low-space warning also reaches a player.
        server.dispatch("@p1 x");
        server.tick();
        assertTrue(out.toString().matches("(?s)\\[p1\\] .*dangerously low.*\nStopping the server\n"));
    }

    @Test
    public void unknownMessageTypeDisablesPlugin() throws Exception {
        Server server = start("disable", "x: 1\n");
        ((DiskMon) server.plugin).throwMessage("debug", "x");
        server.dispatch("diskmon");
        // The buffer must stay empty, because the unknown message type disabled the plugin and the
        // stub then dropped its commands.
        assertEquals("", out.toString());
    }
}
