// Stand-in for the Paper API.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Runnable> queued = new ArrayList<>();

    /**
     * Returns no task handle here, unlike Paper's BukkitTask.
     */
    public void runTask(Plugin plugin, Runnable task) { queued.add(task); }

    /** Runs the tasks queued before this tick (stand-in only). */
    public void tick() {
        List<Runnable> due = new ArrayList<>(queued);
        queued.clear();
        due.forEach(Runnable::run);
    }
}
