package app;

import java.util.TimerTask;

/*----------------------------------------------------------------------
 * Calls the owner canvas's tick() on each run.
 *----------------------------------------------------------------------
 */
 final class NewLogTickTask extends TimerTask {

    private NewLogCanvas owner;

    public NewLogTickTask(NewLogCanvas owner) {
        this.owner=owner;

    }
    /**
     * owner.tick() runs once per scheduled execution of this task, on the Timer's own thread.
     */
    public final void run() {
        //Call the owner canvas tick()
            owner.tick();

    }
}
