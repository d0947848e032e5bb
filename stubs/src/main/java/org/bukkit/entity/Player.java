// Stand-in for the Paper API: a player with an inventory, a cursor and one open view. Chat lines and
// sounds go into its log, which the stand-in server prints.
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class Player implements CommandSender, InventoryHolder {
    public final List<String> log = new ArrayList<>();
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private ItemStack cursor;
    private Inventory open;

    public Player(Server server) { this.server = server; }
    @Override public PlayerInventory getInventory() { return inventory; }
    /** The open view's top inventory, or null (stand-in only). */
    public Inventory getTopInventory() { return open; }
    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item; }
    /**
     * Always a new default Location here, unlike Paper, which gives where the player actually
     * stands.
     */
    public Location getLocation() { return new Location(); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { log.add("[sound " + sound + "]"); }
    @Override public void sendMessage(Component message) { log.add(PlainTextComponentSerializer.plainText().serialize(message)); }

    /**
     * Fires no InventoryOpenEvent here, unlike Paper, where a listener can cancel the opening.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) server.getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
    }
}
