package app;

import java.util.TimerTask;

/**
 * Timer task that forwards each run to MenuCanvas3.tick.
 */
final class RefreshTask2 extends TimerTask{
	private MenuCanvas3 target;
		
		public RefreshTask2(MenuCanvas3 target) {
			this.target= target;
		}

		/**
		 * Runs on the Timer thread, not the UI thread.
		 */
		public final void run() {
			target.tick();
		}
}
