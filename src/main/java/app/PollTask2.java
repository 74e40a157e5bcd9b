package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to LogEntryCanvas2.tick.
 */
final class PollTask2 extends TimerTask{

	private LogEntryCanvas2 target;
		
		public PollTask2(LogEntryCanvas2 target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
