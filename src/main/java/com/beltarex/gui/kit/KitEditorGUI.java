package com.beltarex.gui.kit;

import com.beltarex.BeltaRex;
import com.beltarex.gui.AbstractGUI;
import com.beltarex.gui.GUIItem;
import com.beltarex.kit.model.DuelKit;
import com.beltarex.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * GUI for editing kit contents.
 * Allows admins to configure what items, armor, and offhand slots are in a kit.
 * 
 * Layout (6 rows = 54 slots):
 * Row 0: Armor (0=Helm, 1=Chest, 2=Legs, 3=Boots) + Offhand (4) + Info (5) + Control buttons (6-8)
 * Row 1: Filler panes + Offhand preview (13)
 * Rows 2-5: Inventory slots 0-35 (hotbar first, then main inventory)
 * 
 * Features:
 * - Click-to-place editing of inventory slots
 * - Direct armor editing with click-to-place
 * - Offhand slot for shields, arrows, totems
 * - Load current inventory as kit contents
 * - Saves through the kit manager
 */
public class KitEditorGUI extends AbstractGUI {
    
    private final DuelKit kit;
    private boolean modified = false;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();
    
    // Slot mappings
    private static final int[] INVENTORY_SLOTS = {
        18, 19, 20, 21, 22, 23, 24, 25, 26,  // Row 2 (hotbar)
        27, 28, 29, 30, 31, 32, 33, 34, 35,
        36, 37, 38, 39, 40, 41, 42, 43, 44,
        45, 46, 47, 48, 49, 50, 51, 52, 53
    };
    
    /**
     * GUI slot 0 shows armorContents[3] and slot 3 shows armorContents[0], because Bukkit armor
     * arrays run boots, leggings, chestplate, helmet. Every armor index in this class keeps that
     * boots-first order.
     */
    private static final int HELMET_SLOT = 0;
    private static final int CHESTPLATE_SLOT = 1;
    private static final int LEGGINGS_SLOT = 2;
    private static final int BOOTS_SLOT = 3;
    private static final int OFFHAND_SLOT = 4;
    
    private static final int SAVE_SLOT = 6;
    private static final int LOAD_SLOT = 7;
    private static final int BACK_SLOT = 8;
    
    // Working copy of kit contents
    private ItemStack[] inventoryContents;
    private ItemStack[] armorContents;
    private ItemStack offhandItem;
    
    /**
     * Creates a new KitEditorGUI.
     * 
     * @param plugin Plugin instance
     * @param kit Kit to edit
     */
    public KitEditorGUI(BeltaRex plugin, DuelKit kit) {
        // The title uses '&' color codes, and 6 rows give the 54 slots the layout relies on.
        super(plugin, "&6&lEditing: &e" + kit.getDisplayName(), 6);
        this.kit = kit;
        
        // Configure for drag-and-drop
        this.allowPlayerInventoryInteraction = true;
        this.handleEmptyClicks = true;
        this.allowDragging = true;
        
        loadKitContents();
    }
    
    /**
     * Loads current kit contents into editing array.
     */
    private void loadKitContents() {
        // Load inventory
        ItemStack[] kitInventory = kit.getInventoryContents();
        if (kitInventory != null) {
            // The working arrays are always exactly 36 and 4 long, whatever the kit holds. Shorter
            // kit arrays leave trailing nulls, longer ones are cut off, and a null array gives an
            // all-empty copy. Items are cloned so edits never touch the kit until save.
            this.inventoryContents = new ItemStack[36];
            for (int i = 0; i < kitInventory.length && i < 36; i++) {
                ItemStack item = kitInventory[i];
                this.inventoryContents[i] = item != null ? item.clone() : null;
            }
        } else {
            this.inventoryContents = new ItemStack[36];
        }
        
        // Load armor
        ItemStack[] kitArmor = kit.getArmorContents();
        if (kitArmor != null) {
            this.armorContents = new ItemStack[4];
            for (int i = 0; i < kitArmor.length && i < 4; i++) {
                ItemStack item = kitArmor[i];
                this.armorContents[i] = item != null ? item.clone() : null;
            }
        } else {
            this.armorContents = new ItemStack[4];
        }
        
        // Load offhand
        ItemStack kitOffhand = kit.getOffhand();
        // The offhand item is cloned for the same reason. Edits stay in this GUI until handleSave
        // hands them to the kit.
        this.offhandItem = kitOffhand != null ? kitOffhand.clone() : null;
    }
    
