package app;

import java.util.TimerTask;

/**
 * Forwards each timer run to the target's tick.
 */
final class RefreshTask4 extends TimerTask {
  private MenuCanvas4 target;
  public RefreshTask4(MenuCanvas4 target) {
    this.target = target;
  }
  public final void run() {
    target.tick();
  }
}
