package app;

import java.util.TimerTask;

final class UpdateTask2  extends TimerTask {
	private EntryDetailsForm target;

	public UpdateTask2(EntryDetailsForm target) {
		this.target = target;
	}

	/**
	 * Forwards every timer run to the form's tick.
	 */
	public final void run() {
		target.tick();
	}
}
