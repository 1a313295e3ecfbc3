/*
 * A scheduled task that checks free space on the server's disk on each run. When free space falls
 * below the configured threshold, it warns every online player, pauses two seconds and shuts the
 * server down. It then logs the usable space.
 */
package com.lorvodor.DiskMon.tasks;

import com.lorvodor.DiskMon.DiskMon;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class serverMonitor extends BukkitRunnable {
    public DiskMon diskmon;
    
    public long diskMBFree = 0;
    
    public serverMonitor(DiskMon plugin) {
        this.diskmon = plugin;     
    }
    
    @Override
    public void run() {
       
       diskmon.throwMessage("info", "Checking for disk usage....");
       
       // Usable space counts only what this JVM may write and is only logged; the shutdown check
       // uses free space on the next line.
       long diskLeft = (Bukkit.getServer().getWorldContainer().getAbsoluteFile().getParentFile().getUsableSpace()/1000000);
       long diskFree = (Bukkit.getServer().getWorldContainer().getAbsoluteFile().getParentFile().getFreeSpace()/1000000);
       

       // With the default threshold of 500, a reading of 400 mb triggers shutdown, while 500 mb
       // does not.
       if(diskFree < diskmon.getConfig().getLong("disk-space-threshold-mb")) {
             try {
                for( Player player : Bukkit.getOnlinePlayers() ) {
                    player.sendMessage(diskmon.getFancyName() + ChatColor.RED +"The server is running dangerously low on disk space and will now shut-down to prevent data corruption.");
                }
                // Gives players a moment to see the warning, though it also blocks the thread
                // running this task for those two seconds.
                Thread.sleep(2000);
                Bukkit.getServer().shutdown();
                } catch (InterruptedException ex) {
                    Logger.getLogger(serverMonitor.class.getName()).log(Level.SEVERE, null, ex);
                }
       }
       diskmon.throwMessage("info", "Space Free is: " + diskLeft + " mb.");
     
    
    }
  
}
