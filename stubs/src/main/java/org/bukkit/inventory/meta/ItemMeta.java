// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import java.util.*;
import net.kyori.adventure.text.Component;

/**
 * A concrete class that can be constructed directly, unlike Paper, where ItemMeta is an interface.
 */
public class ItemMeta {
    private Component displayName;
    private List<Component> lore;
    private Boolean glint;

    public Component displayName() { return displayName; }
    public void displayName(Component displayName) { this.displayName = displayName; }
    public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
    public void lore(List<? extends Component> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public void setEnchantmentGlintOverride(Boolean glint) { this.glint = glint; }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore(lore);
        copy.glint = glint;
        return copy;
    }
}
