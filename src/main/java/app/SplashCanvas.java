package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.AdManager;

/**
 * A Splash screen canvas that shows the splash image centred on a black
 *  background for four timer ticks, then moves on to the application.
 */
public final class SplashCanvas extends Canvas {
    
    private StartMidlet midlet;
    
    private Timer timer;
    private Image image;

    /**
     * Counts paint calls. Paints 0 to 3 show the image. The fifth paint sets up the ads and
     * records, leaves the splash and stops the timer. Later paints only clear the screen.
     */
    private int paintCount = 0;
    
    /**
     * Creates a splash screen that repaints itself every 500 milliseconds.
     */
    public SplashCanvas(
            StartMidlet midlet) {
        System.out.println("SplashScreen Constructor =======");
        try {
            this.setFullScreenMode(true);
            this.midlet=midlet;
            image = Image.createImage("/splash_top.png");
            
            if(timer==null){
                timer = new Timer();
            }
            timer.schedule(new SplashRepaintTask(this), 1,500);
        } catch (Exception e) {
            System.out.println("Exception in SplashScreen Class-------");
            e.printStackTrace();
        }
    }
    
    public void paint(Graphics g)
    {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        g.setColor(0x00ffffff);
        if ((paintCount >= 0) && (paintCount < 4)) {
            // position the image in the center of the screen
            if (image != null)
                g.drawImage(image,getWidth()/2,
                    getHeight()/2,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {
            if (paintCount == 4) {
                AdManager.initAds();
                midlet.mainMenu.layoutMenu();
                midlet.mainMenu.buildMenu();
                proceed();
                // timer is null if the constructor failed before creating the timer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }
        paintCount++;
    }
    
    /**
     * Shows the record screen if personal details have been saved,
     *  otherwise its menu screen.
     */
    private void proceed() {
        RecordStore rs;
        int recordCount = 0;
        try {
            rs = RecordStore.openRecordStore(
                    "MyPersonalDetailsRecord", 
                    true);
            recordCount = rs.getNumRecords();
            rs.closeRecordStore();
            // Any record in the details store counts as saved details.
            if (recordCount != 0)
                midlet.display.setCurrent(midlet.mainMenu);
            else
                midlet.display.setCurrent(midlet.mainMenu.detailsScreen);
        } catch (Exception e) {
            System.out.println("");
            midlet.display.setCurrent(midlet.mainMenu.detailsScreen);
        }
    }
}
