// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract String getTitle();

    /** The top inventory's raw slots come first, then the bottom's. */
    public Inventory getInventory(int rawSlot) {
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }

    /** The slot within the inventory that the raw slot lies in. */
    public int convertSlot(int rawSlot) {
        return rawSlot < getTopInventory().getSize() ? rawSlot : rawSlot - getTopInventory().getSize();
    }
}
