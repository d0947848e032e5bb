// Stand-in for the Paper API: a stack of one item type; clone() and getItemMeta() copy the meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta == null ? new ItemMeta() : meta.clone(); }
    /**
     * Always returns true here; Paper returns false when the meta does not suit the item type.
     */
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }
}
