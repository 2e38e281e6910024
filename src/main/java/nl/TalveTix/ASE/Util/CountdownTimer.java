package nl.TalveTix.ASE.Util;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs once a second on the server scheduler: first beforeTimer, then everySecond with the seconds
 * left counting down to 1, and at 0 afterTimer, after which the task cancels itself.
 */
public class CountdownTimer implements Runnable {
	
	private final Plugin plugin;
	private final int seconds;
	private int secondsLeft;
	private final Runnable beforeTimer;
	private final Runnable afterTimer;
	private final Consumer<CountdownTimer> everySecond;
	private int assignedTaskId;
	
	public CountdownTimer(Plugin plugin, int seconds, Runnable beforeTimer, Runnable afterTimer, Consumer<CountdownTimer> everySecond) {
		this.plugin = plugin;
		this.seconds = seconds;
		this.secondsLeft = seconds;
		this.beforeTimer = beforeTimer;
		this.afterTimer = afterTimer;
		this.everySecond = everySecond;
	}
	
	@Override
	public void run() {
		if(secondsLeft < 1) {
			afterTimer.run();
			Bukkit.getScheduler().cancelTask(assignedTaskId);
			return;
		}
		if(secondsLeft == seconds) {
			beforeTimer.run();
		}
		everySecond.accept(this);
		secondsLeft--;
	}
	
	public int getSecondsLeft() {
		return secondsLeft;
	}
	
	public void scheduleTimer() {
		assignedTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 0L, 20L);
	}
}
