// Stand-in for the Paper API: a YAML file read and written with snakeyaml, reached by dotted paths.
// ItemStacks are written as maps of type, amount, name and lore (MiniMessage text) and read back.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.*;

public class YamlConfiguration {
    private static final MiniMessage TEXT = MiniMessage.miniMessage();
    private Map<String, Object> root = new LinkedHashMap<>();

    /** Empty when the file is missing or unreadable, as on Paper. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.root = Objects.requireNonNullElse(new Yaml().load(reader), config.root);
        } catch (IOException e) {
            // stays empty
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(root, writer);
        }
    }

    /** The top-level keys in file order (the plug-in asks for no deep keys). */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(root.keySet()); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public ItemStack getItemStack(String path) { return fromYaml(get(path)) instanceof ItemStack item ? item : null; }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list.stream().map(YamlConfiguration::fromYaml).toList() : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], toYaml(value));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    private static Object toYaml(Object value) {
        if (value instanceof Object[] array) value = Arrays.asList(array);
        if (value instanceof List<?> list) return list.stream().map(YamlConfiguration::toYaml).toList();
        if (!(value instanceof ItemStack item)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", item.getType().name());
        map.put("amount", item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.displayName() != null) map.put("name", TEXT.serialize(meta.displayName()));
        if (meta != null && meta.lore() != null) map.put("lore", meta.lore().stream().map(TEXT::serialize).toList());
        return map;
    }

    private static Object fromYaml(Object value) {
        if (!(value instanceof Map<?, ?> map) || !(map.get("type") instanceof String type)) return value;
        ItemStack item = new ItemStack(Material.valueOf(type), (Integer) map.get("amount"));
        ItemMeta meta = item.getItemMeta();
        if (map.get("name") instanceof String name) meta.displayName(TEXT.deserialize(name));
        if (map.get("lore") instanceof List<?> lore) meta.lore(lore.stream().map(line -> TEXT.deserialize((String) line)).toList());
        item.setItemMeta(meta);
        return item;
    }
}
