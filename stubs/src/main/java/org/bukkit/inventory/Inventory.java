// Stand-in for the Paper API.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    public final Component title;
    private final InventoryHolder holder;
    private final ItemStack[] items;

    /**
     * Any size is accepted here; Bukkit.createInventory rejects sizes not a multiple of nine.
     */
    public Inventory(InventoryHolder holder, int size, Component title) { this.holder = holder; this.items = new ItemStack[size]; this.title = title; }
    public InventoryHolder getHolder() { return holder; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType().isAir() ? null : item; }
    public ItemStack[] getContents() { return items.clone(); }
    public void clear() { java.util.Arrays.fill(items, null); }
}
