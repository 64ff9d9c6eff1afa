package de.garbezo.imaintenance.listener;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The bStats client, under the name that IMaintenance creates it by.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
