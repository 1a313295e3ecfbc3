/*
 * A Bukkit plugin that fills in default config values when enabled, then schedules a repeating
 * disk-space check and answers its command with the current free space. Configuration has to
 * happen before scheduling, because the task period is read from the config. Messages go through
 * throwMessage, which prefixes the plugin name, logs at the level the type string selects, and
 * disables the plugin on "severe". The colored name from getFancyName prefixes every chat message
 * sent to players.
 */
package com.lorvodor.DiskMon;

import com.lorvodor.DiskMon.tasks.serverMonitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class DiskMon extends JavaPlugin {
    private Logger log = Logger.getLogger("Minecraft");
  
 
    @Override
    public void onEnable() {
        // Runs first so the check-interval-seconds value read when scheduling is present, even on
        // a fresh install.
        configure();
        throwMessage("info", "Registering repeating tasks... checking regularly for disk usage issues.");
        // The scheduler period is in ticks (20 per second).
        this.getServer().getScheduler().runTaskTimer(this, new serverMonitor(this), 0, getConfig().getInt("check-interval-seconds") * 20L); 
    }
    
    public void throwMessage(String type, String message) {
        if("info".equals(type)) {
            log.log(Level.INFO, "[{0}] {1}", new Object[]{this.getDescription().getName(), message});
        } else if("warning".equals(type)) {
            log.log(Level.WARNING, "[{0}] {1}", new Object[]{this.getDescription().getName(), message});
        } else if("severe".equals(type)) {
            log.log(Level.SEVERE, "[{0}] {1}", new Object[]{this.getDescription().getName(), message}); 
            // A severe message also disables this plugin, so callers should use it only for
            // unrecoverable errors.
            Bukkit.getServer().getPluginManager().disablePlugin(this);
        } else {
             // Any unrecognised type is turned into a severe message, so a misspelled type
             // disables the plugin.
             throwMessage("severe", "Fatal call to throwMessage, valid message types are severe,info,warning");
       }
        
    }
    
    /**
     * Returns null for senders that are not players, such as the console.
     */
    public Player getSenderPlayer (CommandSender sender) {
        if (sender instanceof Player) {
            return (Player) sender;
          
       } else {          
            return null;
            
       }
    }

    public String getFancyName() {
        
        // Ends in gray so any text appended after the prefix shows in gray.
        return  ChatColor.RED + "[" +  ChatColor.DARK_GREEN + this.getDescription().getName() + ChatColor.RED + "] " + ChatColor.GRAY;
    }

    public void configure() {
        getConfig();
        // Only missing keys get defaults; saveConfig then writes them back so they appear in the
        // file.
        if(!getConfig().isSet("disk-space-threshold-mb")) {
            getConfig().set("disk-space-threshold-mb", 500);              
        } 
         if(!getConfig().isSet("check-interval-seconds")) {
            getConfig().set("check-interval-seconds", 60);              
        } 
        saveConfig(); 
    }
    

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
   
        // Operators pass even without the permission node.
        if(sender.hasPermission("diskmon.monitor") || sender.isOp()) {
            // Measures the parent folder of the world container and divides bytes by 1,000,000, so
            // 2,500,000,000 free bytes shows as 2500 mb.
            sender.sendMessage(  getFancyName() + " Current disk space free is: " + (Bukkit.getServer().getWorldContainer().getAbsoluteFile().getParentFile().getFreeSpace()/1000000) +" mb" );
            return true;
        } else {
            sender.sendMessage(  getFancyName() + ChatColor.RED + "Permission denied, this command uses the diskmon.monitor permission node."  );
            return true;
        }
    }
}
