package app;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/** 
 * Canvas to display the contents of one of the trackers.
 */
public class WaterTextViewCanvas extends Canvas {

/** 
 * Timer object.
 */    
 private Timer timer;  

 /** 
 * The number of timer ticks since the last ad refresh.
 */
    
 private int  ticks = 0;   

/**
  * The screen to return to when Back is pressed.
  * 
  */
 private Canvas parentScreen;

/** 
 * The text to display.
 */
    
    private String text = "";
   
 /** 
 * The font to use for display.
 */
    
    private static Font font = Resources.smallFont;

 /** 
 * The light colour of the footer and the scroll bar's edge, the colour of its thumb, and the dark
 * colour of the footer's rule.
 */
    
    int light = 0xEDEDFF, thumb = 0xBBBBFF, dark = 0x0D0DFE;
   
 /** 

 * The LineWrapper to use for display.
 */
    
    private LineWrapper wrapper;
   
 /** 
 * The margin between the left side of the screen and the text
 */
    
 private int margin = 3;
   
 /** 

 * The y coordinate of the topmost text line.
 */
    
 private int textY = Resources.headerHeight + 10;
   
 /** 
 * The index of the currently selected line.
 */
    
 private int selectedLine;
   
 /** 
 * The wrapped lines of text.
 */
    
 private Vector lines;
   
 /** 
 * The number of wrapped lines of text.
 */
    
 private int lineCount;
   
 /** 
 * The number of lines that are visible at any time.
 */
    
 private int visibleLines;
   
 /** 

 * The index of the line at the maximum allowable scroll position.
 */
    
 private int maxTopLine;
   
 /** 
 * The index of the current top line.
 */
    
 private int topLine;

    public WaterTextViewCanvas(Canvas parentScreen) {
        this.parentScreen = parentScreen;   
     // Create the text-wrapping helper class
     wrapper = new LineWrapper();

     // Full-screen mode lets the header and the Back footer span the whole display.
     setFullScreenMode(true);
     startTimer();


    }
    
     /** 
 * Increments the counter and repaints the screen.
 */
    
    public final void tick()
    {
        ticks++;
        
        // Refresh the ads once the tick count is reached.
        if (ticks  == AdManager.getRefreshTicks()) {
        // The check is equality, so the refresh runs only on the tick whose count matches the
        // value AdManager returns at that moment.
        AdManager.refreshAds(); 
        ticks = 0;
        System.out.println("ADDS UPDATED ###################################");       
        
        }
        
        this.repaint();
        // serviceRepaints blocks until the queued paint has run, so tick returns only after the
        // redraw.
        this.serviceRepaints();
    }
    
    
 /** 

 * Starts the timer.
 */
    
    private void startTimer() {
    // The null check keeps showNotify from starting a second Timer while one is still running.
    if (timer == null)
        {
    
     timer = new Timer();
     // The first tick comes after one second, then one every second.
     timer.schedule(newTask(), 1000, 1000);        
        }
    
    } 
//start timer ends    

 /** 
 * The task that ticks this screen every second.
 */
    
    TimerTask newTask()
    {
        return new TickTargetTask(this);
    }

 /** 
 * Draws the tracker's header.
 */
    
    void drawHeader(Graphics g)
    {
        Resources.drawWaterHeader(g, getWidth());
    }
    
 /** 
 * Sets and wraps the text to display.
 */
    
    public final void setText(String text)
    {
        this.text = text;
        System.gc();
    
     // Break the string into a set of fixed width strings
     // for each line. calculate the line width offset from the width of the 
     // scroll bar
        
     wrapper.wrap(this.text, getWidth() - 10, font);
     lines = wrapper.getLines();
     System.gc();
     // recalcLayout reads lines, so it must run after getLines(). It also resets scrolling to the
     // top.
     recalcLayout();
    
    }
//SetText method ends
    
 /** 

 * Calculates the number of visible lines and the maximum top line.
 */
    
