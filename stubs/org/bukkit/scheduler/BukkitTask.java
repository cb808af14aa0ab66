// Stand-in for the Bukkit API (stubs/): only what the Radiation plug-in and the stand-in server call.
package org.bukkit.scheduler;

/** A scheduled task; it is a Runnable, as the server's own tasks are. */
public class BukkitTask implements Runnable {
    private final Runnable task;
    final long period;
    long nextTick;

    BukkitTask(Runnable task, long nextTick, long period) {
        this.task = task;
        this.nextTick = nextTick;
        this.period = period;
    }

    @Override
    public void run() {
        task.run();
    }
}
