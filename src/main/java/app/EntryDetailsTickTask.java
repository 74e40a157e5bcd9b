/*
 * Timer task that calls tick on an entry details form each time it fires.
 */
package app;

import java.util.TimerTask;

final class EntryDetailsTickTask  extends TimerTask {
	private EntryDetailsForm target;

	public EntryDetailsTickTask(EntryDetailsForm target) {
		this.target = target;
	}

	public final void run() {
		target.tick();
	}
}
