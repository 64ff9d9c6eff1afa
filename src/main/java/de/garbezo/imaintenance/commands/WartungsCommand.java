/*
 * Toggles the saved maintenance flag from a command, with parallel branches for players and for
 * other senders such as the console. Players need im.use. With no argument they get the GUI when
 * maintenanceGUI is set, and otherwise a usage message, which non-players always get. The first
 * argument is compared exactly against on and off, and anything else does nothing. Every path
 * returns true, so Bukkit never prints the usage text. Switching on saves the file and, if
 * maintenanceKick is set, kicks online players lacking im.bypass.
 */
package de.garbezo.imaintenance.commands;

import de.garbezo.imaintenance.Config;
import de.garbezo.imaintenance.IMaintenance;
import de.garbezo.imaintenance.gui.GuiEnable;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WartungsCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //Player check
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("im.use")) {
                //no arguments
                if (args.length == 0) {
                    // A missing maintenanceGUI key reads as false, so the usage message is the
                    // fallback.
                    if (Config.config.getBoolean("maintenanceGUI")) {
                        // Returns right away, because the args[0] checks below would throw on an
                        // empty array.
                        GuiEnable.GUIBuild(player);
                        return true;
                    } else{
                        player.sendMessage(IMaintenance.prefix+IMaintenance.getMessage("argumentMessage"));
                        return true;}
                }

                //on
                if (args[0].equals("on")) {
                    // Only a change from off to on saves and kicks, and repeating on just reports
                    // the current state. A missing key counts as off.
                    if (Config.config.getBoolean("maintenance") == false) {
                        Config.config.set("maintenance", true);
                        try {
                            Config.config.save(Config.file);
                        } catch (IOException e) {
                            // A failed save is only printed here, so the in-memory flag stays true
                            // and the on message is still sent.
                            e.printStackTrace();
                        }
                        player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("onMessage"));


                        //Kick
                        if (Config.config.getBoolean("maintenanceKick")) {
                            // The sender is in this list too and is kicked as well unless they
                            // hold im.bypass.
                            for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                                if (!all.hasPermission("im.bypass")) {
                                    all.kickPlayer(IMaintenance.prefix + IMaintenance.getMessage("onKickMessage"));
                                }
                            }
                        }
                        //Kick end
                    } else {
                        player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("isOnMessage"));
                    }
                }
                //on end


                //off
                if (args[0].equals("off")) {
                    if (Config.config.getBoolean("maintenance") == true) {
                        Config.config.set("maintenance", false);
                        try {
                            Config.config.save(Config.file);
                        } catch (IOException e) {
                            // Unlike the on branch, a failed save here propagates as an unchecked
                            // exception and the off message is not sent.
                            throw new RuntimeException(e);
                        }
                        player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("offMessage"));
                    } else {
                        player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("isOffMessage"));
                    }
                }
                //off end
            } else {
                // Players without im.use get the same noRights reply whatever the arguments.
                player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("noRights"));
            }
        }
        //Player check end
        //Else check
        else {
            //no argument
            if (args.length == 0) {
                // Non-players never get the GUI, since opening it needs a Player, so they only see
                // usage.
                sender.sendMessage(IMaintenance.prefix+IMaintenance.getMessage("argumentMessage"));
                return true;

            }
            //on
            if (args[0].equals("on")) {
                if (Config.config.getBoolean("maintenance") == false) {
                    Config.config.set("maintenance", true);
                    try {
                        Config.config.save(Config.file);
                    } catch (IOException e) {
                        // As in the player branch, the flag is set in memory even if the save
                        // fails.
                        e.printStackTrace();
                    }
                    sender.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("onMessage"));


                    //Kick
                    if (Config.config.getBoolean("maintenanceKick")) {
                        // The console sender is not in this list, so only players holding
                        // im.bypass stay online.
                        for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                            if (!all.hasPermission("im.bypass")) {
                                all.kickPlayer(IMaintenance.prefix + IMaintenance.getMessage("onKickMessage"));
                            }
                        }
                    }
                } else {
                    sender.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("isOnMessage"));
                }
            }
            //on end

            //off
            if (args[0].equals("off")) {
                if (Config.config.getBoolean("maintenance") == true) {
                    Config.config.set("maintenance", false);
                    try {
                        Config.config.save(Config.file);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    sender.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("offMessage"));
                } else {
                    sender.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("isOffMessage"));
                }
            }
            //off end
        }
        //Else end
        return true;
    }
}
