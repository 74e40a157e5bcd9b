package app;

import java.util.TimerTask;

/*
 * Tick Task used in Graph
 */
final class TickTask extends TimerTask {

	private GraphCanvas owner;

	public TickTask(GraphCanvas owner) {
		this.owner = owner;
	}

	/**
	 * Called on the Timer's own thread, not the UI event thread.
	 */
	public void run() {
		owner.tick();
	}
}
