/*
 * Shares one YAML configuration loaded from a fixed relative path, which can be reloaded on
 * demand.
 */
package de.garbezo.imaintenance;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    public static File file = new File("plugins/IMaintenance/iconfig.yml");

    public static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

    public static void reloadConfig() {
        // Unsaved edits on the old object are discarded.
        config = YamlConfiguration.loadConfiguration(file);

    }

}
