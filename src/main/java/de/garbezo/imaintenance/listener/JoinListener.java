package de.garbezo.imaintenance.listener;

import de.garbezo.imaintenance.Config;
import de.garbezo.imaintenance.IMaintenance;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * While maintenance is on, players without im.bypass are turned away at both login and join. The
 * message is the title and first line, joined by a newline.
 */
public class JoinListener implements Listener {

    //onPlayerJoin
    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoin (PlayerJoinEvent e) {
        //Vars
        Player player = e.getPlayer();
        // Second gate at join, which kicks the player instead of denying the login.
        if (Config.config.getBoolean("maintenance")) {
            //Abfragen für Spieler zu betreten
            if (!player.hasPermission("im.bypass")) {
                //Spieler hat nicht die Berechtigung zu umgehen
                player.kickPlayer(IMaintenance.getMessage("kickTitle") + "\n" + IMaintenance.getMessage("kickLine1"));
            }
        }
    }

    //onPlayerLogin
    @EventHandler(ignoreCancelled = true)
    public void onPlayerLogin(PlayerLoginEvent e) {
        //Vars
        Player player = e.getPlayer();
        // Denying at login, with KICK_OTHER, stops the player before they enter the world.
        if (Config.config.getBoolean("maintenance")) {
            //Abfragen für Spieler zu betreten
            if (!player.hasPermission("im.bypass")) {
                //Spieler hat nicht die Berechtigung zu umgehen
                e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
                e.setKickMessage(IMaintenance.getMessage("kickTitle") + "\n" + IMaintenance.getMessage("kickLine1"));
            }
        }

    }
}
