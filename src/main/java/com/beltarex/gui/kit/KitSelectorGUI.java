package com.beltarex.gui.kit;

import com.beltarex.BeltaRex;
import com.beltarex.gui.AbstractGUI;
import com.beltarex.gui.GUIItem;
import com.beltarex.kit.model.DuelKit;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * Lists the admin kits, one row per 9 kits.
 */
public class KitSelectorGUI extends AbstractGUI {

    public enum Mode { EDIT }

    private final Mode mode;

    public KitSelectorGUI(BeltaRex plugin, Mode mode) {
        super(plugin, "&6&lSelect a Kit", Math.max(1, Math.min(6, (plugin.getKitManager().getAdminKits().size() + 8) / 9)));
        this.mode = mode;
    }

    @Override
    protected void initializeItems() {
        List<DuelKit> kits = plugin.getKitManager().getAdminKits();
        for (int i = 0; i < kits.size() && i < inventory.getSize(); i++) {
            DuelKit kit = kits.get(i);
            setItem(i, new GUIItem.Builder(Material.DIAMOND_SWORD)
                .name("&e" + kit.getDisplayName())
                .lore("&7Click to edit")
                .buildItem(),
                event -> {
                    if (mode == Mode.EDIT) {
                        new KitEditorGUI(plugin, kit).open(event.getPlayer());
                    }
                });
        }
    }

    @Override
    protected void onClick(Player player, int slot, ClickType clickType, ItemStack clickedItem) {
        // Every kit slot has its own handler
    }
}
