package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class ScrollListCanvas extends Canvas
{
    private Timer timer;
    private int tick = 0;
    private String text = "";
    private static Font font = Resources.smallFont;
    private LineWrapper wrapper;
    private int x = 3;
    private int y = Resources.headerHeight + 10;
    private int select;
    private Vector splitString;
    private int noLines;
    private int visibleLines;
    private int maxScroll;
    private int scroll;
    private Canvas parent;
    /**
     * Creates a scrollable text screen that returns to 'parent' on Back.
     */
    public ScrollListCanvas(Canvas parent)
    {
        this.parent = parent;
        wrapper = new LineWrapper();
        setFullScreenMode(true);
        startTimer();
    }
    
    public void onTick()
    {
        tick++;
        // tick is reset on each refresh, so ads refresh each time the count reaches the refresh
        // count.
        if (tick == AdManager.getRefreshTicks())
        {
            tick = 0;
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        repaint();
        serviceRepaints();
    }
    
    private void startTimer()
    {
        if (timer == null)
        {
            // declare a Timer
            timer = new Timer();

            // schedule the timer
            timer.schedule(new ScrollListTickTask(this), 1000, 1000);
        }
    }
    
    public void setText(String text)
    {
        this.text = text;
        System.gc();
        wrapper.wrap(this.text, this.getWidth() - 10 , font);
        splitString = wrapper.getLines();
        System.gc();
        // Then call the below to update the layout 
        // parameters
        updateLayout();
    }

    private void updateLayout()
    {
        
        noLines = splitString.size(); 
        // To calc visibleLines so that no hidden partial line is
        //  visible..
        y = Resources.headerHeight + 10; 
        // Example: a height of 320 with a 15-pixel font gives (320 - 45) / 17 = 16 lines.
        visibleLines = (((this.getHeight() - 45)/(font.getHeight() + 2)));
        // select indexes the bottom visible line. It starts as the last line of the first screen.
        select = visibleLines - 1;
        // maxScroll is the furthest the list can scroll.
        maxScroll = noLines - visibleLines;
        scroll = 0;
    }
    
    public void sizeChanged(int w, int h)
    {
        wrapper.wrap(text, getWidth() - 10, font);
        splitString = wrapper.getLines();
        System.gc();
        updateLayout();
        repaint();
    }
    
    public void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        Resources.drawHealthHeader(g, getWidth());
        
        // To draw only the lines that can fit
        g.setFont(font);
        x = 3;
        y = Resources.headerHeight + 10;
        int maxNoDiplayableLines = Math.min(visibleLines, noLines);
        int sc = scroll;
        if (maxScroll > 0)
        {
            // assuming max no. of lines hidden..shift the 
            // position of scroll bar according to each range 
            
            int sVal = visibleLines * (font.getHeight() + 2); 
            // The track of sVal pixels is split into maxScroll + 1 steps of n pixels. The thumb is n +
            // m high, so at scroll == maxScroll it reaches the track's bottom. Example: sVal 272 and
            // maxScroll 4 give n = 54 and m = 2, and the last position spans 216 to 272.
            int n = (sVal/(maxScroll + 1));
            int m = (sVal % (maxScroll + 1));
            // to draw the scroll bar graphic... (position decided by the index of current top element..
            //  empty space for scroll bar
	    g.setColor(255,255,255);
            g.fillRect((getWidth() - 4 - 3), y, 4, sVal);
            g.setColor(237,255,234);
            g.drawRect((getWidth() - 4 - 3), y, 4, sVal);
            g.setColor(13,82,1);
	    g.fillRect((getWidth() - 4 - 3), y + (sc * n), 4, n + m);
        }
        g.setColor(0);
        for (int i = 0; i < maxNoDiplayableLines; i++)
        {
            // Requires scroll + visibleLines <= noLines, which the down-key handling keeps, since
            // scroll only rises as select passes the bottom line.
            g.drawString(((String)splitString.elementAt(sc)),x,y,Graphics.TOP|Graphics.LEFT);
            y = y + font.getHeight() + 2;
            sc++;
        }
        // soft key bar with the Back label
        g.setColor(237,255,234);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
        g.setColor(13,82,1);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM|Graphics.RIGHT);
        g.setClip(0,0,getWidth(),getHeight());
        // place and draw the ads above the soft key bar..
        AdManager.setScreenArea(getWidth(),
               getHeight(), 
                0,
                getHeight() - 
                Resources.boldFontHeight - 3);
        if (AdManager.isShowingAds())
        {
            AdManager.positionTopAd(AdManager.getTopAdX(), 25);
            AdManager.drawTopAd(g);

            AdManager.positionBottomAd(AdManager.getBottomAdX(), 25);
            AdManager.drawBottomAd(g);
        }
    }
    
    public void keyRepeated(int keyCode)
    {
        System.out.println("Appearing in key repeated: ");
        // Held keys go through the same handling, so holding a direction keeps scrolling.
        handleKey(keyCode);
    }
    
    private void handleKey(int keyCode)
    {
        switch (keyCode)
        {
            case -7:
                AdManager.setTopAdFocused(false);
                AdManager.setBottomAdFocused(false);
                Resources.display.setCurrent(
                                    parent);
                break;
            case -2:
                // Go on till the last few element is reached..
                if (noLines > visibleLines)
                {
                    if (select == (noLines - 1))
                    {
                        // Stop at the last element.. no more scrolling..
                        select = (noLines - 1);
                    }
                    else            // indicating it just got moved forward..
                    {
                        select++;
                        if (select >= (scroll + visibleLines))
                            scroll++;
                    }
                }
                // Moving down also shifts focus to the bottom ad when one is shown and it is not
                // already focused.
                if ((AdManager.isShowingAds()) &&
                        (AdManager.hasBottomAd() ) &&
                        (!AdManager.isBottomAdFocused()))
                {
                    AdManager.setBottomAdFocused(true);
                    AdManager.setTopAdFocused(false);
                }
                break;
            case -1:
                if (noLines > visibleLines)
                {
                    if (select == (visibleLines - 1))
                    {
                        select = (byte)(visibleLines - 1);
                    }
                    else            // indicating it just got moved back
                    {
                        select--;
                        if (select < (scroll + visibleLines))
                            scroll--;
                    }
                }
                if ((AdManager.isShowingAds()) &&
                        (AdManager.hasTopAd()) &&
                        (!AdManager.isTopAdFocused()))
                {
                    AdManager.setTopAdFocused(true);
                    AdManager.setBottomAdFocused(false);
                }
                break;
            case -5:
                // Opens whichever ad holds the focus. Nothing happens if neither does.
                if (AdManager.isTopAdFocused())
                {
                    if (AdManager.hasTopAd())
                    {
                        System.out.println("--------TOP HIT----");
                        AdManager.openTopAd();
                    }
                }
                else if (AdManager.isBottomAdFocused())
                {
                    if (AdManager.hasBottomAd())
                    {
                        System.out.println("----------BOTTOM HIT---");
                        AdManager.openBottomAd();
                    }
                }
                break;
            default:
                break;
        }
        repaint();
    }
    
    public void keyPressed(int keyCode)
    {
        handleKey(keyCode);
    }
    
    protected void showNotify()
    {
        startTimer();
    }
    
    protected void hideNotify()
    {
        if(timer!=null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
