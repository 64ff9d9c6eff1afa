/*
 * Handles the reload command. Players need im.reload, while any non-player sender, such as the
 * console, may reload freely. Every outcome returns true.
 */
package de.garbezo.imaintenance.commands;

import de.garbezo.imaintenance.Config;
import de.garbezo.imaintenance.IMaintenance;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IMReloadCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //reload Command
        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (player.hasPermission("im.reload")) {
                player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("configReloaded"));
                Config.reloadConfig();
                // Because prefix is a stored field rather than looked up each time, it must be
                // reassigned after the reload. The confirmation above still carries the old
                // prefix.
                IMaintenance.prefix = IMaintenance.getMessage("Prefix");
            } else {
                player.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("noRights"));
            }
        } else {
            sender.sendMessage(IMaintenance.prefix + IMaintenance.getMessage("configReloaded"));
            Config.reloadConfig();
            IMaintenance.prefix = IMaintenance.getMessage("Prefix");
        }


        return true;
    }
}
