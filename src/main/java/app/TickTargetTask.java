package app;

import java.util.TimerTask;

/**
 * Task that invokes the tick() of a target object. Target object is passed
 * through the task's constructor.
 */
final class TickTargetTask extends TimerTask {
    private WaterTextViewCanvas target;
    
    public TickTargetTask(WaterTextViewCanvas target) {
        this.target = target;
    }
    
    /**
     * Runs on the Timer's background thread.
     */
    public void run() {
        target.tick();
    }
}
