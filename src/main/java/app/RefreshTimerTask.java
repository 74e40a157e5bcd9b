/*
 * A TimerTask that calls tick() on its WeightLogCanvas each time the timer fires.
 */
package app;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    private WeightLogCanvas owner;

    public RefreshTimerTask(WeightLogCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.tick();
    }
}
