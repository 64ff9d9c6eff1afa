// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

public abstract class FileConfiguration {
}
