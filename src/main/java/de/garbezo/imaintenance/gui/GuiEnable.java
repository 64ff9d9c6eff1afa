/*
 * Builds and opens a one-row menu for a player, with a single wool toggle in the middle slot that
 * offers the action opposite to the current maintenance state.
 */
package de.garbezo.imaintenance.gui;

import de.garbezo.imaintenance.Config;
import de.garbezo.imaintenance.IMaintenance;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiEnable {
    public static void GUIBuild(Player player) {
        //Inv erstellen
        final Inventory inv = Bukkit.createInventory(null,9, IMaintenance.getMessage("guiTitle"));

        //ItemStack1 erstellen
        ItemStack item1 = new ItemStack(Material.GREEN_WOOL);
        ItemMeta meta1 = item1.getItemMeta();
        meta1.setDisplayName(IMaintenance.getMessage("guiItemOn"));
        item1.setItemMeta(meta1);


        //ItemStack2 erstellen
        ItemStack item2 = new ItemStack(Material.RED_WOOL);
        ItemMeta meta2 = item2.getItemMeta();
        meta2.setDisplayName(IMaintenance.getMessage("guiItemOff"));
        item2.setItemMeta(meta2);

        //ItemSetter
        if (Config.config.getBoolean("maintenance")) {
            // Maintenance on shows the red off item, and off shows the green on item. Slot 4 is
            // the centre of nine. GuiListener recognises this menu by its null holder and guiTitle
            // title.
            inv.setItem(4,item2);
        } else inv.setItem(4,item1);

        player.openInventory(inv);



    }
}
