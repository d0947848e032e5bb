// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class InventoryInteractEvent extends org.bukkit.event.Event {
    private final Player who;
    private final Inventory top;
    private boolean cancelled;

    protected InventoryInteractEvent(Player who, Inventory top) { this.who = who; this.top = top; }
    public Player getWhoClicked() { return who; }
    public Inventory getInventory() { return top; }
    public boolean isCancelled() { return cancelled; }
    /**
     * Only a flag here; Paper's also sets the event result to deny.
     */
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
