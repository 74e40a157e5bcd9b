/*
 * Timer task that repaints a splash canvas and waits until that paint is done.
 */
package app;

import java.util.TimerTask;

final class SplashRepaintTask extends TimerTask {
	private SplashCanvas canvas;

	public SplashRepaintTask( SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
