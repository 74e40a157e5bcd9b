package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to WeightLogEntryCanvas.tick.
 */
final class WeightLogEntryTickTask extends TimerTask{
	
	private WeightLogEntryCanvas target;
		
		public WeightLogEntryTickTask(WeightLogEntryCanvas target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
