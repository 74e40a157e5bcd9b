package app;

import java.util.TimerTask;

/*
 * Timer task for the text view screen
 */

final class PollTask extends TimerTask {

	private TextViewCanvas owner;

	public PollTask(TextViewCanvas owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer's background thread; tick executes there too.
	 */
	public void run() {
		owner.tick();
	}

}
