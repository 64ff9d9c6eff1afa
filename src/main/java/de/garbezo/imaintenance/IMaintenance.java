/*
 * Bukkit plugin entry point that, on enable, writes default messages and switches into the shared
 * Config object and saves them to Config.file. It then caches the coloured prefix, starts Metrics,
 * registers the join and GUI listeners and binds the im and imreload commands. Other code reads
 * texts through getMessage, which turns '&' colour codes into Minecraft colour codes.
 */
package de.garbezo.imaintenance;

import de.garbezo.imaintenance.commands.IMReloadCommand;
import de.garbezo.imaintenance.commands.WartungsCommand;
import de.garbezo.imaintenance.gui.GuiListener;
import de.garbezo.imaintenance.listener.JoinListener;
import de.garbezo.imaintenance.listener.Metrics;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class IMaintenance extends JavaPlugin {
    public static FileConfiguration config;
    /**
     * Set once in onEnable from the Prefix key, so it keeps that value until it is assigned again.
     */
    public static String prefix;

    @Override
    public void onEnable() {
        // Runs before the prefix is read so that the Prefix key is in the saved config.
        firstConfigCreate();
        prefix = getMessage("Prefix");
        int pluginId = 14988;
        new Metrics(this, pluginId);

        Bukkit.getPluginManager().registerEvents(new JoinListener(), this);
        Bukkit.getPluginManager().registerEvents(new GuiListener(), this);

        // Both commands must be declared in the plugin's plugin.yml, because getCommand returns
        // null for unknown names.
        getCommand("im").setExecutor(new WartungsCommand());
        getCommand("imreload").setExecutor(new IMReloadCommand());

    }


    public static void firstConfigCreate(){
        // With copyDefaults on, save writes any missing keys with their default values and keeps
        // values already in the file.
        Config.config.options().copyDefaults(true);

        //The following defaults are to restore the config in case of deletion / loss.

        Config.config.addDefault("Prefix","&b&lIMaintenance &7| ");
        Config.config.addDefault("argumentMessage","&7Please use /im &bon &7or &boff &7to switch maintenance on or off!");
        Config.config.addDefault("onMessage", "&7You have &bsuccessfully &7activated the maintenance!");
        Config.config.addDefault("offMessage", "&7You have &bsuccessfully &7deactivated the maintenance!");
        Config.config.addDefault("isOnMessage", "&7The maintenance is already &bon &7!");
        Config.config.addDefault("isOffMessage", "&7The maintenance is already &boff &7!");
        Config.config.addDefault("onKickMessage", "&7The &bMaintenance &7has been &bactivated&7!");
        Config.config.addDefault("noRights", "&7You do not have the right to use this command!");
        Config.config.addDefault("configReloaded", "&7The config has been reloaded!");
        Config.config.addDefault("guiTitle", "&bIMaintenance");
        Config.config.addDefault("guiItemOn", "&7Turn &bMaintenance &7On");
        Config.config.addDefault("guiItemOff", "&7Turn &bMaintenance &7Off");
        Config.config.addDefault("kickTitle", "&b&lIMaintenance");
        Config.config.addDefault("kickLine1", "&7At the moment we carry out &bmaintenance&7!");
        Config.config.addDefault("maintenance",false);
        Config.config.addDefault("maintenanceKick", true);
        Config.config.addDefault("maintenanceGUI", true);


        try{
            Config.config.save(Config.file);
        }catch(IOException e){
            // A failed save is rethrown unchecked, so it surfaces as an error during onEnable.
            throw new RuntimeException(e);
        }

    }

    public static String getMessage(String path){
        return translateColorcodes(Config.config.getString(path));
    }

    /**
     * For example, "&7Hi" becomes "§7Hi"; an '&' before a character that is not a colour or format
     * code stays as it is.
     */
    public static String translateColorcodes(String message){
        return ChatColor.translateAlternateColorCodes('&',message);
    }


    @Override
    public void onDisable() {
    }
}
