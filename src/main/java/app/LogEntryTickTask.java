/*
 * Timer task whose every run calls tick on the LogEntryCanvas it was given.
 */
package app;

import java.util.TimerTask;

final class LogEntryTickTask extends TimerTask{
	private LogEntryCanvas target;
		
		public LogEntryTickTask(LogEntryCanvas target) {
			this.target= target;
		}

		public final void run() {
			target.tick();
		}
}