    private void recalcLayout()
    {
        lineCount = lines.size();
        // visibleLines below reserves 45 px for header and footer, and each row is font height
        // plus 2 px. A 320 px canvas with a 14 px font gives 275 / 16 = 17 rows.
        textY = Resources.headerHeight+10;
    
     // Calculate the number of lines that are visible with the current
     // font size    
        visibleLines = (getHeight()-45) / (font.getHeight()+2);
        // The selection starts on the last visible row, and the view goes back to the top on every
        // relayout.
        selectedLine = (visibleLines - 1);
        // maxTopLine is zero or negative when every line fits. Paint draws the scroll bar only
        // when it is above zero.
        maxTopLine = lineCount-visibleLines;
        topLine = 0;
    }
//recalcLayout method ends

/** 
 * Handles a resize event.
 * 
 */
 
    public final void sizeChanged(int width, int height)
    {
        int oldWidth = getWidth();
        // Rewraps the current text for the new size and resets the scroll position to the top.
        wrapper.wrap(text, getWidth() - 10, font);
        lines = wrapper.getLines();
        System.gc();
        recalcLayout();
        this.repaint();
    }
//sizeChanged ends

/** 

 * Handles a paint event.
 * 
 */
 
    public final void paint(Graphics g)
    {

        // Clear the screen to white.
        g.setColor(255,255,255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Draw the header.
        drawHeader(g);
        g.setFont(font);
        // The loop below advances textY per row, so textY and margin are reset at the start of
        // every paint.
        margin = 3;
        textY = Resources.headerHeight+10;
    
     // Calculate how many lines to display. The number of visible 
     // rows is either the number of total lines or the canvas height,
     // whichever is lower.
        
     int rows = Math.min(visibleLines, lineCount);
     int firstRow = topLine;
    
     // draw the scroll bar if necessary
        if (maxTopLine > 0) {
            int trackHeight= (visibleLines * ( font.getHeight() + 2 ) );
            // The track height is split into maxTopLine + 1 thumb positions. With 10 visible rows
            // of 16 px and maxTopLine 6, 160 / 7 = 22 remainder 6. At topLine 6 the 28 px thumb
            // starts at 132 and ends at 160, the track bottom.
            int thumbHeight = trackHeight / (maxTopLine+1);
            // The remainder of the integer division is added to the thumb height.
            int remainder = trackHeight % (maxTopLine+1);
            
         g.setColor(255,255,255);
            // The track is 4 px wide and ends 3 px from the right edge, inside the 10 px that
            // setText leaves off the wrap width.
            g.fillRect(getWidth() - 4-3, textY, 4,  trackHeight);
            g.setColor(light);
            g.drawRect( getWidth() - 4-3, textY, 4,  trackHeight);
            g.setColor(thumb);
            g.fillRect(getWidth() - 4-3, textY+(firstRow * thumbHeight) , 4  , thumbHeight + remainder );
        }
    
     // draw the lines of text
        g.setColor(0);
        for(int i = 0; i < rows; i++)
        {
            
         // Rows come from lines topLine to topLine + rows - 1.
         g.drawString((String)lines.elementAt(firstRow++), margin, textY, Graphics.LEFT | Graphics.TOP);
         
            textY += (font.getHeight()+2);
        }  
      //Draw Footer for Back:
        
    g.setColor(light);
    // The footer band is boldFontHeight + 2 tall, and its top 2 rows form a darker rule.
    g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
    g.setColor(dark); 
    g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
    g.setFont(Resources.boldFont);
    g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        
    // The clip is widened to the whole canvas before the ads are drawn, whatever region this paint
    // was asked for.
    g.setClip(0, 0, getWidth(), getHeight());
       
        // The last argument is the row just above the footer band.
        AdManager.setScreenArea(getWidth(),getHeight(),0,getHeight()-Resources.boldFontHeight-3);
        // Draw the top and bottom ads when ads are shown.
            if (AdManager.isAdShown()) {   
            // Both ads are placed at y 25 and keep their current x.
            AdManager.setTopAdPosition(AdManager.getTopAdX(),25);
       AdManager.drawTopAd(g);
                AdManager.setBottomAdPosition(AdManager.getBottomAdX(),25);
            AdManager.drawBottomAd(g);
            }
    
    }
//paint method ends

 /** 

 * Handles a repeated key like a key press.
 * 
 */
    
    public final void keyRepeated(int key)
    {
        System.out.println("Appearing in key repeated: ");
        // Repeats take the same path as presses, so holding a key keeps scrolling.
        handleKey(key);
    }
//keyRepeated ends

 /** 

 * Handles a key press. Scrolls up or down depending on which key
 * was pressed.
 * 
 */
     private void handleKey(int key)
    {
        switch(key)
        {
           // AdManager selection is held statically, so it is cleared here or it would carry over
           // to the parent screen.
           case -7       /* right soft key */ :
                        AdManager.setTopAdSelected(false);
                        AdManager.setBottomAdSelected(false);
                        Resources.display.setCurrent(parentScreen);
                        break;
           // Key -5 opens whichever ad is selected, top first. Every path ends in a break, so this
           // never falls into the down-arrow case.
           case -5:
                
                    if (AdManager.isTopAdSelected())
                    { 
                            if (AdManager.hasTopAd()) 
                            {
                            System.out.println("--------TOP HIT----");                
                            AdManager.openTopAd();     
                            break;
                            } 
                    }
                    else if (AdManager.isBottomAdSelected())
                    {
                        if (AdManager.hasBottomAd())
                        {
                        System.out.println("----------BOTTOM HIT---");
                        AdManager.openBottomAd();
                        } 
                    break;
                    
                    }
                    break;

                
         case -2       /* down arrow key */ :
             // Scrolling happens only when the text overflows. The selection stops at the last
             // line, and topLine follows it past the bottom visible row.
             if (lineCount > visibleLines)
                {

                if ( selectedLine == (lineCount - 1))
                {
                         selectedLine = (lineCount - 1);
                   
                } else {
                    selectedLine++;  
                    if (selectedLine >= (topLine + visibleLines))
                    {
                        topLine++;
                    }
                }
                }
      
                     // Select the bottom ad if one is shown and it is not yet selected.
                     if (AdManager.isAdShown())
                     {                    
                                    // Any down press with a bottom ad present moves the ad
                                    // selection to it, even while the text still scrolls.
                                    if (AdManager.hasBottomAd())
                                    {
                                        if (!AdManager.isBottomAdSelected())
                                        {                    
                                        AdManager.setBottomAdSelected(true);
                                        AdManager.setTopAdSelected(false);
                                        }
                                    }                        

                     }
                break;

            case -1       /* up arrow key */ :
             // Scrolling happens only when the text overflows. The selection stops at visibleLines
             // - 1.
             if (lineCount > visibleLines)
                {
                // Scroll up.
                
                if (selectedLine == (visibleLines - 1))
                {
                         selectedLine = (byte)(visibleLines - 1);
                } else {
                    selectedLine--; 
                    if (selectedLine < (topLine + visibleLines))
                    {
                        topLine--;
                    }
                }
                }           
        
                      
                    // Select the top ad if one is shown and it is not yet selected.
                     if (AdManager.isAdShown())
                     {                    
                            // Any up press with a top ad present moves the ad selection to it and
                            // clears the bottom one.
                            if (AdManager.hasTopAd())
                            {                    
                                if (!AdManager.isTopAdSelected())
                                {                    
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                                }
                            }                        
                      }
                      break;    
        }//end of switch..
        
        // The repaint follows every key, including codes this switch ignores.
        this.repaint();
   
    } //end of handleKey
    
 /** 

 * Handles a key press. Scrolls up or down depending on which key
 * was pressed.
 * 
 */
    
    public final void keyPressed(int key)
    {
        handleKey(key); 
  

    }//end of keyPressed()


 /** 

 * Restarts the timer.
 */
    
    protected final void showNotify(){  
    startTimer();   
    }
 /** 
 * Stops the timer.
 */  
    protected final void hideNotify(){
    if (timer != null)
        {
    // A cancelled Timer cannot be scheduled again, so the field is cleared and showNotify builds a
    // new one.
    timer.cancel();
    timer = null;
        
        }
        
    }

}//End of Class
