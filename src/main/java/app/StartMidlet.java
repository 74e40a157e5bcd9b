package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

public class StartMidlet extends MIDlet {
	
    /** The display object. */
    public Display display = Display.getDisplay (this);

    /** The first screen of the application. */
    private SplashCanvas splashCanvas;
    
    public MainMenuCanvas mainMenu;
        
    private AdManager adManager;

    public StartMidlet () {
	// Only this constructor's side effects are used, since the instance is discarded; it runs
	// before the tracker set-up calls below.
	new Resources (this);

	Resources.initDiabetesTracker();
	Resources.initBpTracker();
	Resources.initWaterTracker();
	Resources.initWeightTracker();
	
	this.splashCanvas = new SplashCanvas (this);
    }

    /** The method called when the MIDlet is starting up. */
    public void startApp () {
	
		// MIDP may call startApp again after a pause, so each call builds a new menu screen and ad
		// manager, and each later call a new splash, since the first one stopped when it left.
		if (this.mainMenu != null)
			this.splashCanvas = new SplashCanvas (this);
		this.mainMenu = new MainMenuCanvas (this);
		
		this.adManager = new AdManager(this, mainMenu);
		
		// This must follow mainMenu's creation because it reads its size. The last argument
		// leaves a bold-font line plus 3 pixels free at the bottom.
		AdManager.setDisplayArea(mainMenu.getWidth(), mainMenu.getHeight(), 0, mainMenu.getHeight() - Resources.boldFontHeight - 3);
	
		try {
		    System.gc();
			showScreen(splashCanvas);
		} catch (Exception ex) {
	
		}
    }

    /** Shows a specific screen. */
    public final void showScreen (Displayable d) {
	this.display.setCurrent (d);
    }

    /** Called when the MIDlet is moved to the paused state. */
    public void pauseApp() {

    }

    /** Called when the MIDlet is about to terminate. */
    public void destroyApp(boolean unconditional) {
		try {
		    System.gc();
		    notifyDestroyed();
		}
		catch (Exception ex) {
		    System.out.println("In destroyAPP="+ex);
		}
    }
}
