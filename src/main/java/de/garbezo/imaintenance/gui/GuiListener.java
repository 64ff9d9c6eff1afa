/*
 * Handles clicks in the maintenance menu, recognised by its null holder and guiTitle title. Every
 * click there is cancelled. A red wool click turns maintenance off, and a green one turns it on
 * and may kick players. Each swaps slot 4 to the opposite item and saves the file.
 */
package de.garbezo.imaintenance.gui;

import de.garbezo.imaintenance.Config;
import de.garbezo.imaintenance.IMaintenance;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiListener implements Listener {
    //GUI Click Listener
    @EventHandler(ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent e) {

        //VARS
        final Player player = (Player) e.getWhoClicked();
        ItemStack item = e.getCurrentItem();
        Inventory inv = e.getInventory();

        //ItemStack1 erstellen
        ItemStack item1 = new ItemStack(Material.GREEN_WOOL);
        // Both items are rebuilt on every click, identical to those GuiEnable places, so the
        // swapped item matches what a freshly opened menu would show.
        ItemMeta meta1 = item1.getItemMeta();
        meta1.setDisplayName(IMaintenance.getMessage("guiItemOn"));
        item1.setItemMeta(meta1);

        //ItemStack2 erstellen
        ItemStack item2 = new ItemStack(Material.RED_WOOL);
        ItemMeta meta2 = item2.getItemMeta();
        meta2.setDisplayName(IMaintenance.getMessage("guiItemOff"));
        item2.setItemMeta(meta2);

        if (inv.getHolder() == null && e.getView().getTitle().equals(IMaintenance.getMessage("guiTitle"))) {
            // Cancelling first keeps any item from being taken, even when the click is ignored
            // below.
            e.setCancelled(true);
            //Leerer Slot
            if (item == null || e.getRawSlot() >= inv.getSize()) {
                // A click on an empty slot, or in the player's own inventory below, does nothing.
                return;
            }
            //AUS CLICK
            if (item.getType().equals(Material.RED_WOOL)) {
                // Only the wool type is checked, not the name. The slot check above limits this to
                // the menu's own slots.
                Config.config.set("maintenance", false);
                inv.setItem(4, item1);
                try {
                    Config.config.save(Config.file);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }


            }
            //AN CLICK
            if (item.getType().equals(Material.GREEN_WOOL)) {
                Config.config.set("maintenance", true);
                inv.setItem(4, item2);
                try {
                    Config.config.save(Config.file);
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }

                // As with the command, the clicking player is kicked too unless they hold
                // im.bypass. The new state is already saved by then.
                if (Config.config.getBoolean("maintenanceKick")) {
                    for (Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if (!all.hasPermission("im.bypass")) {
                            all.kickPlayer(IMaintenance.prefix + IMaintenance.getMessage("onKickMessage"));
                        }
                    }

                }
            }


        }
    }
}
