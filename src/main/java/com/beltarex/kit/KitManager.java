package com.beltarex.kit;

import com.beltarex.BeltaRex;
import com.beltarex.kit.model.DuelKit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Loads and saves the admin kits in kits.yml of the plugin's data folder.
 */
public class KitManager {

    private final BeltaRex plugin;
    private final File kitsFile;
    private final List<DuelKit> adminKits = new ArrayList<>();

    public KitManager(BeltaRex plugin) {
        this.plugin = plugin;
        this.kitsFile = new File(plugin.getDataFolder(), "kits.yml");
    }

    // Reads every kit of kits.yml, writing the default file first when there is none.
    public void loadAdminKits() {
        if (!kitsFile.exists()) {
            plugin.saveResource("kits.yml", false);
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(kitsFile);
        adminKits.clear();
        for (String id : config.getKeys(false)) {
            DuelKit kit = new DuelKit(id, config.getString(id + ".display-name"));
            kit.setInventoryContents(toArray(config.getList(id + ".inventory")));
            kit.setArmorContents(toArray(config.getList(id + ".armor")));
            kit.setOffhand(config.getItemStack(id + ".offhand"));
            adminKits.add(kit);
        }
    }

    private static ItemStack[] toArray(List<?> items) {
        return items == null ? null : items.toArray(new ItemStack[0]);
    }

    public List<DuelKit> getAdminKits() {
        return adminKits;
    }

    public void saveAdminKits() {
        YamlConfiguration config = new YamlConfiguration();
        for (DuelKit kit : adminKits) {
            config.set(kit.getName() + ".display-name", kit.getDisplayName());
            config.set(kit.getName() + ".inventory", kit.getInventoryContents());
            config.set(kit.getName() + ".armor", kit.getArmorContents());
            config.set(kit.getName() + ".offhand", kit.getOffhand());
        }
        try {
            config.save(kitsFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + kitsFile, e);
        }
    }
}
