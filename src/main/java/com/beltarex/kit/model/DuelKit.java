package com.beltarex.kit.model;

import org.bukkit.inventory.ItemStack;

/**
 * One duel kit: what a player gets. A kit that was never filled holds null contents.
 */
public class DuelKit {

    private final String name;
    private final String displayName;
    private ItemStack[] inventoryContents;
    // Boots, leggings, chestplate, helmet, as Bukkit orders armor.
    private ItemStack[] armorContents;
    private ItemStack offhand;

    public DuelKit(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ItemStack[] getInventoryContents() {
        return inventoryContents;
    }

    public void setInventoryContents(ItemStack[] inventoryContents) {
        this.inventoryContents = inventoryContents;
    }

    public ItemStack[] getArmorContents() {
        return armorContents;
    }

    public void setArmorContents(ItemStack[] armorContents) {
        this.armorContents = armorContents;
    }

    public ItemStack getOffhand() {
        return offhand;
    }

    public void setOffhand(ItemStack offhand) {
        this.offhand = offhand;
    }
}
