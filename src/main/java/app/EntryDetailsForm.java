package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** 
 * Canvas to display the text pages and entry details of the weight tracker: the text screen of
 * LogDetailForm under the weight header and colours.
 */
public final class EntryDetailsForm extends LogDetailForm {

    public EntryDetailsForm(Canvas parentScreen) {
        super(parentScreen);
        light = 0xFFE1FD;
        thumb = dark = 0x790070;
    }

    TimerTask newTask()
    {
        return new EntryDetailsTickTask(this);
    }

    void drawHeader(Graphics g)
    {
        Resources.drawWeightHeader(g, getWidth());
    }

}//End of Class
