package app;

import java.util.TimerTask;

/*
 * Repaint Task for Graph2
 */

final class RepaintTask extends TimerTask {

	private GraphCanvas2 owner;

	public RepaintTask(GraphCanvas2 owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer's background thread, not the UI thread.
	 */
	public void run() {
		owner.tick();
	}

}
