// Stand-in for the Paper API.
package org.bukkit;

import net.kyori.adventure.text.Component;
import org.bukkit.inventory.*;

public final class Bukkit {
    public static Inventory createInventory(InventoryHolder owner, int size, Component title) { return new Inventory(owner, size, title); }
}
