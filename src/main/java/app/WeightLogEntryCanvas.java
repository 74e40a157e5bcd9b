/*
 * Shows a full-screen form for logging one weight entry with a date and time, a weight and an
 * optional note, and saves it as a single '@'-separated record through Resources.weightTracker.
 * The key handlers move a selection over the three rows and the two ad slots; FIRE opens the
 * shared Form with an editor for the chosen row, and commandAction copies the edited value back
 * into the display and stored arrays before returning to this canvas. paint draws the rows from
 * the selection, scroll and message state that the key handlers and saveRecord set, and it can
 * move that selection itself while a message is shown. A java.util.Timer runs while the canvas is
 * visible, repainting and refreshing ads, and is cancelled in hideNotify.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.AdManager;

public final class WeightLogEntryCanvas extends Canvas  implements CommandListener{
    
    /**
     * Row indices shared by labels, values, units and storedValues; the message codes 0 to 2 use
     * the same numbers so a message can point at its row.
     */
    private static final byte DATE = 0;
    private static final byte WEIGHT= 1;
    private static final byte NOTE = 2;    
    
    /**
     * Labels of the editors that FIRE places on the shared Form.
     */
    private static final String EN_DATE = "* Date & Time : ";
    private static final String EN_WEIGHT_READING = "* Enter the Weight: ";
    private static final String EN_NOTE_ITEM = "Enter the Note : ";
    
    /**
     * Shown under the weight editor as a hint; the lbs-to-kg conversion in commandAction divides
     * by the same 2.2.
     */
    private static final String UNIT_CONVERSION = " 1kg = 2.2 lbs ";
    
    // raw key codes of the soft keys and the navigation keys
    private static final int KEY_UP = -1;
    private static final int KEY_DOWN = -2;
    private static final int KEY_LEFT = -3;
    private static final int KEY_RIGHT = -4;
    private static final int KEY_FIRE = -5;
    private static final int KEY_SOFT_LEFT = -6;
    private static final int KEY_SOFT_RIGHT = -7;
    
    /**
     * Null whenever no timer is scheduled; startTimer and hideNotify rely on that to avoid
     * scheduling twice.
     */
    private  Timer timer;
     /**
      * Counts timer ticks since the last ad refresh and is reset in tick.
      */
     private int tickCount = 0; 
    
    // popup messages
    private static final byte MSG_DATE_NOT_ENTERED = 0;
    private static final byte MSG_READING_NOT_ENTERED = 1;
    private static final byte MSG_NOTE_NOT_ENTERED = 2;
    private static final byte MSG_RECORD_SAVED = 3;
    private static final byte MSG_DATABASE_FULL = 4;
    private static final byte MSG_RECORD_NOT_SAVED = 5;
    
    /**
     * STATE_CONFIRM routes keys to the save-before-leaving dialog instead of the rows.
     */
    private static final byte STATE_ITEMS      = 0;
    private static final byte STATE_CONFIRM    = 1;   
    
    //Labels to be displayed on the Screen
    private String []labels =
    {
        "Date : ",
        "Weight : ",
        "Notes : ",        
    };
    /**
     * Text shown on each row: the formatted date, the weight as the user typed it, and the note.
     * An empty entry counts as not entered.
     */
    private String []values =
    {
        "", 
        "",
        "",
    };
    
    /**
     * Indexed by unitIndex; lbs and kgs are appended to the ChoiceGroup in this same order, so a
     * choice index can be used here unchanged, and the NO_INFO entry shows no unit.
     */
    private  String[]units =
    {
        "lbs",
        "kgs",
        ""
    };
    
    /**
     * Values written into the record: epoch milliseconds, the weight in kg cut to two decimals,
     * and the note text.
     */
    private String []storedValues =
    {
        "",
        "",
        "",
    };

    /**
     * Set from a fixed string in the constructor, but paint overwrites it with each row's label
     * width before drawing that row.
     */
    private int labelWidth;
    private int margin;    
    private int top;
    private int listHeight;

    /**
     * Rows that fit between the title and the bottom bar, as worked out by computeLayout.
     */
    private byte visibleItems;
    /**
     * labels.length minus visibleItems; zero or negative means every row fits and no scrollbar is
     * drawn.
     */
    private byte scrollRange;
    /**
     * Index of the first row drawn; kept between 0 and scrollRange by the key handlers and
     * sizeChanged.
     */
    private byte scrollOffset;
    private byte state;
    /**
     * 0 highlights Yes and 1 highlights No; it is not reset when the dialog closes, so the next
     * dialog opens on the last choice.
     */
    private byte confirmChoice;
    
    /**
     * 0 to 2 select a row; labels.length selects the bottom ad and labels.length + 1 the top ad.
     */
    private byte selected;
    

    /**
     * Rebuilt each time the weight editor opens; commandAction reads it, so FIRE must open the
     * weight editor before Done can be handled.
     */
    private ChoiceGroup unitChoice;
    /**
     * Created once and appended again each time the weight editor is rebuilt.
     */
    private StringItem conversionInfo =
        new StringItem("Unit Conversion : ", UNIT_CONVERSION);
    
    /**
     * One Form serves all three editors; handleKey clears and refills it before showing it.
     */
    private Form form;    
    private TextField textField;
    private Command doneCommand;
    
   
    /**
     * While true, paint draws the popup for messageCode and the next key only dismisses it.
     */
    private boolean messageShown;
    private byte messageCode;

    /**
     * Created when the date editor opens and read back in commandAction.
     */
    private DateField dateField;
    /**
     * Epoch milliseconds as a string; it starts at construction time and seeds the date editor, so
     * reopening the editor shows the last accepted date.
     */
    private String timestamp;
    /**
     * Indices into units and into the unit ChoiceGroup.
     */
    private static final int NO_LBS = 0,NO_KGS =1,NO_INFO = 2;
    /**
     * Starts as NO_INFO so the weight row shows no unit until the user picks one; after that it
     * keeps the last choice for the next time the editor opens.
     */
    private byte unitIndex=NO_INFO;
    
    /**
     * The canvas that goBack returns to.
     */
    private Canvas previous;

    /**
     * Handles Done on the shared Form by checking and copying the edited value for the selected
     * row, then returning to this canvas. An invalid date or weight shows an Alert and goes back
     * to the Form, so the user can correct it without losing input.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == doneCommand)
        {
            switch (selected)
            {
                case DATE:
                {
                    // A date later than the current time is rejected; any date up to now is
                    // accepted.
                    Date date = dateField.getDate();
                    if (date.getTime() > new Date().getTime())
                    {
                        Resources.display.setCurrent(
                            new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR), form);
                        break;
                    }
                    // The raw milliseconds are kept both here and in storedValues, so the record
                    // stores the exact instant while the row shows a short text.
                    timestamp = String.valueOf(date.getTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH is zero-based, hence the + 1. The Java literal "\\" is a
                    // single backslash, so the row reads day\month\year ( hour:minute ), and the
                    // minute is not zero-padded, so five past nine shows as 9:5.
                    values[selected] = calendar.get(Calendar.DAY_OF_MONTH) + "\\"
                                     + (calendar.get(Calendar.MONTH) + 1) + "\\"
                                     + calendar.get(Calendar.YEAR) + " ( "
                                     + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                                     + calendar.get(Calendar.MINUTE) + " ) ";
                    storedValues[selected] = timestamp;
                    Resources.display.setCurrent(this);
                    break;
                }
                case WEIGHT:
                {
                    // An empty field leaves the weight unchanged and just returns to the canvas.
                    String text = textField.getString();
                    if (!text.equalsIgnoreCase(""))
                    {
                        // The field is NUMERIC with at most 4 characters, so the text is a short
                        // whole number.
                        float weight = Float.parseFloat(text);
                        // The unit choice is remembered here before the range check, so it is kept
                        // even when the value is then rejected.
                        unitIndex = (byte) unitChoice.getSelectedIndex();
                        // weights are stored in kg
                        if (unitChoice.getString(unitIndex).equalsIgnoreCase("lbs"))
                        {
                            // Example: 154 lbs becomes 154 / 2.2 = 70.0 kg.
                            weight = (float) (weight / 2.2);
                        }
                        // The check runs on the kg value, so the limits apply to both units; the
                        // single | evaluates both comparisons, which gives the same result as ||
                        // here.
                        if (weight > 240.0F | weight < 10.0F)
                        {
                            Resources.display.setCurrent(new Alert("Note",
                                "Your Value should be in between 10kg(22 lbs)to 240 kg(529 lbs).", null,
                                AlertType.ERROR), form);
                            break;
                        }
                        // The row keeps the number as typed in the chosen unit, while storedValues
                        // gets kg.
                        values[selected] = text;
                        // keep two decimals
                        String rounded = weight + "0";
                        // Appending "0" ensures two digits after the dot. Example: 70.0 gives
                        // "70.00", cut to "70.00"; 70.454544 gives "70.4545440", cut to "70.45",
                        // so extra digits are truncated, not rounded.
                        int dot = rounded.indexOf('.');
                        if (dot != -1)
                        {
                            storedValues[selected] = rounded.substring(0, dot + 3);
                        }
                        else
                        {
                            storedValues[selected] = String.valueOf(weight);
                        }
                        Resources.display.setCurrent(this);
                        break;
                    }
                    Resources.display.setCurrent(this);
                    break;
                }
                default:
                    // The note is stored exactly as typed, and an empty note is allowed.
                    values[selected] = textField.getString();
                    storedValues[selected] = textField.getString();
                    Resources.display.setCurrent(this);
                    break;
            }
            // Runs after every Done, including a rejected value, so the canvas shows the current
            // values once it is visible again.
            repaint();
        }
    }

    /**
     * Builds the shared Form and its Done command, sets full-screen mode, works out the row layout
     * and starts the tick timer.
     */
    public WeightLogEntryCanvas(Canvas previous)
    {
         String NOTICE_LANDSCAPE[]=
        {
            "This application does ",
            "not support Landscape mode",
            " please shift your device ",
            " to Portrait mode."         
        };
        
        form=new Form("Weight Tracker");
        doneCommand=new Command("Done",Command.OK,1);
        textField=new TextField("","",50,TextField.ANY);
        
        // Gives the date editor a starting value; values[DATE] stays empty, so the date still
        // counts as not entered until Done is pressed on the date editor.
        timestamp = String.valueOf(new Date().getTime());
        
        this.previous=previous;
        setFullScreenMode(true);
        labelWidth = Resources.boldFont.stringWidth("XXXXXXXXXXXX");        
        
        // Done is the only command on the Form, so leaving an editor always goes through
        // commandAction.
        form.addCommand(doneCommand);
        form.setCommandListener(this);
        
        // Must run after setFullScreenMode so that getHeight reflects the full-screen height.
        computeLayout();
        startTimer();

    }
    
     /**
      * Compared with ==, the ad refresh fires on the tick where the counter equals AdManager's
      * update tick, and the counter then starts again.
      */
     public final void tick() 
    {                
        // Runs on the timer's thread, not the key-event thread.
        tickCount++;
        if(tickCount == AdManager.getUpdateTick())
        {
           tickCount = 0;
           AdManager.updateAds(); 
            System.out.println("ADDS UPDATED ###################################");
        }
        // serviceRepaints makes the pending paint happen before tick returns, so each tick draws
        // once.
        repaint();
        serviceRepaints();  
    }
    
       /**
        * The Timer first fires after 1000 ms and then every 1000 ms, with WeightLogEntryTickTask
        * constructed around this canvas.
        */
       private void startTimer() 
    {
        // showNotify also calls this after the constructor has started a timer; the null check
        // stops a second Timer from being created.
        if (timer == null) 
        {
            timer = new Timer();
            int delay = 1000;
            timer.schedule(
                        new WeightLogEntryTickTask(this), delay, delay);
        }
    }
    
    
      /**
       * Fits the rows between the header and the bottom bar; each row takes boldFontHeight + 7
       * pixels. Example: height 160, headerHeight 40 and boldFontHeight 16 give top = 50,
       * listHeight = 160 - (50 + 32 + 10) = 68, visibleItems = 68 / 23 = 2 and scrollRange = 3 - 2
       * = 1.
       */
      private void computeLayout() 
    {      
        margin = 2;
       
        
        top = Resources.headerHeight + 10;
        // Leaves room for the title line and the Save/Back bar, each about one bold font height,
        // plus spacing.
        listHeight = getHeight() - (top + 2 * Resources.boldFontHeight + 10);
        visibleItems = (byte)(listHeight / (Resources.boldFontHeight + 7));
        
        System.out.println("no. of vertical items: " + visibleItems);
        scrollRange = (byte) (labels.length - visibleItems);
        // Every call resets scrolling, so callers that must keep the selection visible fix the
        // offset afterwards, as sizeChanged does.
        scrollOffset = 0;
    }
      
    /**
     * Redoes the layout when the screen size changes, then scrolls just far enough to keep the
     * selected row in view.
     */
    public final void sizeChanged(int w, int h)
    {
         computeLayout();
       
        // Example: selected 2 with visibleItems 2 gives scrollOffset 1. When an ad index is
        // selected, the result is capped by the next line.
        if(selected >= visibleItems)
        {
            scrollOffset =(byte)(selected- visibleItems+1);
        }
        // Clamping to a negative scrollRange, when all rows fit, is undone by the zero check
        // below.
        if (scrollOffset > scrollRange) scrollOffset = scrollRange;
        if (scrollOffset< 0)
        {
            scrollOffset = 0;
        }       
        repaint();
    }      
    
    
    /**
     * Checks the required rows, then joins storedValues into one record and hands it to
     * Resources.weightTracker. Either outcome sets a message, and paint shows it on the next
     * repaint.
     */
    private void saveRecord()
    {
        boolean result;
        
        // every field except the note is required
        for(byte b=0;b<values.length-1;b++)
        {
            // The loop stops before the note, so only the date and weight can be missing. The
            // first empty row's index becomes the message code, so a missing date shows
            // MSG_DATE_NOT_ENTERED.
            if(values[b].length()<=0)
            {
                messageShown=true;
                messageCode=b;
                return;
            }
        }
        
        // Each value is followed by '@', the note included. Example: a timestamp, 70.00 kg and no
        // note give "<millis>@70.00@@".
        String record = "";
        for (int i = 0; i < storedValues.length; i++) 
        {
            record = record + storedValues[i] + "@";
            System.out.println("str:" + record);
        }                
        
        // A true result shows the database-full message and false shows the saved message; both
        // codes close the screen when dismissed.
        result=Resources.weightTracker.addRecord(record);
        
        if(result)
        {
            // message database full
            messageShown = true;
            messageCode = MSG_DATABASE_FULL;
        }
        else
        {
            // log record saved
            messageShown = true;
            messageCode = MSG_RECORD_SAVED;
        }
        System.gc();
        
    }

    /**
     * Draws the header, the title, the visible rows with the selected one highlighted, an optional
     * scrollbar and the Save/Back bar, then any message popup or confirm dialog on top, and
     * finally the ads. The popup branch also moves the selection.
     */
    public final void paint(Graphics g)
    {
        // Set again on each paint, so the canvas stays in full-screen mode however it became
        // visible.
        setFullScreenMode(true);
        int w = getWidth();
        g.setGrayScale(255);
        g.fillRect(0, 0, w, getHeight());
        
        Resources.drawWeightHeader(g,getWidth());
        
        g.setFont(Resources.boldFont);
        
        int x=0,
            y=top;    
        
       g.setColor(121,0,112); 
    
        g.setFont(Resources.boldFont); 
        g.drawString("Log New Entry ", x+margin-2, y,Graphics.LEFT| Graphics.TOP); 
        
        // Every row, including the title, is boldFontHeight + 7 pixels high, which matches the row
        // height computeLayout assumed.
        y += Resources.boldFontHeight + 7;
       
        // Math.min caps the loop at the three rows when more slots than rows fit.
        int count = Math.min(visibleItems, labels.length);
        int start = scrollOffset;
        
        int rightMargin = 0; 
        
         // A scrollbar is drawn only when some rows do not fit.
         if (scrollRange > 0) 
        {
            rightMargin = 4;
           
            int defaultHeight = visibleItems * (Resources.boldFontHeight + 7);
            int scrollThickness = 4;
            // The track is split into scrollRange + 1 steps, and the remainder is added to the
            // thumb. Example: visibleItems 2 with a 23-pixel row gives a 46-pixel track; with
            // scrollRange 1 the thumb is 23 pixels and sits at offset 0 or 23.
            int height=defaultHeight/(scrollRange+1);
            int mod=defaultHeight%(scrollRange+1);

            // draw scroll border
            g.setColor(255, 255, 255);
            g.fillRect(getWidth() - 4-scrollThickness, y, scrollThickness, defaultHeight);
            
            g.setColor(255, 225, 253);
            g.drawRect(getWidth() - 4 - scrollThickness, y, scrollThickness, defaultHeight);

            // draw scroll position
            g.setColor(255, 136, 247);
            g.fillRect(getWidth() - 4-scrollThickness, (y + (scrollOffset *height))
                                + 0, scrollThickness,height+mod);
        }       
        
        // Draws count rows starting at scrollOffset; start is the row index and lci only counts
        // rows.
        for (int lci = 0; lci < count; lci++) 
        {
            String valueText="";
            // Each value is drawn right after its own label, not in a shared column.
            labelWidth = Resources.boldFont.stringWidth(labels[start]);
            
            // An ad index in selected matches no row, so no row is highlighted while an ad is
            // selected.
            if (selected == start) 
            {
                g.setColor(255, 225, 253);                
                g.fillRoundRect(margin-2,y,w-(2 * margin -4) - rightMargin,Resources.boldFontHeight + 6,6,6);
                g.setColor(255,136,247);
                // The outlines start at the value and are w wide, so they run past the right edge
                // and the clip cuts them off.
                g.drawRoundRect(labelWidth+margin-2,y,w, Resources.boldFontHeight + 6,12,12);                
                g.setColor(121,0,112); 
                g.drawRoundRect(labelWidth+margin,y-2,w, Resources.boldFontHeight + 10, 14,14);                
                g.drawRoundRect(labelWidth+margin-1,y-1,w, Resources.boldFontHeight + 8, 16,16);                                
            } 
            else
            {
                g.setColor(55,55,55);
            }
                
            // The unit suffix goes on the weight row.
            if(start==WEIGHT)
            {
                // While unitIndex is NO_INFO this adds only a space.
                valueText= " "+units[unitIndex];                    
            }
            valueText = values[start]+valueText;
            g.drawString( valueText, labelWidth + margin + 1, y + 2, Graphics.LEFT | Graphics.TOP);

            g.drawString(labels[start], margin + 1, y + 2, Graphics.LEFT | Graphics.TOP);
            y += Resources.boldFontHeight + 7;
            start++;
        }
        
        // Bottom bar, one bold font height plus 2 pixels, with a 2-pixel line on top; its labels
        // match the soft keys, left to save and right to go back.
        g.setColor(255,225,253);
        g.fillRect(x, y = (getHeight() -
            Resources.boldFontHeight-2), getWidth(), Resources.boldFontHeight+2);
        g.setColor(121, 0, 112);

        g.fillRect(x, y, getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString("Save",1, getHeight() - 1,Graphics.LEFT|Graphics.BOTTOM);
        g.drawString("Back",getWidth() -1, getHeight() - 1,Graphics.RIGHT|Graphics.BOTTOM);
        
        
        
        // Any key dismisses the popup; its Ok button is only drawn and is not a target.
        if (messageShown) 
        {
            String msg = "";
            boolean msgFound = false;

            // msgFound is left false for the database-full and not-saved codes, so those two do
            // not move the selection.
            switch (messageCode) 
            {                   
                case MSG_DATE_NOT_ENTERED:
                    msg = "Date not Entered ";
                    msgFound = true;
                break;  
                case MSG_READING_NOT_ENTERED:
                    msg = "Weight Reading not Entered ";
                    msgFound = true;
                break;  
                case MSG_NOTE_NOT_ENTERED:
                    msg = "Note is not Entered ";
                    msgFound = true;
                break;  
                
                case MSG_RECORD_SAVED:
                    msg = "Record saved Successfully ";
                    msgFound = true;
                break;   
                
                case MSG_DATABASE_FULL:                    
                    msg = "Database Full, Delete some Logs";
                break;
                
                case MSG_RECORD_NOT_SAVED:                    
                    msg = "Record Not Saved";
                break;
            }

            // move the selection to the item the message refers to
            if (msgFound) 
            {
                // Codes 0 to 2 select the matching row. Code 3, record saved, equals
                // labels.length, the bottom ad index, but the popup closes the screen on the next
                // key anyway.
                selected = messageCode;
                if (selected >= visibleItems) 
                {
                    scrollOffset = (byte) (selected - visibleItems + 1);
                    if (scrollOffset > scrollRange) scrollOffset = scrollRange;
                } 
                else 
                {
                    scrollOffset = 0;
                }
            }

            g.setFont(Resources.smallFont);
            int msgWidth = Resources.smallFont.stringWidth(msg);
            int msgHeight = Resources.smallFontHeight + 2;
            // Centres the text horizontally and centres a box three message-lines tall vertically.
            x = (getWidth() - msgWidth) / 2;
             y = (getHeight() - msgHeight*3) / 2;        
            
            g.setColor(255, 225, 253);
            int margin = 6;            
            g.fillRoundRect(x - margin, y - 5, msgWidth + 2 * margin,msgHeight*3, 14,14);
            g.setColor(121, 0, 112);    
            g.drawRoundRect(x - margin, y - 5, msgWidth + 2 * margin,msgHeight*3, 14,14);
            
            g.setGrayScale(0);
            g.drawString(msg, x, y, Graphics.LEFT | Graphics.TOP);            
            y= y + Resources.smallFontHeight + 4;

            // The drawn caption is "   Ok   ", while the width is measured from "   OK   "; both
            // strings have the same length.
            String caption = "   Ok   ";
            int textW = Resources.smallFont.stringWidth("   OK   ");
            int textH = Resources.smallFontHeight + 3;
            int okButtonWidth = textW + 4 + 4;
             
            g.setColor(121, 0, 112);
            g.fillRoundRect((getWidth() - okButtonWidth) / 2-2,y,
                            textW+4, textH, 5,7);
            
            g.setColor(255, 255, 255);
            g.drawString(caption, (getWidth() - okButtonWidth) / 2, y, Graphics.LEFT | Graphics.TOP);
        }   

        // Drawn after the popup, so it appears on top if both were ever set together.
        if(state==STATE_CONFIRM)
        {
            g.setFont(Resources.smallFont);
            int msgHeight = Resources.smallFontHeight + 2;            
            // The box is four small-font lines tall: two lines of text and a row of buttons.
            y = (getHeight() - msgHeight * 6) / 2;        
            String msg1= "Do you want to save";
            String msg2="the Record?";  
            
            g.setColor(255, 225, 253);            
            g.setFont(Resources.smallFont);
            
            int  textW = Resources.smallFont.stringWidth(msg1);
            int margin=6;
            int y2;
            
            x = (getWidth() - textW) / 2;
            
            g.fillRoundRect(x - margin, y - 5, textW + 2 * margin,
                            msgHeight*4, 14,14);            
            g.setColor(121, 0, 112); 
            g.drawRoundRect(x - margin, y - 5, textW + 2*margin,       
                            msgHeight<<2,14,14);                                            
                            
            g.setGrayScale(0);
            g.drawString(msg1,x,y, Graphics.LEFT|Graphics.TOP);
            
            y2 = y + Resources.smallFontHeight + 1;
            g.drawString(msg2,x,y2, Graphics.LEFT|Graphics.TOP);         
           
            g.setFont(Resources.boldFont);
            int buttonHeight =  Resources.boldFontHeight + 3;
            y = y2 + Resources.smallFontHeight + 4;           
                
            String yesCaption = "Yes";
            
            int buttonWidth =  Resources.boldFont.stringWidth(yesCaption);
            
            // Both buttons are sized from the width of "Yes". Example: "Yes" 24 pixels wide gives
            // (24 + 8) * 2 + 5 = 69; on a 240-pixel screen Yes starts at 85 and No at 85 + 28 + 5
            // = 118.
            int totalWidth = buttonWidth + 4 + 4; // for padding
            totalWidth <<= 1; // multiplied by two
            totalWidth += 5; // gap between the buttons

            // The chosen button is filled in the dark colour with white text and the other in the
            // light colour with black text.
            switch (confirmChoice) 
            {
                case 0:
                {
                    g.setColor(121, 0, 112);
                    g.fillRoundRect((getWidth() - totalWidth) / 2 - 2, y, buttonWidth + 4,
                            buttonHeight, 5,7);
                    g.setColor(255, 255, 255);
                    g.drawString("Yes", (getWidth() - totalWidth) / 2, y, Graphics.LEFT | Graphics.TOP);

                    g.setColor(255, 225, 253);
                    g.fillRect( (getWidth() - totalWidth) / 2 - 2 + buttonWidth + 4 +5, y,
                            buttonWidth + 4, buttonHeight);
                    g.setColor(0, 0, 0);
                    g.drawString(" No", (getWidth() - totalWidth) / 2 + buttonWidth + 4 +5, y,
                            Graphics.LEFT | Graphics.TOP);
                    break;
                }

                case 1:
                {
                    g.setColor(255, 225, 253);
                    g.fillRect((getWidth() - totalWidth) / 2 - 2, y, buttonWidth + 4,
                            buttonHeight);
                    g.setColor(0, 0, 0);
                    g.drawString("Yes", (getWidth() - totalWidth) / 2, y, Graphics.LEFT  | Graphics.TOP);

                    g.setColor(121, 0, 112);
                    g.fillRoundRect((getWidth() - totalWidth) / 2 - 2 + buttonWidth + 4 +5, y,
                            buttonWidth + 4, buttonHeight, 5,7);
                    g.setColor(255, 255, 255);
                    g.drawString(" No", (getWidth() - totalWidth) / 2 + buttonWidth + 4 +5, y,
                            Graphics.LEFT | Graphics.TOP);
                    break;
                }
            }
        }
        
        // Restores the full clip before the ads are drawn, so earlier drawing cannot restrict the
        // ad areas.
        g.setClip(0,0,getWidth(), getHeight());
        // The last argument is the top of the bottom bar, passed as the ad screen area's lower
        // bound.
        AdManager.setScreenArea(getWidth(),getHeight(),0,getHeight()-Resources.boldFontHeight-3);
                       
        // Ads are painted last, over the rows and dialogs, at a fixed height of 25 pixels each.
        if(AdManager.isEnabled())
        {
                AdManager.setTopAdSize(AdManager.getTopAdWidth(),25);
                AdManager.paintTopAd(g);                
                AdManager.setBottomAdSize(AdManager.getBottomAdWidth(),25); 
                AdManager.paintBottomAd(g);                
        }

    }   
    
    /**
     * Behaves like keyPressed, so holding a key keeps moving the selection, and a held key also
     * dismisses a shown message.
     */
    public final void keyRepeated(int keyCode) 
    {
         if(messageShown)
            {
                messageShown = false;    
                 // Codes 3 and up (saved, database full, not saved) end the entry and return to
                 // the previous screen; codes 0 to 2 stay so the missing field can be filled.
                 if(messageCode >= MSG_RECORD_SAVED)
                {
                    goBack();
                }
            }
            else
            {
                handleKey(keyCode);
            }

            repaint(); 
       
    }
       
    /**
     * True when the date or the weight has been entered; the note is left out by the loop bound,
     * so a note alone does not trigger the save prompt.
     */
    private boolean hasAnyValue()
    {
        boolean result = false;
        for (int i = 0; i < values.length-1; i++) 
        {
            if (!values[i].equalsIgnoreCase("")) 
            {
                result = true;
                break;
            }
        }

        return result;
    }   
    
    // selection indexes past the labels: labels.length is the bottom ad, labels.length + 1 the top ad
    private void handleKey(int keyCode) 
    {
        // Keys are read in STATE_ITEMS for navigation, editing, saving and leaving, and in
        // STATE_CONFIRM for the save-before-leaving dialog.
        switch(state)
        {
            case STATE_ITEMS:
            {
                switch (keyCode) 
                {               
                    case KEY_UP:
                        // UP moves through the ring of rows 0 to 2, bottom ad and top ad in
                        // reverse. From row 0 it goes to the top ad, or to the bottom ad when
                        // there is no top ad; with ads disabled it wraps to the last row.
                        if( selected == 0)
                        {                           
                            // Whenever the top ad is present, only the first branch runs, so the
                            // last branch here is never reached.
                            if(AdManager.isEnabled())
                            {                                  
                                if(AdManager.hasTopAd())
                                {
                                    if(!AdManager.isTopAdSelected())
                                    {
                                        AdManager.setTopAdSelected(true);
                                        AdManager.setBottomAdSelected(false);
                                        selected = (byte)(labels.length+1);
                                    }
                                }
                                else if(!AdManager.hasTopAd())
                                {
                                    if(AdManager.hasBottomAd() && !AdManager.isBottomAdSelected())
                                    {
                                        AdManager.setBottomAdSelected(true);
                                        AdManager.setTopAdSelected(false);
                                        selected = (byte) labels.length;
                                    }
                                }
                                else
                                {
                                    selected =(byte) (labels.length -1);
                                    // Scrolls so the last row is at the bottom of the view; the
                                    // zero check covers screens where every row fits.
                                    scrollOffset = (byte) (labels.length - visibleItems);

                                    if (scrollOffset < 0) {
                                        scrollOffset = 0;
                                    }
                                }
                            }
                            else
                            {
                                    selected =(byte) (labels.length -1);
                                    scrollOffset = (byte) (labels.length - visibleItems);

                                    if (scrollOffset < 0) {
                                        scrollOffset = 0;
                                    }
                            }                              
                        }                        
                        else if(selected == labels.length +1)
                        {
                            // From the top ad, UP goes to the bottom ad if there is one, otherwise
                            // to the last row. With ads disabled the key does nothing here.
                            if(AdManager.isEnabled())
                            {                                
                                if(AdManager.hasBottomAd())
                                {
                                    if(!AdManager.isBottomAdSelected())
                                    {
                                        AdManager.setBottomAdSelected(true);
                                        AdManager.setTopAdSelected(false);
                                        selected = (byte)labels.length;
                                    }
                                }
                                else if(!AdManager.hasBottomAd())
                                {                                   
                                    AdManager.setTopAdSelected(false);   
                                    AdManager.setBottomAdSelected(false);
                                    selected =(byte) (labels.length -1);
                                    scrollOffset = (byte) (labels.length - visibleItems);

                                    if (scrollOffset < 0) {
                                        scrollOffset = 0;
                                    }
                                }
                            }
                        }
                        else if(selected == labels.length)
                        {
                            // From the bottom ad, UP always goes to the last row and clears both
                            // ad selections.
                            AdManager.setTopAdSelected(false);   
                            AdManager.setBottomAdSelected(false);
                            selected =(byte) (labels.length -1);
                            scrollOffset = (byte) (labels.length - visibleItems);

                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                        }
                        else
                        {
                            // A normal step up, scrolling by one row if the new row is above the
                            // view.
                            AdManager.setTopAdSelected(false);   
                            AdManager.setBottomAdSelected(false);
                            selected--;

                            if (selected < scrollOffset)
                            {
                                scrollOffset--;
                            }
                        }
                        break;

                    case KEY_DOWN:
                        // DOWN walks the same ring forwards: last row, bottom ad, top ad, row 0. A
                        // missing ad is skipped, and with ads disabled it wraps straight to row 0.
                        if (selected == (labels.length - 1)) 
                        {
                            if(AdManager.isEnabled())
                            {                                  
                                if(AdManager.hasBottomAd())
                                {
                                    if(!AdManager.isBottomAdSelected())
                                    {
                                        AdManager.setBottomAdSelected(true);
                                        AdManager.setTopAdSelected(false);   
                                        selected = (byte)labels.length;
                                    }
                                }
                                else if(!AdManager.hasBottomAd())
                                {
                                    if(AdManager.hasTopAd() && !AdManager.isTopAdSelected())
                                    {
                                        AdManager.setTopAdSelected(true);
                                        AdManager.setBottomAdSelected(false);
                                        selected = (byte)(labels.length+1);
                                    }
                                }
                                else
                                {
                                    selected = 0;
                                    scrollOffset = 0;
                                }
                            } 
                            else 
                            {
                                selected = 0;
                                scrollOffset = 0;
                            }
                        } 
                        else if(selected == labels.length)
                        {
                            // From the bottom ad, DOWN goes to the top ad, or to row 0 when there
                            // is no top ad.
                            if(AdManager.isEnabled())
                            {                                
                                if(AdManager.hasTopAd())
                                {
                                    if(!AdManager.isTopAdSelected())
                                    {
                                        AdManager.setTopAdSelected(true);   
                                        AdManager.setBottomAdSelected(false);
                                        selected = (byte)(labels.length+1);
                                    }
                                }
                                else if(!AdManager.hasTopAd())
                                {                                   
                                    AdManager.setTopAdSelected(false);   
                                    AdManager.setBottomAdSelected(false);
                                    selected = 0;
                                    scrollOffset = 0;
                                }
                            }
                        }
                        else if(selected == labels.length + 1)
                        {
                            // From the top ad, DOWN wraps to row 0.
                            AdManager.setTopAdSelected(false);
                            AdManager.setBottomAdSelected(false);
                            selected = 0;
                            scrollOffset = 0;
                        }
                        else 
                        {
                            AdManager.setTopAdSelected(false);   
                            AdManager.setBottomAdSelected(false);
                            selected++;

                            // Scrolls by one row once the new row falls below the last visible
                            // row.
                            if (selected >= scrollOffset + visibleItems) 
                            {
                                scrollOffset++;
                            }
                        }
                        break;  

                    case KEY_FIRE:                    
                    case Canvas.KEY_NUM5:                    
                        // The Form is cleared even when an ad is selected; it is then left empty
                        // and not shown.
                        form.deleteAll();
                        switch(selected)
                        {
                            case DATE:                                                    
                               // A new DateField each time, seeded from timestamp so the last
                               // accepted date is shown.
                               dateField = new DateField(EN_DATE, DateField.DATE_TIME);
                               long millis = Long.parseLong(timestamp);
                               dateField.setDate(new Date(millis));                                
                               form.append(dateField);
                            break;
                            case WEIGHT:
                                // The field starts from the text the row shows, in the unit chosen
                                // last time, and is limited to 4 characters.
                                textField = new TextField(
                                                         EN_WEIGHT_READING,
                                                         values[selected], 
                                                         4, 
                                                         TextField.NUMERIC);                                                            
                               
                                unitChoice=new ChoiceGroup("Unit: ",
                                                            ChoiceGroup. EXCLUSIVE);
                                unitChoice.append(units[NO_LBS],null);
                                unitChoice.append(units[NO_KGS],null);

                                //save the user setting
                                if(unitIndex==NO_INFO)
                                {
                                    // The first time the editor opens, lbs is preselected; later
                                    // it opens on the unit from the last Done.
                                    unitIndex =NO_LBS;
                                }

                                unitChoice.setSelectedIndex(unitIndex,true);                            

                                form.append(textField);
                                form.append(unitChoice);
                                form.append(conversionInfo);                            
                            break;
                            case NOTE:
                                textField = new TextField(
                                                         EN_NOTE_ITEM,
                                                         values[selected], 
                                                         50, 
                                                         TextField.ANY);  
                                form.append(textField);
                            break;

                        }
                        // With no ad selected, a row is selected, so its editor is shown; with an
                        // ad selected, that ad is opened instead.
                        if(!AdManager.isTopAdSelected() &&  !AdManager.isBottomAdSelected())
                        {
                            Resources.display.setCurrent(form);
                        }

                        if(AdManager.isTopAdSelected())
                        {
                            if(AdManager.hasTopAd())
                            {
                                System.out.println("--------TOP HIT----");
                                AdManager.openTopAd(); 
                            }
                        }
                        else if(AdManager.isBottomAdSelected())
                        {
                            if(AdManager.hasBottomAd())
                            {
                                System.out.println("----------BOTTOM HIT---");
                                AdManager.openBottomAd();
                            }
                        }
                    break;               

                    case KEY_SOFT_RIGHT:
                        // Back asks whether to save only when the date or weight is filled;
                        // otherwise it leaves at once.
                        if (hasAnyValue()) 
                        {
                            state = STATE_CONFIRM;
                        }
                        else
                        {
                            goBack();
                        }   
                        break;

                    case KEY_SOFT_LEFT:
                        // Save checks the fields and sets a message; the screen stays until the
                        // message is dismissed.
                        saveRecord();
                        
                        AdManager.setTopAdSelected(false);   
                        AdManager.setBottomAdSelected(false);
                        break;
                }
                break;
            } 
    
            // The dialog takes only LEFT, RIGHT and FIRE; the soft keys and number keys do nothing
            // here.
            case STATE_CONFIRM:       
                System.out.println("Into handle confirmation");   
                switch (keyCode) 
                {
                    case KEY_LEFT:
                        confirmChoice = 0;
                        break;

                    case KEY_RIGHT:
                        confirmChoice = 1;
                        break;

                    case KEY_FIRE:                    
                        switch (confirmChoice) 
                        {
                            case 0:
                                // Yes runs the same check as Save, so a missing field shows its
                                // message and keeps the screen open, while a saved or full result
                                // closes it when dismissed.
                                saveRecord();                              
                                state = STATE_ITEMS;
                                break;

                            case 1:
                                // No shows the not-saved message, whose code closes the screen
                                // once dismissed.
                                messageShown = true;
                                messageCode = MSG_RECORD_NOT_SAVED;                        
                                state = STATE_ITEMS;                        
                                break;
                        }
                        break;
                }
                break;
 
        }
    }
    
    /**
     * A shown message takes the next key only to dismiss it, and for codes 3 and up it also leaves
     * the screen; otherwise the key goes to handleKey. A repaint follows in both cases.
     */
    public final void keyPressed(int keyCode) 
    {
            if(messageShown)
            {
                messageShown = false;    
                if(messageCode >= MSG_RECORD_SAVED)
                {
                    goBack();
                }
                
            }
            else
            {
                handleKey(keyCode);
            }
                  
            repaint();
    }
    
    
    /**
     * Clears both ad selections first, so the next screen does not start with an ad highlighted.
     */
    private void goBack()
    {
        //turn ads off
        AdManager.setTopAdSelected(false);   
        AdManager.setBottomAdSelected(false);
        
        System.out.println("BACK NEW LOG ENTRY CANVAS========");

        // The main menu is rebuilt before it is shown again.
        Resources.midlet.mainMenu.buildMenu();
        
        Resources.display.setCurrent(previous);
    } 
    
    protected final void showNotify()
    {
        // The null check in startTimer makes this a no-op when the timer from the constructor is
        // still running.
        startTimer();
    }
    
    protected final void hideNotify() 
    {
        if (timer != null) 
        {
            // A cancelled java.util.Timer cannot schedule again, so it is dropped here and
            // startTimer creates a new one on the next showNotify.
            timer.cancel();
            timer = null;
        }        
    }
}
