/*
 * Timer task that calls tick on its WeightMenuCanvas each time it runs.
 */
package app;

import java.util.TimerTask;

final class WeightMenuTickTask extends TimerTask {
  private WeightMenuCanvas target;
  public WeightMenuTickTask(WeightMenuCanvas target) {
    this.target = target;
  }
  public final void run() {
    target.tick();
  }
}
