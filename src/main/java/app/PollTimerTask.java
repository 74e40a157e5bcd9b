/*
 * A TimerTask that calls tick() on its LogCanvas each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class PollTimerTask extends TimerTask {
    private LogCanvas owner;

    public PollTimerTask(LogCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.tick();
    }
}
