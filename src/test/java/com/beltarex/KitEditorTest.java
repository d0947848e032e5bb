package com.beltarex;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.beltarex.gui.kit.*;
import com.beltarex.kit.model.DuelKit;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class KitEditorTest {
    @TempDir File root;
    Server server;
    Player admin;

    @BeforeEach
    void start() throws Exception {
        server = new Server(root);
        admin = server.join();
    }

    List<DuelKit> kits() {
        return ((BeltaRex) server.getPlugin()).getKitManager().getAdminKits();
    }

    void edit() {
        server.dispatch(admin, "editkits");
        server.click(admin, 0, false);
    }

    void place(Material type, int slot) {
        admin.setItemOnCursor(new ItemStack(type));
        server.click(admin, slot, false);
    }

    // What the open view shows in the given slots; -1 is the cursor.
    List<Material> types(int... slots) {
        return Arrays.stream(slots).mapToObj(slot -> slot < 0 ? admin.getItemOnCursor() : admin.getTopInventory().getItem(slot))
            .map(item -> item == null ? AIR : item.getType()).toList();
    }

    @Test
    void startSavesAndLoadsTheDefaultKits() {
        assertTrue(new File(root, "plugins/BeltaRex/kits.yml").isFile());
        assertEquals(List.of("NoDebuff", "BuildUHC", "Sumo"), kits().stream().map(DuelKit::getDisplayName).toList());
    }

    @Test
    void selectorListsTheKitsAndOpensTheEditor() {
        server.dispatch(admin, "editkits");
        assertEquals(List.of(DIAMOND_SWORD, DIAMOND_SWORD, DIAMOND_SWORD, AIR), types(0, 1, 2, 3));
        server.click(admin, 1, false);
        assertInstanceOf(KitEditorGUI.class, admin.getTopInventory().getHolder());
        assertEquals(List.of(LEATHER_HELMET, LEATHER_BOOTS, SHIELD, BOOK, LIME_DYE, CHEST, ARROW, LIGHT_GRAY_STAINED_GLASS_PANE),
            types(0, 3, 4, 5, 6, 7, 8, 53));
    }

    @Test
    void armorSlotsSwapRefuseWhatDoesNotFitAndClear() {
        edit();
        place(DIAMOND_HELMET, 0);
        place(IRON_HELMET, 0);
        assertEquals(List.of(IRON_HELMET, DIAMOND_HELMET), types(0, -1));
        place(DIAMOND_BOOTS, 0);
        assertTrue(admin.log.contains("This item cannot go in the helmet slot!"));
        place(ELYTRA, 1);
        place(CARVED_PUMPKIN, 2);
        assertEquals(List.of(IRON_HELMET, ELYTRA, LEATHER_LEGGINGS, CARVED_PUMPKIN), types(0, 1, 2, -1));
        server.click(admin, 0, true);
        place(CARVED_PUMPKIN, 0);
        assertEquals(List.of(CARVED_PUMPKIN, AIR), types(0, -1));
    }

    @Test
    void offhandSetsAndClears() {
        edit();
        place(TOTEM_OF_UNDYING, 4);
        place(ARROW, 4);
        assertEquals(List.of(ARROW, TOTEM_OF_UNDYING), types(4, -1));
        server.click(admin, 4, true);
        assertEquals(SHIELD, types(4).get(0));
    }

    @Test
    void inventorySlotsSwapAndClear() {
        edit();
        place(DIAMOND_SWORD, 18);
        place(BOW, 18);
        assertEquals(List.of(BOW, DIAMOND_SWORD), types(18, -1));
        place(GOLDEN_APPLE, 53);
        server.click(admin, 18, true);
        assertEquals(List.of(LIGHT_GRAY_STAINED_GLASS_PANE, GOLDEN_APPLE), types(18, 53));
    }

    @Test
    void loadFromInventoryCopiesInventoryArmorAndOffhand() {
        admin.getInventory().setItem(35, new ItemStack(BOW));
        admin.getInventory().setItem(36, new ItemStack(DIAMOND_BOOTS));
        admin.getInventory().setItem(40, new ItemStack(TOTEM_OF_UNDYING));
        edit();
        server.click(admin, 7, false);
        assertEquals(List.of(LEATHER_HELMET, DIAMOND_BOOTS, TOTEM_OF_UNDYING, BOW), types(0, 3, 4, 53));
    }

    @Test
    void saveWritesKitsYmlAndANewStartLoadsIt() throws Exception {
        edit();
        place(DIAMOND_SWORD, 18);
        place(DIAMOND_HELMET, 0);
        place(TOTEM_OF_UNDYING, 4);
        server.click(admin, 6, false);
        assertTrue(Files.readString(new File(root, "plugins/BeltaRex/kits.yml").toPath()).contains("DIAMOND_SWORD"));
        start();
        edit();
        assertEquals(List.of(DIAMOND_HELMET, TOTEM_OF_UNDYING, DIAMOND_SWORD), types(0, 4, 18));
    }

    @Test
    void backWarnsOnceThenLeavesWithoutUnsavedEditsAndCloseWarns() {
        edit();
        place(DIAMOND_SWORD, 18);
        server.click(admin, 6, false);
        place(BOW, 19);
        server.click(admin, 8, false);
        assertTrue(admin.log.contains("You have unsaved changes! Click again to discard."));
        server.click(admin, 8, false);
        assertNull(admin.getTopInventory());
        server.tick();
        assertInstanceOf(KitSelectorGUI.class, admin.getTopInventory().getHolder());
        assertNull(kits().get(0).getInventoryContents()[1]);
        edit();
        place(BOW, 19);
        admin.closeInventory();
        assertTrue(admin.log.contains("You have unsaved changes to NoDebuff!"));
    }

    @Test
    void guiSlotsKeepTheirItemsAndOwnInventoryIsUsableOnlyInTheEditor() {
        admin.getInventory().setItem(0, new ItemStack(BOW, 2));
        server.dispatch(admin, "editkits");
        server.click(admin, 9 + 27, false);
        assertEquals(List.of(DIAMOND_SWORD, AIR), types(0, -1));
        server.click(admin, 0, false);
        server.click(admin, 5, false);
        server.click(admin, 54 + 27, false);
        assertEquals(List.of(BOOK, BOW), types(5, -1));
        server.drag(admin, 18, 54);
        assertEquals(List.of(LIGHT_GRAY_STAINED_GLASS_PANE, BOW), types(18, -1));
        server.drag(admin, 54);
        assertEquals(BOW, admin.getInventory().getItem(9).getType());
    }
}
