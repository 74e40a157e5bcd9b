/*
 * Forwards each run of the timer to the menu canvas's onTick(), on the timer's thread.
 */
package app;

import java.util.TimerTask;

final class StatusTickTask extends TimerTask{

    private DiabetesMenuCanvas menu;

    public StatusTickTask(DiabetesMenuCanvas menu) {
        this.menu = menu;
    }

    public void run() {
        menu.onTick();
    }
}
