package com.beltarex.gui;

import com.beltarex.utils.MessageUtils;

import java.util.Arrays;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A GUI item and what a click on it does.
 */
public class GUIItem {

    final ItemStack item;
    final Consumer<AbstractGUI.GUIClickEvent> clickHandler;

    private GUIItem(ItemStack item, Consumer<AbstractGUI.GUIClickEvent> clickHandler) {
        this.item = item;
        this.clickHandler = clickHandler;
    }

    /**
     * Builds an item whose name and lore are '&'-coded text.
     */
    public static class Builder {

        private final ItemStack item;
        private final ItemMeta meta;
        private Consumer<AbstractGUI.GUIClickEvent> clickHandler;

        public Builder(Material material) {
            this.item = new ItemStack(material);
            this.meta = item.getItemMeta();
        }

        public Builder name(String name) {
            meta.displayName(MessageUtils.colorize(name));
            return this;
        }

        public Builder lore(String... lines) {
            meta.lore(Arrays.stream(lines).map(MessageUtils::colorize).toList());
            return this;
        }

        public Builder glowing(boolean glowing) {
            meta.setEnchantmentGlintOverride(glowing);
            return this;
        }

        public Builder onClick(Consumer<AbstractGUI.GUIClickEvent> clickHandler) {
            this.clickHandler = clickHandler;
            return this;
        }

        public ItemStack buildItem() {
            item.setItemMeta(meta);
            return item;
        }

        public GUIItem build() {
            return new GUIItem(buildItem(), clickHandler);
        }
    }
}