    @Override
    protected void initializeItems() {
        // Row 0: Armor slots (0-3) and control buttons (6-8)
        setupArmorSlots();
        setupControlButtons();
        
        // Row 1: Filler panes (9-17), except the center slot
        for (int i = 9; i < 18; i++) {
            if (i != 13) { // Keep center for indicator
                inventory.setItem(i, createFiller(Material.GRAY_STAINED_GLASS_PANE));
            }
        }
        
        // Offhand slot and its indicator
        setupOffhandSlot();
        
        // Rows 2-5: Inventory slots (18-53) - hotbar + player inventory
        setupInventoryDisplay();
        
        // Info display in slot 5
        setItem(5, createInfoItem());
    }
    
    /**
     * Sets up armor slots with visual representations.
     * Positioned in first row for clear visibility.
     */
    private void setupArmorSlots() {
        // Helmet
        setItem(HELMET_SLOT, createArmorSlotItem(armorContents[3], "Helmet", Material.LEATHER_HELMET),
                event -> handleArmorClick(event, 3, "helmet"));
        
        // Chestplate
        setItem(CHESTPLATE_SLOT, createArmorSlotItem(armorContents[2], "Chestplate", Material.LEATHER_CHESTPLATE),
                event -> handleArmorClick(event, 2, "chestplate"));
        
        // Leggings
        setItem(LEGGINGS_SLOT, createArmorSlotItem(armorContents[1], "Leggings", Material.LEATHER_LEGGINGS),
                event -> handleArmorClick(event, 1, "leggings"));
        
        // Boots
        setItem(BOOTS_SLOT, createArmorSlotItem(armorContents[0], "Boots", Material.LEATHER_BOOTS),
                event -> handleArmorClick(event, 0, "boots"));
    }
    
    /**
     * Sets up offhand slot.
     */
    private void setupOffhandSlot() {
        ItemStack display;
        // The display is built on a clone so that the added hint lines never end up in the stored
        // offhandItem, and so never in the saved kit.
        if (offhandItem != null && !offhandItem.getType().isAir()) {
            display = offhandItem.clone();
            ItemMeta meta = display.getItemMeta();
            if (meta != null) {
                List<Component> lore = meta.lore() != null ? new ArrayList<>(meta.lore()) : new ArrayList<>();
                lore.add(Component.empty());
                lore.add(deserialize("&e&lOFFHAND SLOT"));
                lore.add(deserialize("&7Click with item to set"));
                lore.add(deserialize("&7Right-click to clear"));
                meta.lore(lore);
                display.setItemMeta(meta);
            }
        } else {
            display = new GUIItem.Builder(Material.SHIELD)
                .name("&e&lOffhand Slot")
                .lore(
                    "",
                    "&7Current: &cEmpty",
                    "",
                    "&aClick with an item to set",
                    "&cRight-click to clear",
                    "",
                    "&7Items like shields, totems,",
                    "&7arrows, or food go here!"
                )
                .buildItem();
        }
        
        setItem(OFFHAND_SLOT, display, event -> handleOffhandClick(event));
        
        // Offhand preview
        setItem(13, createOffhandIndicator());
    }
    
    /**
     * Creates offhand indicator showing current offhand item.
     */
    private ItemStack createOffhandIndicator() {
        // The offhand item is shown by its Material enum name, for example TOTEM_OF_UNDYING,
        // rather than by its display name.
        String offhandName = offhandItem != null && !offhandItem.getType().isAir() ? offhandItem.getType().name() : "Empty";
        return new GUIItem.Builder(Material.END_CRYSTAL)
            .name("&d&lOffhand Preview")
            .lore(
                "",
                "&7Current: &f" + offhandName,
                "",
                "&7Edit in slot above"
            )
            .buildItem();
    }
    
