// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private Logger logger;

    /** Called by the stand-in server before onEnable (stand-in only). */
    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() { }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }

    /** Copies a resource of the plug-in's jar into the data folder. */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // Returns silently here; Paper logs a warning that the file already exists.
        if (out.exists() && !replace) return;
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out, e);
        }
    }
}
