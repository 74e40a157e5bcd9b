package app;

import java.util.TimerTask;

/*
 * Repaint task for the water graph
 */

final class RepaintTask extends TimerTask {

	private WaterGraphCanvas owner;

	public RepaintTask(WaterGraphCanvas owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer's background thread, not the UI thread.
	 */
	public void run() {
		owner.tick();
	}

}
