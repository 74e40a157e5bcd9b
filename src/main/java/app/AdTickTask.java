package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to the tick function of a screen.
 *
 */
final class AdTickTask extends TimerTask {
    /**
     * Screen that receives the ticks.
     */
    private DetailsCanvas screen;

    /**
     * Constructor for the class.
     *
     * @param screen screen that receives the ticks
     */
    public AdTickTask(DetailsCanvas screen) {
        this.screen = screen;
    }

    /**
     * Calls the tick function of the screen.
     */
    public final void run() {
        // Runs on the Timer thread rather than the event thread, so onTick executes outside
        // user-interface callbacks.
        screen.onTick();
    }
}
