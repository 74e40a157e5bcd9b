/*
 * Timer task that calls tick on its LogListCanvas each time a scheduled run fires.
 */
package app;

import java.util.TimerTask;

final class TimerRefreshTask extends TimerTask {
 
    private LogListCanvas owner;
 
    public TimerRefreshTask (LogListCanvas owner) {
		this.owner = owner;
    }
 
    public final void run() {
		owner.tick();
    }
}
