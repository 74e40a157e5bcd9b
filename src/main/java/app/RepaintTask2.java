package app;

import java.util.TimerTask;

final class RepaintTask2 extends TimerTask {
	private SplashCanvas canvas;

	public RepaintTask2( SplashCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * serviceRepaints blocks until the repaint has been painted.
	 */
	public final void run() {
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
