package app;

import java.util.TimerTask;

import unnamed.AdManager;

/**
 * TimerTask executed every second, which repaints the screen and
 * refreshes the ads once a minute.
 */
final class RefreshTask extends TimerTask {

	private LogListScreen owner;
	
	/**
	 * Creates the task for the given screen.
	 */
	public RefreshTask(LogListScreen owner) {
		this.owner = owner;
	}
	
	/**
	 * Executes the Timer Task every second.
	 */
	public final void run() {
		
		// Counts one-second runs. Every 60th run refreshes the ads and restarts the count.
		owner.tickCount++;
		if(owner.tickCount == 60){
			AdManager.updateAds();
			owner.tickCount = 0;
		}
		
		// Force the screen to redraw itself.
		owner.repaint();
	}
}
