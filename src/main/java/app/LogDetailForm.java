package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** 
 * Canvas to display the text pages and log details of the diabetes tracker: the text screen of
 * WaterTextViewCanvas under the diabetes header and colours. The weight tracker's EntryDetailsForm is
 * the same screen under its own header and colours.
 */
public class LogDetailForm extends WaterTextViewCanvas {

    public LogDetailForm(Canvas parentScreen) {
        super(parentScreen);
        light = 0xF0E1FF;
        thumb = dark = 0x5900B3;
    }

 /** 
 * Increments the counter and repaints the screen.
 */
    
    public final void poll()
    {
        tick();
    }

 /** 
 * Sets and wraps the text to display.
 */
    
    public final void showText(String text)
    {
        setText(text);
    }

 /** 
 * Sets the details of a log record to display.
 */
    
    public final void setDetails(String text)
    {
        setText(text);
    }

    TimerTask newTask()
    {
        return new TimerPollTask(this);
    }

    void drawHeader(Graphics g)
    {
        Resources.drawDiabetesHeader(g, getWidth());
    }

}//End of Class
