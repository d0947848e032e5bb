package com.beltarex.gui;

import com.beltarex.BeltaRex;
import com.beltarex.utils.MessageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Base of the chest GUIs. Clicks on the GUI's own slots are always cancelled and go to the slot's handler.
 */
public abstract class AbstractGUI implements InventoryHolder {

    protected final BeltaRex plugin;
    protected final Inventory inventory;
    protected boolean allowPlayerInventoryInteraction;
    protected boolean handleEmptyClicks;
    protected boolean allowDragging;
    private final Map<Integer, Consumer<GUIClickEvent>> clickHandlers = new HashMap<>();

    // Subclasses draw their items in initializeItems, which open calls.
    protected AbstractGUI(BeltaRex plugin, String title, int rows) {
        this.plugin = plugin;
        this.inventory = Bukkit.createInventory(this, rows * 9, MessageUtils.colorize(title));
    }

    protected abstract void initializeItems();

    protected abstract void onClick(Player player, int slot, ClickType clickType, ItemStack clickedItem);

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void open(Player player) {
        refresh(player);
        player.openInventory(inventory);
    }

    // Redraws every item in place.
    public void refresh(Player player) {
        inventory.clear();
        clickHandlers.clear();
        initializeItems();
    }

    protected void setItem(int slot, ItemStack item) {
        setItem(slot, item, null);
    }

    protected void setItem(int slot, ItemStack item, Consumer<GUIClickEvent> clickHandler) {
        inventory.setItem(slot, item);
        clickHandlers.put(slot, clickHandler);
    }

    protected void setItem(int slot, GUIItem item) {
        setItem(slot, item.item, item.clickHandler);
    }

    protected ItemStack createFiller(Material material) {
        return new GUIItem.Builder(material).name(" ").buildItem();
    }

    protected ItemStack createItem(Material material, String name, List<String> lore) {
        return new GUIItem.Builder(material).name(name).lore(lore.toArray(new String[0])).buildItem();
    }

    public void handleClick(InventoryClickEvent event) {
        if (event.getClickedInventory() != inventory) {
            event.setCancelled(!allowPlayerInventoryInteraction);
            handlePlayerInventoryClick(event);
            return;
        }
        event.setCancelled(true);
        Consumer<GUIClickEvent> clickHandler = clickHandlers.get(event.getSlot());
        ItemStack item = event.getCurrentItem();
        if (clickHandler != null) {
            clickHandler.accept(new GUIClickEvent(event));
        } else if ((item != null && !item.getType().isAir()) || handleEmptyClicks) {
            onClick((Player) event.getWhoClicked(), event.getSlot(), event.getClick(), item);
        }
    }

    public void handleDrag(InventoryDragEvent event) {
        if (!allowDragging || event.getRawSlots().stream().anyMatch(slot -> slot < inventory.getSize())) {
            event.setCancelled(true);
        }
    }

    public void handlePlayerInventoryClick(InventoryClickEvent event) {
    }

    public void onClose(Player player) {
    }

    public static class GUIClickEvent {

        private final InventoryClickEvent event;

        public GUIClickEvent(InventoryClickEvent event) {
            this.event = event;
        }

        public Player getPlayer() {
            return (Player) event.getWhoClicked();
        }

        public boolean isRightClick() {
            return event.isRightClick();
        }
    }
}
