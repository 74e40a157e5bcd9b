/*
 * Timer task that calls poll on its LogDetailForm each time it fires.
 */
package app;

import java.util.TimerTask;

final class TimerPollTask extends TimerTask {
	private LogDetailForm owner;

	public TimerPollTask (LogDetailForm owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.poll();
	}
}
