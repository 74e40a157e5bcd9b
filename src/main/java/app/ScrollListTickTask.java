package app;

import java.util.TimerTask;

// timer task that periodically ticks the list canvas
final class ScrollListTickTask extends TimerTask {
	private ScrollListCanvas target;

	public ScrollListTickTask(ScrollListCanvas target) {
		this.target = target;
	}

	/**
	 * Runs on the Timer thread; onTick must tolerate that.
	 */
	public final void run() {
		target.onTick();
	}
}
