// Stand-in for the Paper API: 0-8 hotbar, 9-35 storage, 36-39 boots to helmet, 40 offhand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory(InventoryHolder holder) { super(holder, 41, null); }
    public ItemStack[] getArmorContents() { return java.util.Arrays.copyOfRange(getContents(), 36, 40); }
    public ItemStack getItemInOffHand() { return getItem(40) == null ? new ItemStack(Material.AIR) : getItem(40); }
}
