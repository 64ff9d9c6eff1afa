// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Material {
    GREEN_WOOL, RED_WOOL
}
