package app;

import java.util.TimerTask;

final class TickTask2 extends TimerTask {

    private MenuCanvas2 owner;

    public TickTask2(MenuCanvas2 owner) {
        this.owner = owner;
    }

    /**
     * Runs on the Timer's thread and hands each tick to the owner.
     */
    public final void run() {
        owner.onTimerTick();
    }

}
