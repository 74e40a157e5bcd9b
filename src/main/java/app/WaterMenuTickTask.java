package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to WaterMenuCanvas.tick.
 */
final class WaterMenuTickTask extends TimerTask{
	private WaterMenuCanvas target;
		
		public WaterMenuTickTask(WaterMenuCanvas target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
