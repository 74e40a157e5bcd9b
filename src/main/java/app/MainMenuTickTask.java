/*
 * Timer task that, on each run, calls onTimerTick on its given MainMenuCanvas.
 */
package app;

import java.util.TimerTask;

final class MainMenuTickTask extends TimerTask {

    private MainMenuCanvas owner;

    public MainMenuTickTask(MainMenuCanvas owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.onTimerTick();
    }

}
