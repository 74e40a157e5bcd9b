package app;

import java.util.TimerTask;

final class StatusTickTask extends TimerTask{

    private DiabetesMenuCanvas m;

    public StatusTickTask(DiabetesMenuCanvas mainCanvas) {
        m = mainCanvas;
    }

    /**
     * Called on the Timer's background thread each time the task fires.
     */
    public void run() {
        m.onTick();
    }
}
