package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to LogEntryCanvas.tick.
 */
final class AlertTask extends TimerTask{
	private LogEntryCanvas target;
		
		public AlertTask(LogEntryCanvas target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
