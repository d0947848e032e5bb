package com.beltarex;

import com.beltarex.gui.GUIListener;
import com.beltarex.gui.kit.KitSelectorGUI;
import com.beltarex.kit.KitManager;
import com.beltarex.utils.MessageUtils;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's start: loads the admin kits, routes GUI events and binds /editkits.
 */
public class BeltaRex extends JavaPlugin {

    private KitManager kitManager;

    @Override
    public void onEnable() {
        kitManager = new KitManager(this);
        kitManager.loadAdminKits();
        getServer().getPluginManager().registerEvents(new GUIListener(), this);
        getCommand("editkits").setExecutor((sender, command, label, args) -> {
            if (sender instanceof Player player) {
                new KitSelectorGUI(this, KitSelectorGUI.Mode.EDIT).open(player);
            } else {
                MessageUtils.sendMessage(sender, "&cOnly players can edit kits!");
            }
            return true;
        });
    }

    public KitManager getKitManager() {
        return kitManager;
    }
}
