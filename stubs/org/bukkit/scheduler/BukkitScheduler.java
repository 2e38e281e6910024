// Stand-in for the Bukkit API: repeating tasks, run as the server's ticks pass (20 a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final Map<Integer, long[]> times = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	/** The task first runs once delay ticks have passed (at least one), then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		times.put(lastId, new long[] {tick + Math.max(delay, 1), period});
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
		times.remove(taskId);
	}

	public void runTicks(long count) {
		for(long end = tick + count; tick < end;) {
			tick++;
			for(int id : new ArrayList<>(tasks.keySet())) {
				long[] time = times.get(id);
				if(time != null && time[0] <= tick) {
					time[0] += time[1];
					tasks.get(id).run();
				}
			}
		}
	}
}
