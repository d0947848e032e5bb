// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final Set<Integer> rawSlots;

    /**
     * Carries only raw slots; Paper's also holds the new items and cursor.
     */
    public InventoryDragEvent(Player who, Inventory top, Set<Integer> rawSlots) { super(who, top); this.rawSlots = rawSlots; }
    public Set<Integer> getRawSlots() { return rawSlots; }
}
