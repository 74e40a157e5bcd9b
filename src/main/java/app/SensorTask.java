package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to LogEntryCanvas3.tick.
 */
final class SensorTask extends TimerTask{
	
	private LogEntryCanvas3 target;
		
		public SensorTask(LogEntryCanvas3 target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