    /**
     * Sets up the player inventory display in rows 2-5.
     * Shows hotbar (9 slots) at top, then main inventory (27 slots).
     */
    private void setupInventoryDisplay() {
        // Display all 36 inventory slots
        for (int i = 0; i < INVENTORY_SLOTS.length && i < 36; i++) {
            // Inventory index i shows in GUI slot 18 + i. Index 0, the first hotbar slot, lands in
            // slot 18, and index 35 lands in slot 53.
            int guiSlot = INVENTORY_SLOTS[i];
            ItemStack item = inventoryContents[i];
            
            if (item != null && !item.getType().isAir()) {
                // Show actual item
                // This is an effectively final copy of i, which the lambda below needs. Each
                // slot's handler is bound to its own inventory index.
                int invSlot = i;
                setItem(guiSlot, item.clone(), event -> handleInventorySlotClick(event, invSlot));
            } else {
                // Show empty slot placeholder
                int invSlot = i;
                setItem(guiSlot, createEmptySlotItem(i), event -> handleInventorySlotClick(event, invSlot));
            }
        }
    }
    
    /**
     * Sets up control buttons.
     */
    private void setupControlButtons() {
        // Save button
        setItem(SAVE_SLOT, new GUIItem.Builder(Material.LIME_DYE)
            .name("&a&lSave Kit")
            .lore(
                "",
                "&7Save all changes to",
                "&7the kit configuration.",
                "",
                modified ? "&e⚠ Unsaved changes!" : "&aNo changes",
                "",
                "&aClick to save"
            )
            .glowing(modified)
            .buildItem(),
            event -> handleSave(event.getPlayer()));
        
        // Load from inventory button
        setItem(LOAD_SLOT, new GUIItem.Builder(Material.CHEST)
            .name("&e&lLoad from Inventory")
            .lore(
                "",
                "&7Load your current inventory",
                "&7into this kit editor.",
                "",
                "&c⚠ This will replace",
                "&c  current kit contents!",
                "",
                "&eClick to load"
            )
            .buildItem(),
            event -> handleLoadFromInventory(event.getPlayer()));
        
        // Back button - returns to kit selector
        setItem(BACK_SLOT, new GUIItem.Builder(Material.ARROW)
            .name("&c&lBack")
            .lore("&7Click to go back")
            .onClick(event -> {
                Player player = event.getPlayer();
                // The first Back click with unsaved edits only warns and clears the flag, so a
                // second click leaves. The edits are dropped because they live only in the working
                // copies, not in the kit.
                if (modified) {
                    MessageUtils.sendMessage(player, "&eYou have unsaved changes! Click again to discard.");
                    modified = false;
                    refresh(player);
                } else {
                    player.closeInventory();
                    // Open kit selector in EDIT mode after a tick
                    plugin.getServer().getScheduler().runTask(plugin, () -> {
                        new KitSelectorGUI(plugin, KitSelectorGUI.Mode.EDIT).open(player);
                    });
                }
            })
            .build());
    }
    
    /**
     * Creates an armor slot display.
     */
    private ItemStack createArmorSlotItem(ItemStack armorPiece, String slotName, Material placeholder) {
        if (armorPiece != null && !armorPiece.getType().isAir()) {
            // Hint lore is appended to a clone, keeping the stored armor piece free of editor
            // text.
            ItemStack display = armorPiece.clone();
            ItemMeta meta = display.getItemMeta();
            if (meta != null) {
                List<Component> lore = meta.lore() != null ? new ArrayList<>(meta.lore()) : new ArrayList<>();
                lore.add(Component.empty());
                lore.add(deserialize("&e" + slotName + " Slot"));
                lore.add(deserialize("&7Click with item to change"));
                lore.add(deserialize("&7Right-click to clear"));
                meta.lore(lore);
                display.setItemMeta(meta);
            }
            return display;
        } else {
            return new GUIItem.Builder(placeholder)
                .name("&e" + slotName + " Slot")
                .lore(
                    "",
                    "&7Current: &cEmpty",
                    "",
                    "&aClick with armor to set",
                    "&cRight-click to clear"
                )
                .buildItem();
        }
    }
    
    /**
     * Creates an empty inventory slot indicator.
     */
    private ItemStack createEmptySlotItem(int slot) {
        String slotType = slot < 9 ? "Hotbar" : "Inventory";
        // Hotbar indices count from 1, and main-inventory indices restart at 1. For example, index
        // 0 becomes "Hotbar Slot 1", 9 becomes "Inventory Slot 1" and 35 becomes "Inventory Slot
        // 27".
        int displaySlot = slot < 9 ? slot + 1 : slot - 8;
        
        return new GUIItem.Builder(Material.LIGHT_GRAY_STAINED_GLASS_PANE)
            .name("&7" + slotType + " Slot " + displaySlot)
            .lore(
                "",
                "&7Empty",
                "",
                "&aClick with item to set"
            )
            .buildItem();
    }
    
