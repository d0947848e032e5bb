// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;

    /**
     * Takes the clicked inventory and slot directly; Paper derives them from a view and raw slot.
     */
    public InventoryClickEvent(Player who, Inventory top, Inventory clicked, int slot, ClickType click) {
        super(who, top);
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
    }

    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    public ClickType getClick() { return click; }
    public boolean isRightClick() { return click.isRightClick(); }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
}
