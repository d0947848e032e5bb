// Stand-in for the Paper server: loads plugin.yml from the classpath, enables the plug-in, and plays the
// game's part for its players (commands, clicks, drags, ticks). main() is a console for one player, Admin.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPlugin plugin;

    /** Enables the plug-in of plugin.yml with the data folder root/plugins/name. */
    public Server(File root) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand((String) command));
        }
        plugin.onEnable();
    }

    public JavaPlugin getPlugin() { return plugin; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public Player join() { return new Player(this); }
    /** Runs the tasks that runTask queued. */
    public void tick() { scheduler.tick(); }

    /** Runs a command line given without its slash; false when no plug-in declares the command. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        return command != null && command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Clicks a raw slot of the open view; uncancelled, the click swaps that slot with the cursor. */
    public InventoryClickEvent click(Player player, int rawSlot, boolean right) {
        Inventory clicked = inventoryAt(player, rawSlot);
        int slot = slotAt(player, rawSlot);
        InventoryClickEvent event = new InventoryClickEvent(player, player.getTopInventory(), clicked, slot, right ? ClickType.RIGHT : ClickType.LEFT);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            ItemStack taken = clicked.getItem(slot);
            clicked.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(taken);
        }
        return event;
    }

    /** Drags the cursor's stack over raw slots; uncancelled, each slot gets an even share. */
    public InventoryDragEvent drag(Player player, int... rawSlots) {
        Set<Integer> slots = Arrays.stream(rawSlots).boxed().collect(Collectors.toCollection(LinkedHashSet::new));
        InventoryDragEvent event = new InventoryDragEvent(player, player.getTopInventory(), slots);
        pluginManager.callEvent(event);
        ItemStack cursor = player.getItemOnCursor();
        int share = cursor.getAmount() / slots.size();
        if (!event.isCancelled() && share > 0) {
            for (int rawSlot : slots) {
                ItemStack placed = cursor.clone();
                placed.setAmount(share);
                inventoryAt(player, rawSlot).setItem(slotAt(player, rawSlot), placed);
            }
            cursor.setAmount(cursor.getAmount() - share * slots.size());
            player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
        }
        return event;
    }

    // Raw slots count the top inventory's slots, then the player's storage (9-35), then the hotbar (0-8).
    private static Inventory inventoryAt(Player player, int rawSlot) {
        return rawSlot < player.getTopInventory().getSize() ? player.getTopInventory() : player.getInventory();
    }

    private static int slotAt(Player player, int rawSlot) {
        int slot = rawSlot - player.getTopInventory().getSize();
        return slot < 0 ? rawSlot : slot < 27 ? slot + 9 : slot - 27;
    }

    /** The console: each line of standard input is one action; then the player's new log lines are printed. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"));
        Player player = server.join();
        System.out.println("Admin joined.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "give" -> player.getInventory().setItem(Integer.parseInt(words[1]), item(words, 2));
                    case "cursor" -> player.setItemOnCursor(words[1].equals("none") ? null : item(words, 1));
                    case "click" -> server.click(player, Integer.parseInt(words[1]), words.length > 2 && words[2].equals("right"));
                    case "close" -> player.closeInventory();
                    case "show" -> show(player);
                    default -> {
                        if (!line.startsWith("/") || !server.dispatch(player, line.substring(1))) System.out.println("Unknown action: " + line);
                    }
                }
                server.tick();
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            player.log.forEach(entry -> System.out.println("> " + entry));
            player.log.clear();
        }
    }

    private static ItemStack item(String[] words, int at) {
        return new ItemStack(Material.valueOf(words[at].toUpperCase()), words.length > at + 1 ? Integer.parseInt(words[at + 1]) : 1);
    }

    private static void show(Player player) {
        Inventory top = player.getTopInventory();
        System.out.println(top == null ? "No open inventory" : "== " + plain(top.title));
        for (int rawSlot = 0; top != null && rawSlot < top.getSize() + 36; rawSlot++) {
            ItemStack item = inventoryAt(player, rawSlot).getItem(slotAt(player, rawSlot));
            if (item != null) System.out.println(rawSlot + ": " + describe(item));
        }
        ItemStack cursor = player.getItemOnCursor();
        System.out.println("cursor: " + (cursor.getType().isAir() ? "empty" : describe(cursor)));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        Component name = meta.displayName();
        List<Component> lore = meta.lore();
        return item.getType() + " x" + item.getAmount() + (name == null ? "" : " \"" + plain(name) + "\"")
                + (lore == null ? "" : " " + lore.stream().map(Server::plain).toList());
    }

    private static String plain(Component component) { return PlainTextComponentSerializer.plainText().serialize(component); }
}
