package app;

import java.util.TimerTask;

/*
 * Timer task for the blood pressure menu
 */

final class UpdateTask extends TimerTask {

	private MenuCanvas owner;

	public UpdateTask(MenuCanvas owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer thread, so owner.tick runs off the UI thread.
	 */
	public void run() {
		owner.tick();
	}

}