    /**
     * Creates the info item showing kit details.
     */
    private ItemStack createInfoItem() {
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add("&7Kit: &f" + kit.getDisplayName());
        lore.add("");
        lore.add("&7Items: &f" + countItems());
        // armorContents is always four long, so this reads 0/4 to 4/4.
        lore.add("&7Armor: &f" + countArmor() + "/4");
        lore.add("&7Offhand: &f" + (offhandItem != null && !offhandItem.getType().isAir() ? "Set" : "Empty"));
        lore.add("");
        lore.add("&e&lHow to Edit:");
        lore.add("&7• Click slot with item to set");
        lore.add("&7• Right-click to remove item");
        lore.add("&7• Use 'Load' to copy your inv");
        lore.add("");
        
        return createItem(Material.BOOK, "&6&lKit Editor", lore);
    }
    
    /**
     * Converts legacy color codes to Component.
     */
    private Component deserialize(String message) {
        // Legacy '&' codes are turned into section-sign codes inside a plain text component. No
        // MiniMessage parsing happens here.
        return Component.text(message.replace('&', '§'));
    }
    
    /**
     * Handles clicking on an armor slot.
     */
    private void handleArmorClick(GUIClickEvent event, int armorSlot, String slotName) {
        Player player = event.getPlayer();
        ItemStack cursor = player.getItemOnCursor();
        
        // A right-click clears the slot whatever the cursor holds. A left-click with an empty
        // cursor falls through and changes nothing.
        if (event.isRightClick()) {
            // Right-click to remove
            armorContents[armorSlot] = null;
            modified = true;
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 0.5f);
            // Redrawing after each change keeps the slot displays, info counts and save-button
            // state in step with the working copies.
            refresh(player);
        } else if (cursor != null && !cursor.getType().isAir()) {
            // Left-click to set
            if (!isValidArmor(cursor.getType(), slotName)) {
                MessageUtils.sendMessage(player, "&cThis item cannot go in the " + slotName + " slot!");
                player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                return;
            }
            
            // The previous content goes back onto the cursor, so a left-click swaps items rather
            // than duplicating them. When the slot was empty, the cursor receives null.
            ItemStack oldItem = armorContents[armorSlot];
            armorContents[armorSlot] = cursor.clone();
            player.setItemOnCursor(oldItem);
            modified = true;
            player.playSound(player.getLocation(), Sound.ITEM_ARMOR_EQUIP_GENERIC, 0.5f, 1.0f);
            refresh(player);
        }
    }
    
    /**
     * Handles clicking on offhand slot.
     */
    private void handleOffhandClick(GUIClickEvent event) {
        Player player = event.getPlayer();
        ItemStack cursor = player.getItemOnCursor();
        
        if (event.isRightClick()) {
            offhandItem = null;
            modified = true;
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 0.5f);
            refresh(player);
        } else if (cursor != null && !cursor.getType().isAir()) {
            ItemStack oldItem = offhandItem;
            offhandItem = cursor.clone();
            player.setItemOnCursor(oldItem);
            modified = true;
            player.playSound(player.getLocation(), Sound.ITEM_ARMOR_EQUIP_GENERIC, 0.5f, 1.0f);
            refresh(player);
        }
    }
    
    /**
     * Handles clicking on an inventory slot.
     */
    private void handleInventorySlotClick(GUIClickEvent event, int inventorySlot) {
        Player player = event.getPlayer();
        ItemStack cursor = player.getItemOnCursor();
        
        if (event.isRightClick()) {
            // Right-click to remove
            inventoryContents[inventorySlot] = null;
            modified = true;
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 0.5f);
            refresh(player);
        } else if (cursor != null && !cursor.getType().isAir()) {
            // Left-click to set
            ItemStack oldItem = inventoryContents[inventorySlot];
            inventoryContents[inventorySlot] = cursor.clone();
            player.setItemOnCursor(oldItem);
            modified = true;
            player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 1.0f);
            refresh(player);
        }
    }
    
    /**
     * Handles saving the kit.
     */
    private void handleSave(Player player) {
        // Save back to kit
        kit.setInventoryContents(inventoryContents.clone());
        kit.setArmorContents(armorContents.clone());
        kit.setOffhand(offhandItem);
        
        // Persist admin kits
        plugin.getKitManager().saveAdminKits();
        
        // Clearing the flag before refresh makes the redrawn save button show "No changes" without
        // the glow.
        modified = false;
        MessageUtils.sendMessage(player, "&aKit &e" + kit.getDisplayName() + " &asaved successfully!");
        MessageUtils.sendMessage(player, "&7Offhand: " + (offhandItem != null && !offhandItem.getType().isAir() ? "&a" + offhandItem.getType().name() : "&7Empty"));
        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 0.5f, 1.5f);
        
        refresh(player);
    }
    
    /**
     * Handles loading current inventory into the editor.
     */
    private void handleLoadFromInventory(Player player) {
        // Load inventory
        ItemStack[] playerInv = player.getInventory().getContents();
        // Capping at 36 keeps only the hotbar (0-8) and main storage (9-35) from getContents.
        // Armor and offhand are read separately below.
        for (int i = 0; i < 36 && i < playerInv.length; i++) {
            inventoryContents[i] = playerInv[i] != null ? playerInv[i].clone() : null;
        }
        
        // Load armor
        ItemStack[] playerArmor = player.getInventory().getArmorContents();
        // getArmorContents uses the same boots-first order as armorContents, so index i copies
        // straight across without remapping.
        for (int i = 0; i < 4 && i < playerArmor.length; i++) {
            armorContents[i] = playerArmor[i] != null ? playerArmor[i].clone() : null;
        }
        
        // Load offhand
        ItemStack playerOffhand = player.getInventory().getItemInOffHand();
        // An air offhand is stored as null, so the info item, save message and indicator all treat
        // it as empty.
        offhandItem = playerOffhand != null && !playerOffhand.getType().isAir() ? playerOffhand.clone() : null;
        
        // Loading replaces every working slot, including with empties, and counts as an unsaved
        // change until Save is clicked.
        modified = true;
        MessageUtils.sendMessage(player, "&aLoaded your current inventory into the editor!");
        MessageUtils.sendMessage(player, "&7Don't forget to save!");
        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
        
        refresh(player);
    }
    
    /**
     * Checks if an item is valid for the given armor slot.
     */
    private boolean isValidArmor(Material material, String slotName) {
        String name = material.name();
        
        // Only the four lowercase names passed from setupArmorSlots match. Any other name rejects
        // every item. Besides the suffix checks, helmets also take a carved pumpkin or player
        // head, and chestplates take an elytra.
        return switch (slotName.toLowerCase()) {
            case "helmet" -> name.endsWith("_HELMET") || name.equals("CARVED_PUMPKIN") || name.equals("PLAYER_HEAD") || name.equals("TURTLE_HELMET");
            case "chestplate" -> name.endsWith("_CHESTPLATE") || name.equals("ELYTRA");
            case "leggings" -> name.endsWith("_LEGGINGS");
            case "boots" -> name.endsWith("_BOOTS");
            default -> false;
        };
    }
    
    /**
     * Counts the number of items in inventory.
     */
    private int countItems() {
        int count = 0;
        for (ItemStack item : inventoryContents) {
            if (item != null && !item.getType().isAir()) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Counts the number of armor pieces.
     */
    private int countArmor() {
        int count = 0;
        for (ItemStack item : armorContents) {
            if (item != null && !item.getType().isAir()) {
                count++;
            }
        }
        return count;
    }
    
    @Override
    public void handlePlayerInventoryClick(InventoryClickEvent event) {
        // No additional handling needed
    }
    
    @Override
    public void onClose(Player player) {
        // Closing only warns. Unsaved working copies are discarded with this GUI and the kit is
        // left as it was at the last save.
        if (modified) {
            MessageUtils.sendMessage(player, "&eYou have unsaved changes to &6" + kit.getDisplayName() + "&e!");
        }
    }
    
    @Override
    protected void onClick(Player player, int slot, ClickType clickType, ItemStack clickedItem) {
        // Clicks are handled by the per-slot handlers
    }
}
