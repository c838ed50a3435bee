package io.github.garronia.ptc.MenuManager;

import io.github.garronia.ptc.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Base for chest menus. Each instance registers itself as a listener in the constructor and
 * unregisters when its inventory is closed, so closed menus stop receiving inventory events.
 */
public abstract class Menu implements Listener {

    Inventory inventory;
    Main plugin;

    public Menu(String title, int size, Main plugin) {
        this.plugin = plugin;
        // size is a row count, so the slot count is 9 × size; 3 gives 27 slots.
        this.inventory = Bukkit.createInventory(null, 9 * size, ChatColor.translateAlternateColorCodes('&', title));
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void addItem(ItemStack itemStack) {
        inventory.addItem(itemStack);
    }

    /**
     * Puts the bought items in the player's inventory. When they do not all fit, the inventory is
     * put back as it was, the player is told, and false is returned so that nothing is charged.
     */
    public boolean give(Player player, ItemStack... items) {
        ItemStack[] before = player.getInventory().getContents();
        for (int i = 0; i < before.length; i++) {
            before[i] = before[i] == null ? null : before[i].clone();
        }
        if (player.getInventory().addItem(items).isEmpty()) {
            return true;
        }
        for (int i = 0; i < before.length; i++) {
            player.getInventory().setItem(i, before[i]);
        }
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getAm().getPrefix() + "&cno tienes espacio en el inventario."));
        return false;
    }

    public void setItem(int pos, ItemStack itemStack) {
        inventory.setItem(pos, itemStack);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public String getName() {
        return inventory.getName();
    }

    public void open(final Player player) {
        player.openInventory(inventory);
    }

    public abstract void onClick(Player player, ItemStack item);

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The click only goes to onClick when it lands in this menu's inventory on an item the
        // menu holds. Such clicks are then cancelled, so items cannot be taken out.
        if (e.getInventory().equals(getInventory()) && e.getCurrentItem() != null && getInventory().contains(e.getCurrentItem())) {
            if (e.getWhoClicked() instanceof Player) {
                onClick((Player) e.getWhoClicked(), e.getCurrentItem());
                e.setCancelled(true);
            }
        }
    }

    /**
     * No-op hook; subclasses override it to react when a player closes this menu.
     */
    public void onClose(Player player){}

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (e.getInventory().equals(getInventory())) {
            if (e.getPlayer() instanceof Player) {
                onClose((Player) e.getPlayer());
            }
            HandlerList.unregisterAll(this);
        }
    }
}
