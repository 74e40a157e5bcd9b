package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to WaterLogEntryCanvas.tick.
 */
final class WaterLogEntryTickTask extends TimerTask{

	private WaterLogEntryCanvas target;
		
		public WaterLogEntryTickTask(WaterLogEntryCanvas target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
