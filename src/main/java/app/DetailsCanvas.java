/*
 * Shows the six personal details (name, age, gender, height, weight, goal weight) as a scrollable
 * list on a full-screen canvas, keeps them in the "MyPersonalDetailsRecord" record store, and
 * shows a BMI worked out from height and weight. Each field is held three ways: values is the text
 * drawn, savedValues is the text written to the store (height in inches, weights in kilograms),
 * and lastValues is the fallback used for the height. keyPressed moves a selection over the rows
 * and two ad slots and fills a shared Form for the selected field; commandAction checks that entry
 * when Done is pressed and returns to the canvas. The Save key or the save dialog calls
 * saveRecords, whose result sets messageCode for paint to draw and for the next key press to
 * dismiss. A timer, started in the constructor and in showNotify and stopped in hideNotify,
 * repaints once a second and paces ad refreshes.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdManager;

/**
 * Full-screen canvas that draws the details list and handles its keys, and the listener for the
 * Done command on the edit Form.
 */
public final class DetailsCanvas extends Canvas implements CommandListener
{
	
	    /**
	     * Counts timer ticks since the last ad refresh; onTick sets it back to 0 when it reaches
	     * the refresh count.
	     */
	    private int ticks;
	    /**
	     * Non-null only while the canvas is shown; startTimer creates it only when it is null, so
	     * at most one ad tick task runs.
	     */
	    private Timer timer;
	    /**
	     * Row captions; their count (6) sets the number of field rows and is also the base of the
	     * two ad-slot selection indices.
	     */
	    private String[] labels;
	    /**
	     * Text drawn after each label, e.g. "5 Feet 7 Inches" or "154 lbs"; saveRecords treats any
	     * empty entry as a missing field.
	     */
	    private String[] values;
	    /**
	     * Text written as records 1-6: height as a whole number of inches and weights as kilograms
	     * cut to two decimals, e.g. "67" and "70.00".
	     */
	    private String[] savedValues;
	    /**
	     * Display text as loaded from the store or, for the height, as last accepted. An invalid
	     * height entry restores values[3] from here.
	     */
	    private String[] lastValues;

	    /**
	     * Left inset in pixels of the list rows and highlight boxes.
	     */
	    private int marginX;
	    /**
	     * Y of the "My Details " title, just below the header drawn by Resources.
	     */
	    private int topY;
	    /**
	     * Pixels left for list rows after the title, the BMI line and the soft-key bar are
	     * reserved.
	     */
	    private int listHeight;

	    /**
	     * Number of rows that fit in listHeight at boldFontHeight + 7 pixels per row.
	     */
	    private byte visibleItems;
	    /**
	     * labels.length - visibleItems; zero or less means every row fits, so paint draws no
	     * scroll bar.
	     */
	    private byte scrollRange;
	    /**
	     * Index of the first row drawn; the up and down keys keep selectedIndex within the visible
	     * window.
	     */
	    private byte scrollOffset;
	    /**
	     * 0 while the list takes keys, 1 while the "save the Record?" dialog is shown and takes
	     * keys.
	     */
	    private byte mode;
	    /**
	     * Dialog button shown highlighted: 0 for Yes, 1 for No; the left and right keys switch it.
	     */
	    private byte confirmChoice;

	    /**
	     * 0-5 is a field row, labels.length (6) means the bottom ad is selected and labels.length
	     * + 1 (7) the top ad.
	     */
	    byte selectedIndex;

	    /**
	     * One Form reused for every field; keyPressed clears it and appends the inputs for the
	     * selected field before showing it.
	     */
	    private Form form;
	    /**
	     * Main input of the Form, replaced for each field (name, age, feet or weight) before the
	     * Form is shown; commandAction reads it on Done.
	     */
	    private TextField valueField;
	    /**
	     * Second input, used only for the height, where valueField holds the feet.
	     */
	    private TextField inchesField;
	    /**
	     * The only command on the Form; commandAction ignores any other.
	     */
	    private Command doneCommand;

	    /**
	     * 0-4 ask for the missing field with that index, 5 means saved, 6 means not saved and 7
	     * means no record exists yet or the goal weight is missing.
	     */
	    private byte messageCode;
	    /**
	     * While true, paint draws the message box for messageCode and the next key press only
	     * hides it.
	     */
	    private boolean messageShown;

	    /**
	     * Exclusive choice rebuilt for gender (Male, Female) or for the weight unit (lbs, kgs);
	     * commandAction reads its selected string.
	     */
	    private ChoiceGroup unitChoice;

	    /**
	     * Screen shown when leaving; openSavedDetails rebuilds its menu before showing it.
	     */
	    private MainMenuCanvas parentScreen;

	    /**
	     * BMI text cut to at most two decimals, or empty until computeBmi succeeds.
	     */
	    private String bmi;
	    /**
	     * Bracketed category label drawn after the BMI.
	     */
	    private String bmiCategory;

		public boolean formShown;

	/**
	 * Runs when Done is pressed on the Form. For the selected field it reads the input, checks its
	 * range, fills values and savedValues, and shows the canvas again; a rejected value shows an
	 * error Alert that falls back to the Form so the user can retype.
	 */
	public final void commandAction(Command command, Displayable displayable)
	    {
	        if(command == doneCommand)
	        {
	            switch(selectedIndex)
	            {
	            default:
	                break;

	            // The name is stored exactly as typed, with no check, and an empty name is
	            // accepted here.
	            case 0: // '\0'
	                values[selectedIndex] = valueField.getString();
	                savedValues[selectedIndex] = values[selectedIndex];
	                Resources.display.setCurrent(this);
	                break;

	            case 1: // '\001'
	                values[selectedIndex] = valueField.getString();
	                // An empty age goes back to the canvas with savedValues unchanged; the age
	                // field is NUMERIC, so parseInt sees only digits.
	                if(!values[selectedIndex].equalsIgnoreCase(""))
	                {
	                    // An age over 130 brings up the Alert, then the Form again, and
	                    // savedValues keeps the old age.
	                    if(Integer.parseInt(values[selectedIndex]) > 130)
	                        Resources.display.setCurrent(new Alert("Note", "Invalid value", null, AlertType.ERROR), form);
	                    else
	                    {
	                        savedValues[selectedIndex] = values[selectedIndex];
	                        Resources.display.setCurrent(this);
	                    }
	                } else
	                {
	                    Resources.display.setCurrent(this);
	                }
	                break;

	            // Gender takes the label of the chosen entry, "Male" or "Female", for both the
	            // display text and the record.
	            case 2: // '\002'
	                values[selectedIndex] = unitChoice.getString(unitChoice.getSelectedIndex());
	                savedValues[selectedIndex] = values[selectedIndex];
	                Resources.display.setCurrent(this);
	                break;

	            case 3: // '\003'
	                System.out.println("Coming in case 3 when clicked.");
	                boolean invalid = false;
	                // With the feet box empty nothing is set, invalid stays false, and the current
	                // height is kept and shown again.
	                if(!valueField.getString().equalsIgnoreCase(""))
	                {
	                    int feet = Integer.parseInt(valueField.getString());
	                    // Feet are accepted from 2 to 10; the non-short-circuit | evaluates both
	                    // tests, with the same result as ||.
	                    if((feet > 10) | (feet < 2))
	                        invalid = true;
	                    if(!inchesField.getString().equalsIgnoreCase(""))
	                    {
	                        int inches = Integer.parseInt(inchesField.getString());
	                        // Inches from 0 to 12 are accepted, so 5 feet 12 inches is stored as
	                        // 72, the same as 6 feet 0 inches.
	                        if((inches > 12) | invalid)
	                            invalid = true;
	                        else
	                        {
	                            // e.g. feet 5 and inches 7 give the display "5 Feet 7 Inches" and
	                            // the stored "67", since 5 * 12 + 7 = 67.
	                            values[selectedIndex] = (new StringBuffer(String.valueOf(feet))).append(" Feet ").append(inches).append(" Inches").toString();
	                            savedValues[selectedIndex] = (new StringBuffer()).append(feet * 12 + inches).toString();
	                        }
	                    } else if(!invalid)
	                    {
	                        // An empty inches box counts as 0: feet 6 gives "6 Feet 0 Inches" and
	                        // stored "72".
	                        values[selectedIndex] = (new StringBuffer(String.valueOf(feet))).append(" Feet 0 Inches").toString();
	                        savedValues[selectedIndex] = (new StringBuffer()).append(feet * 12).toString();
	                    }
	                }
	                if(invalid)
	                {
	                    Resources.display.setCurrent(new Alert("Note", "Invalid value", null, AlertType.ERROR), form);
	                    // Puts back the last accepted height text so the row does not show a
	                    // half-checked value.
	                    values[selectedIndex] = lastValues[selectedIndex];
	                } else
	                {
	                    // Remembers this height text as the fallback for the next rejected entry.
	                    lastValues[selectedIndex] = values[selectedIndex];
	                    Resources.display.setCurrent(this);
	                }
	                break;

	            case 4: // '\004'
	            case 5: // '\005'
	                String weightStr;
	                // Weight and goal weight share the same input and checks; the field is
	                // DECIMAL, so parseFloat takes the whole string.
	                if(!(weightStr = valueField.getString()).equalsIgnoreCase(""))
	                {
	                    float weight = Float.parseFloat(weightStr);
	                    byte unitIndex = (byte)unitChoice.getSelectedIndex();
	                    String unit;
	                    // Pounds are changed to kilograms by dividing by 2.2, e.g. 154 lbs gives
	                    // 70.0 kg; a kgs entry is used as is.
	                    if((unit = unitChoice.getString(unitIndex)).equalsIgnoreCase("lbs"))
	                        weight = (float)((double)weight / 2.2D);
	                    // After conversion, only weights above 1 kg and up to 250 kg pass; e.g.
	                    // 600 lbs is about 272.7 kg and is rejected.
	                    if((weight > 250F) | (weight <= 1.0F))
	                    {
	                        Resources.display.setCurrent(new Alert("Note", "Invalid Value", null, AlertType.ERROR), form);
	                        // Leaves before returning to the canvas, so the Alert hands back to
	                        // the Form with nothing stored.
	                        break;
	                    } else
	                    {
	                        // The row shows the number and unit as typed, e.g. "154 lbs", while
	                        // the record holds kilograms.
	                        values[selectedIndex] = (new StringBuffer(String.valueOf(weightStr))).append(" ").append(unit).toString();
	                        String weightStr2;
	                        int dot;
	                        // Appending "0" makes sure the float text has at least two digits
	                        // after the point before it is cut there; 70.0 becomes "70.00" and
	                        // 70.12345 becomes "70.12", truncated, not rounded.
	                        if((dot = (weightStr2 = (new StringBuffer()).append(weight).append("0").toString()).indexOf('.')) != -1)
	                            savedValues[selectedIndex] = weightStr2.substring(0, dot + 3);
	                        else
	                            savedValues[selectedIndex] = (new StringBuffer()).append(weight).toString();
	                        System.out.println((new StringBuffer("sValues1")).append(savedValues[selectedIndex]).toString());
	                    }
	                }
	                // Empty input returns to the canvas here, changing nothing.
	                Resources.display.setCurrent(this);
	                break;
	            }
	            // Redraws the canvas so the changed row shows when it comes back.
	            repaint();
	        }
	    }

	    /**
	     * Sets up the field arrays and the shared Form, then fixes the layout, loads any stored
	     * details and starts the ad timer. parentScreen is the screen that openSavedDetails goes
	     * back to.
	     */
	    public DetailsCanvas(MainMenuCanvas parentScreen)
	    {
	        ticks = 0;
	        // The order of these labels is the field index used everywhere: 0 name, 1 age, 2
	        // gender, 3 height, 4 weight, 5 goal weight.
	        labels = (new String[] {
	            "Name : ", "Age : ", "Gender : ", "Height : ", "Weight : ", "My Goal Weight : "
	        });
	        // All three arrays start empty, so a missing record shows as a blank row and makes
	        // saveRecords stop with a prompt.
	        values = (new String[] {
	            "", "", "", "", "", ""
	        });
	        savedValues = (new String[] {
	            "", "", "", "", "", ""
	        });
	        lastValues = (new String[] {
	            "", "", "", "", "", ""
	        });
	        form = new Form("Weight Tracker");
	        valueField = new TextField("", "", 50, TextField.ANY);
	        inchesField = new TextField("", "", 2, TextField.NUMERIC);
	        // Command type 4 is Command.SCREEN with priority 1; commandAction compares by
	        // reference against this object.
	        doneCommand = new Command("Done", 4, 1);
	        bmi = "";
	        bmiCategory = "";
	        String[] lines = (new String[] {
	            "This application does ", "not support Landscape mode", " please shift your device ", " to Portrait mode."
	        });
	        formShown = false;
	    	this.parentScreen = parentScreen;
	        // Full-screen mode must be set before computeLayout so that getHeight returns the full
	        // screen height.
	        setFullScreenMode(true);
	        form.addCommand(doneCommand);
	        form.setCommandListener(this);
	        computeLayout();
	        // Loads before the first paint so stored details and the BMI show at once.
	        loadRecords();
	        startTimer();
	    }
	    
	    /**
	     * Called once a second by the timer task. ticks is reset when the ad refresh fires, so it
	     * fires every getRefreshTicks ticks.
	     */
	    public final void onTick()
	    {
	        ticks++;
	    	if(ticks==AdManager.getRefreshTicks())
			{
				ticks = 0;
				AdManager.refreshAds();
				System.out.println("ADDS UPDATED ###################################");
			}
	        repaint();
	        serviceRepaints();
	    }
	    private void startTimer()
	    {
	        // The null test keeps a second show from scheduling another task while one is running.
	        if(timer == null)
	        {
	            timer = new Timer();
	            // First tick one second after start, then one every second.
	            timer.schedule(new AdTickTask(this), 1000L, 1000L);
	        }
	    }
	    // Records 1-6 hold name, age, gender, height in inches, weight and goal weight in kgs.
	    private void loadRecords()
	    {
	        RecordStore rs = null;
	        try
	        {
	            // Opened with create set to true, so a first run gets an empty store and ends in
	            // the "Records not Found" branch.
	            rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
	            if(rs.getNumRecords() != 0)
	            {
	                // Reads record IDs 1 to 6 into the matching field; a getRecord exception such
	                // as a missing ID ends the loop and leaves the later fields empty.
	                for(int i = 0; i < values.length; i++)
	                {
	                    byte[] data;
	                    // A record with no data comes back as null and leaves that field empty.
	                    if((data = rs.getRecord(i + 1)) != null)
	                    {
	                        String strRec = new String(data);
	                        switch(i)
	                        {
	                            case 0: // '\0'
	                            case 1: // '\001'
	                            case 2: // '\002'
	                                // Name, age and gender are stored as their display text, so
	                                // all three arrays take the same string.
	                                savedValues[i] = values[i] = lastValues[i] = strRec;
	                                continue;

	                            case 3: // '\003'
	                                // The height record is whole inches; 67 becomes savedValues
	                                // "67" and values "5 Feet 7 Inches" (67 / 12 = 5, 67 % 12 =
	                                // 7).
	                                int intVal = Integer.parseInt(strRec);
	                                savedValues[i] = (new StringBuffer()).append(intVal).toString();
	                                values[i] = (new StringBuffer(String.valueOf(intVal / 12))).append(" Feet ").append(intVal % 12).append(" Inches").toString();
	                                lastValues[i] = values[i];
	                                break;
	                            case 4: // '\004'
	                            case 5: // '\005'
	                            	// Weights are stored in kilograms, so they are always shown
	                            	// with " kgs" after loading, whatever unit was typed.
	                            	lastValues[i] = values[i] = (new StringBuffer(String.valueOf(strRec))).append(" kgs").toString();
	                                savedValues[i] = strRec;
	                                continue;

	                        }
	                    }
	                }
	                // Runs only once all six fields are read; a height or weight that does not
	                // parse throws into the catch below and leaves the BMI empty.
	                computeBmi();
	            } else
	            {
	                System.out.println("Records not Found");
	            }
	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	            System.out.println((new StringBuffer("Into Exception Block")).append(ex.getMessage()).toString());
	        }
	        finally{
	        	try
	            {
	                // rs stays null if opening failed, and then there is nothing to close.
	                if(rs != null)
	                    rs.closeRecordStore();
	            }
	            catch(Exception ex)
	            {
	                ex.printStackTrace();
	                System.out.println((new StringBuffer("Into Exception Block ")).append(ex.getMessage()).toString());
	            }
	        }
	    }

	    /**
	     * Works out the list geometry from the current canvas height. Example: height 320,
	     * headerHeight 30 and boldFontHeight 16 give topY 40, listHeight 320 - (40 + 32 + 10) =
	     * 238, visibleItems 238 / 23 = 10 and scrollRange 6 - 10 = -4, so all rows fit.
	     */
	    private void computeLayout()
	    {
	        marginX = 3;
	        topY = Resources.headerHeight + 10;
	        listHeight = getHeight() - (topY + 2 * Resources.boldFontHeight + 10);
	        visibleItems = (byte)(listHeight / (Resources.boldFontHeight + 7));
	        System.out.println((new StringBuffer("no. of vertical items: ")).append(visibleItems).toString());
	        // A negative range is kept as is; paint only checks for a value above zero before
	        // drawing the bar.
	        scrollRange = (byte)(labels.length - visibleItems);
	        // Scrolling restarts at the top; sizeChanged moves it again to keep the selection in
	        // view.
	        scrollOffset = 0;
	    }

	    /**
	     * Redoes the layout for the new size, then picks the scroll offset that keeps
	     * selectedIndex visible, clamped to 0..scrollRange.
	     */
	    public final void sizeChanged(int w, int h)
	    {
	        getWidth();
	        computeLayout();
	        // e.g. visibleItems 4 and selectedIndex 5 give offset 2, so rows 2-5 are shown with
	        // row 5 at the bottom.
	        if(selectedIndex >= visibleItems)
	            scrollOffset = (byte)(selectedIndex - visibleItems + 1);
	        // Clamping to scrollRange keeps the last page full; the later clamp to 0 covers the
	        // negative range when all rows fit.
	        if(scrollOffset > scrollRange)
	            scrollOffset = scrollRange;
	        if(scrollOffset < 0)
	            scrollOffset = 0;
	        repaint();
	    }

	    /**
	     * Writes all six savedValues as records 1-6 once every row has text, then recomputes the
	     * BMI. The outcome goes only into messageCode and messageShown: the index of the first
	     * empty field, 5 for saved or 6 for failure.
	     */
	    private void saveRecords()
	    {
	        for(int i = 0; i < values.length; i++)
	        {
	            // Stops at the first empty field; the goal weight has no prompt of its own and
	            // gets the general code 7.
	            if(values[i].length() <= 0)
	            {
	                messageShown = true;
	                messageCode = (byte)(i < 5 ? i : 7);
	                return;
	            }
	        }

	        DetailsCanvas canvas = this;
	        RecordStore rs = null;
	        try
	        {
	            rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
	            // A store that has records gets records 1-6 overwritten in place; setRecord throws
	            // if one of those IDs is missing.
	            if(rs.getNumRecords() != 0)
	            {
	                for(int i = 0; i < canvas.savedValues.length; i++)
	                {
	                    byte[] b = canvas.savedValues[i].getBytes();
	                    rs.setRecord(i + 1, b, 0, b.length);
	                }

	            } else
	            {
	                // An empty store gets six new records; in a new store these take IDs 1 to 6 in
	                // order, which loadRecords relies on.
	                for(int i = 0; i < canvas.savedValues.length; i++)
	                {
	                    byte[] b = canvas.savedValues[i].getBytes();
	                    rs.addRecord(b, 0, b.length);
	                }

	            }
	            // The BMI is recomputed from the newly written height and weight so the "Details
	            // Saved" message shows the current value.
	            canvas.computeBmi();
	            canvas.messageShown = true;
	            canvas.messageCode = 5;
	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	            System.out.println("Into the Exception block ");
	            // Any failure while opening, writing or computing the BMI shows "Detail not saved
	            // ! ".
	            canvas.messageShown = true;
	            canvas.messageCode = 6;
	        }
	        finally{
	        	try
	            {
	                if(rs != null)
	                    rs.closeRecordStore();
	            }
	            catch(Exception ex)
	            {
	                ex.printStackTrace();
	                System.out.println((new StringBuffer("Exception Block")).append(ex.getMessage()).toString());
	            }
	        }
	        System.gc();
	    }

	    /**
	     * Draws, from back to front, the white background and header, the title, the visible rows
	     * with a scroll bar, the BMI line, the soft-key bar, then the message box or save dialog,
	     * and the ads last on top. Drawing a field prompt also moves the selection to that field.
	     */
	    public final void paint(Graphics g)
	    {
	        // Asked again on each paint so the canvas stays full-screen.
	        setFullScreenMode(true);
	        int w = getWidth();
	        g.setGrayScale(255);
	        g.fillRect(0, 0, w, getHeight());
	        Resources.drawHealthHeader(g, getWidth());
	        g.setFont(Resources.boldFont);
	        int width = w;
	        DetailsCanvas canvas = this;
	        int y = canvas.topY;
	        g.setColor(13, 82, 1);
	        g.setFont(Resources.boldFont);
	        g.drawString("My Details ", canvas.marginX - 2, y, (Graphics.TOP | Graphics.LEFT));
	        y += Resources.boldFontHeight + 7;
	        // Draws as many rows as fit, never more than there are labels.
	        int drawCount = Math.min(canvas.visibleItems, canvas.labels.length);
	        int rightMargin = 0;
	        int idx = canvas.scrollOffset;
	        // The bar is drawn only when some rows are off screen; rightMargin then narrows the
	        // rows so they do not overlap it.
	        if(canvas.scrollRange > 0)
	        {
	            rightMargin = 4;
	            int trackHeight = canvas.visibleItems * (Resources.boldFontHeight + 7);
	            // The thumb covers one of scrollRange + 1 positions and gets the remainder added
	            // so the last position reaches the track bottom: track 92, range 2 gives thumb 30
	            // + 2, and at offset 2 it spans 60 to 92.
	            int thumbHeight = trackHeight / (canvas.scrollRange + 1);
	            int remainder = trackHeight % (canvas.scrollRange + 1);
	            
	            int barWidth = 4;
	            g.setColor(255, 255, 255);
	            g.fillRect(canvas.getWidth() - barWidth - rightMargin, y, barWidth, trackHeight);
	            g.setColor(237, 255, 234);
	            g.drawRect(canvas.getWidth() - barWidth - rightMargin, y, barWidth, trackHeight);
	            g.setColor(13, 82, 1);
	            g.fillRect(canvas.getWidth() - barWidth - rightMargin, y + idx * thumbHeight, barWidth, thumbHeight + remainder);
	        }
	        
		    for(int i = 0; i < drawCount; i++)
	        {
	            String extra = "";
	            // Only a field row in the drawn window is highlighted; while an ad is selected
	            // (index 6 or 7) no row matches.
	            if(canvas.selectedIndex == idx)
	            {
	                g.setColor(237, 255, 234);
	                g.fillRoundRect(canvas.marginX - 2, y, width - (2 * canvas.marginX - 4) - rightMargin, Resources.boldFontHeight + 6, 6, 6);
	                g.setColor(28, 177, 1);
	                g.drawRoundRect(canvas.marginX - 2, y, width - (2 * canvas.marginX - 4) - rightMargin, Resources.boldFontHeight + 6, 6, 6);
	                g.setColor(13, 82, 1);
	                g.drawRoundRect(canvas.marginX, y - 2, width - 2 * canvas.marginX - rightMargin, Resources.boldFontHeight + 10, 8, 8);
	                g.drawRoundRect(canvas.marginX - 1, y - 1, width - (2 * canvas.marginX - 2) - rightMargin, Resources.boldFontHeight + 8, 10, 10);
	            } else
	            {
	                g.setColor(50, 50, 50);
	            }
	            if(idx == 3)
	                extra = " ";
	            
	            g.drawString((new StringBuffer(String.valueOf(canvas.labels[idx]))).append(canvas.values[idx]).append(extra).toString(), canvas.marginX + 2, y + 2, (Graphics.TOP | Graphics.LEFT));
	            y += Resources.boldFontHeight + 7;
	            idx++;
	        }
			    g.setColor(13, 82, 1);
			    // Drawn just below the last visible row, so it moves up or down with visibleItems.
			    g.drawString((new StringBuffer("BMI : ")).append(canvas.bmi).append(" ").append(canvas.bmiCategory).toString(), canvas.marginX + 2, y + 2, (Graphics.TOP | Graphics.LEFT));
	        

	        g.setColor(237, 255, 234);
	        // Soft-key bar across the bottom; its labels sit on the keys that keyPressed handles
	        // as save (-6), select (-5) and back (-7).
	        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
	        g.setColor(13, 82, 1);
	        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
	        g.setFont(Resources.boldFont);
	        g.drawString("Save", 1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
	        g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
	        g.drawString("Select", getWidth() / 2, getHeight() - 1, Graphics.BOTTOM | Graphics.HCENTER);
	        if(messageShown)
	        {
	            // Each case below fixes the text; only codes 0-4 set fieldPrompt.
	            int code = messageCode;
	            boolean fieldPrompt = false;
	            int yMsg = (canvas.getHeight() - (Resources.smallFontHeight + 2) * 3) / 2;
	            String text = "";
	            switch(code)
	            {
	            case 0: // '\0'
	                text = "Please Enter Name ";
	                fieldPrompt = true;
	                break;

	            case 1: // '\001'
	                text = "Please Enter Age ";
	                fieldPrompt = true;
	                break;

	            case 2: // '\002'
	                text = "Please Enter Gender ";
	                fieldPrompt = true;
	                break;

	            case 3: // '\003'
	                text = "Please Enter Height ";
	                fieldPrompt = true;
	                break;

	            case 4: // '\004'
	                text = "Please Enter Weight ";
	                fieldPrompt = true;
	                break;

	            case 5: // '\005'
	                text = (new StringBuffer("Details Saved ! (Your BMI is ")).append(canvas.bmi).append(" )").toString();
	                break;

	            case 6: // '\006'
	                text = "Detail not saved ! ";
	                break;

	            case 7: // '\007'
	                text = "Please Fill in all the fields";
	                break;
	            }
	            if(fieldPrompt)
	            {
	                // A prompt moves the selection to the missing field and scrolls so it is
	                // visible: with 4 visible rows, code 4 gives offset 1.
	                canvas.selectedIndex = (byte)code;
	                if(canvas.selectedIndex >= canvas.visibleItems)
	                    canvas.scrollOffset = (byte)(canvas.selectedIndex - canvas.visibleItems + 1);
	                else
	                    canvas.scrollOffset = 0;
	            }
	            g.setFont(Resources.smallFont);
	            int textWidth = Resources.smallFont.stringWidth(text);
	            width = (canvas.getWidth() - textWidth) / 2;
	            g.setColor(237, 255, 234);
	            // The box is sized from the message width and three small-font lines, centred
	            // horizontally and vertically.
	            g.fillRoundRect(width - 6, yMsg - 5, textWidth + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
	            g.setColor(13, 82, 1);
	            g.drawRoundRect(width - 6, yMsg - 5, textWidth + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
	            g.setColor(0);
	            g.drawString(text, width, yMsg, (Graphics.TOP | Graphics.LEFT));
	            yMsg += Resources.smallFontHeight + 4;
	            textWidth = Resources.smallFont.stringWidth("   OK   ");
	            g.setColor(13, 82, 1);

	            textWidth = textWidth + 4 + 4;
	            // The "Ok" marker is only drawn; any key dismisses the message in keyPressed.
	            g.fillRoundRect((canvas.getWidth() - textWidth) / 2 - 2, yMsg, Resources.smallFont.stringWidth("   OK   ") + 4, Resources.smallFontHeight + 3, 5, 7);
	            g.setColor(255, 255, 255);
	            g.drawString("   Ok   ", (canvas.getWidth() - textWidth) / 2, yMsg, (Graphics.TOP | Graphics.LEFT));
	        }
	        // The save dialog is drawn over the list and any message while mode is 1.
	        if(mode == 1)
	        {
	            g.setFont(Resources.smallFont);
	            final int yConfirmMsg = (canvas.getHeight() - (Resources.smallFontHeight + 2) * 6) / 2;
	            g.setColor(237, 255, 234);
	            String msg = "Do you want to save";
	            String msg1 = "the Record?";
	            String msg2 = "Yes";
	            String msg3 = " No";
	            g.setFont(Resources.smallFont);
	            final int msgWidth = Resources.smallFont.stringWidth(msg);
	            width = (canvas.getWidth() - msgWidth) / 2;
	            g.fillRoundRect(width - 6, yConfirmMsg - 5, msgWidth + 12, (Resources.smallFontHeight + 2) << 2, 14, 14);
	            g.setColor(13, 82, 1);
	            g.drawRoundRect(width - 6, yConfirmMsg - 5, msgWidth + 12, (Resources.smallFontHeight + 2) << 2, 14, 14);
	            g.setGrayScale(0);
	            g.drawString(msg, width, yConfirmMsg, (Graphics.TOP | Graphics.LEFT));
	            int yMsg2 = yConfirmMsg + Resources.smallFontHeight + 1;
	            g.drawString(msg1, width, yMsg2, (Graphics.TOP | Graphics.LEFT));
	            g.setFont(Resources.boldFont);
	            final int yBtnTextOffset = yMsg2 + Resources.smallFontHeight + 4;
	            final int yesWidth = Resources.boldFont.stringWidth(msg2);
	            // Both buttons take the width of "Yes" plus padding: the total is 2 * (yesWidth +
	            // 8) + 5, since + binds tighter than <<.
	            final int noYesBtnTotalWidth = (yesWidth + 4 + 4 << 1) + 5;
	            final int xYesBtn2 = (canvas.getWidth() - noYesBtnTotalWidth) / 2 - 2;
	            final int xNoBtn = xYesBtn2 + yesWidth + 4 + 5;
	            // The chosen button is drawn filled dark green with white text and the other flat
	            // light green with black text.
	            switch(canvas.confirmChoice)
	            {
	            case 0: // '\0'
	                g.setColor(13, 82, 1);
	                g.fillRoundRect(xYesBtn2, yBtnTextOffset, yesWidth + 4, Resources.boldFontHeight + 3, 5, 7);
	                g.setColor(255, 255, 255);
	                g.drawString(msg2, (canvas.getWidth() - noYesBtnTotalWidth) / 2, yBtnTextOffset, (Graphics.TOP | Graphics.LEFT));
	                g.setColor(237, 255, 234);
	                g.fillRect(xNoBtn, yBtnTextOffset, yesWidth + 4, Resources.boldFontHeight + 3);
	                g.setColor(0);
	                g.drawString(msg3, (canvas.getWidth() - noYesBtnTotalWidth) / 2 + yesWidth + 4 + 5, yBtnTextOffset, (Graphics.TOP | Graphics.LEFT));
	                break;

	            case 1: // '\001'
	                g.setColor(237, 255, 234);
	                g.fillRect(xYesBtn2, yBtnTextOffset, yesWidth + 4, Resources.boldFontHeight + 3);
	                g.setColor(0);
	                g.drawString(msg2, (canvas.getWidth() - noYesBtnTotalWidth) / 2, yBtnTextOffset, (Graphics.TOP | Graphics.LEFT));
	                g.setColor(13, 82, 1);
	                g.fillRoundRect(xNoBtn, yBtnTextOffset, yesWidth + 4, Resources.boldFontHeight + 3, 5, 7);
	                g.setColor(255, 255, 255);
	                g.drawString(" No", (canvas.getWidth() - noYesBtnTotalWidth) / 2 + yesWidth + 4 + 5, yBtnTextOffset, (Graphics.TOP | Graphics.LEFT));
	                break;
	            }
	        }


	        g.setClip(0, 0, getWidth(), getHeight());
	        // The ad layout is told the soft-key bar starts at the canvas height less
	        // boldFontHeight + 3, keeping the bottom ad above it.
	        AdManager.updateLayout(getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
	        if(AdManager.hasAds())
	        {
	            AdManager.setTopAdPosition(AdManager.topAdPosition(), 25);
	            AdManager.drawTopAd(g);
	            AdManager.setBottomAdPosition(AdManager.bottomAdPosition(), 25);
	            AdManager.drawBottomAd(g);
	        }
	    }

	    /**
	     * Sorts each key press by state: a visible message takes any key only to close it; mode 0
	     * moves the selection, opens the Form, goes back or saves; mode 1 works the save dialog.
	     * The screen is repainted after every key.
	     */
	    public final void keyPressed(int keyCode)
	    {
	        System.out.println((new StringBuffer("-------isMessageDrawn------------")).append(messageShown).toString());
	        if(messageShown)
	        {
	            messageShown = false;
	            // Only a finished save attempt (saved or not saved) leaves the screen; a
	            // missing-field prompt keeps the user here to fill it in.
	            if((messageCode == 5) | (messageCode == 6)){
	            	openSavedDetails();
	            }
	        } else
	        {
	            DetailsCanvas canvas = this;
	            switch(mode)
	            {
	            case 0: // '\0'
	                System.out.println("---handleMainScreen---");
	                switch(keyCode)
	                {
	                // The key under "Back". Without an edit since the last back press it leaves at
	                // once.
	                case -7: 
	                	if(canvas.formShown){//After the form has been shown, going back asks for confirmation
	                		canvas.mode = 1;
		                    canvas.formShown = false;
	                	}else{
	                		canvas.openSavedDetails();
	                	}
	                    break;
	                // Select key or digit 5: rebuilds the Form for the selected row, prefilled
	                // from the current values, and shows it unless an ad slot is selected.
	                case -5: // '\uFFFB'
	                case 53: // '5'
	                    canvas.form.deleteAll();
	                    switch(canvas.selectedIndex)
	                    {
	                    case 0: // '\0'
	                        canvas.valueField = new TextField("Name : ", canvas.values[canvas.selectedIndex], 25, TextField.ANY);
	                        canvas.form.append(canvas.valueField);
	                        break;

	                    case 1: // '\001'
	                        canvas.valueField = new TextField("Age : ", canvas.values[canvas.selectedIndex], 3, TextField.NUMERIC);
	                        canvas.form.append(canvas.valueField);
	                        break;

	                    case 2: // '\002'
	                        // Gender is not prefilled, so the choice starts at its first entry.
	                        canvas.unitChoice = new ChoiceGroup("Gender: ", Choice.EXCLUSIVE);
	                        canvas.unitChoice.append("Male", null);
	                        canvas.unitChoice.append("Female", null);
	                        canvas.form.append(canvas.unitChoice);
	                        break;

	                    case 3: // '\003'
	                        canvas.valueField = new TextField("Feet : ", "", 2, TextField.NUMERIC);
	                        canvas.inchesField = new TextField("Inches : ", "", 2, TextField.NUMERIC);
	                        if(!canvas.savedValues[canvas.selectedIndex].equalsIgnoreCase(""))
	                        {
	                            // The feet and inches boxes are filled back from the stored
	                            // inches, e.g. 67 gives 5 and 7.
	                            int intVal = Integer.parseInt(canvas.savedValues[canvas.selectedIndex]);
	                            System.out.println((new StringBuffer("Value of height: ")).append(intVal).toString());
	                            canvas.valueField.setString((new StringBuffer()).append(intVal / 12).toString());
	                            canvas.inchesField.setString((new StringBuffer()).append(intVal % 12).toString());
	                        }
	                        canvas.form.append(canvas.valueField);
	                        canvas.form.append(canvas.inchesField);
	                        break;

	                    case 4: // '\004'
	                    case 5: // '\005'
	                        canvas.valueField = new TextField("Weight : ", "", 6, TextField.DECIMAL);
	                        canvas.unitChoice = new ChoiceGroup("Unit: ", Choice.EXCLUSIVE);
	                        canvas.unitChoice.append("lbs", null);
	                        canvas.unitChoice.append("kgs", null);
	                        // Kilograms is the unit chosen by default for a blank weight.
	                        canvas.unitChoice.setSelectedIndex(1, true);
	                        if(!canvas.values[canvas.selectedIndex].equalsIgnoreCase(""))
	                        {
	                            // Splits display text like "154 lbs" at the first space into
	                            // number and unit, and picks lbs only when the unit reads "lbs".
	                            int idx = canvas.values[canvas.selectedIndex].indexOf(" ");
	                            String value = canvas.values[canvas.selectedIndex].substring(0, idx);
	                            canvas.valueField.setString(value);
	                            String unit;
	                            int index = (unit = canvas.values[canvas.selectedIndex].substring(idx + 1)).equalsIgnoreCase("lbs") ? 0 : 1;
	                            canvas.unitChoice.setSelectedIndex(index, true);
	                        }
	                        canvas.form.append(canvas.valueField);
	                        canvas.form.append(canvas.unitChoice);
	                        break;

	                    default:
	                        break;
	                    }
	                    
	                    // The Form is shown only for a field row; with an ad slot selected the key
	                    // opens that ad instead, and selectedIndex 6 or 7 builds no input.
	                    if(!AdManager.isTopAdSelected() && !AdManager.isBottomAdSelected())
	                    {
	                        Resources.display.setCurrent(canvas.form);
	                        canvas.formShown = true;
	                    }
	                    if(AdManager.isTopAdSelected())//When the top ad is selected
	                    {
	                        if(AdManager.hasTopAd())
	                        {
	                            System.out.println("--------TOP HIT----");
	                            AdManager.openTopAd();
	                        }
	                    } else
	                    if(AdManager.isBottomAdSelected() && AdManager.hasBottomAd())
	                    {
	                        System.out.println("----------BOTTOM HIT---");
	                        AdManager.openBottomAd();
	                    }

	                    break;

	                // The key under "Save": saves at once with no dialog and clears any ad
	                // selection.
	                case -6: // '\uFFFA'
	                    canvas.saveRecords();
	                	AdManager.setTopAdSelected(false);
	                	AdManager.setBottomAdSelected(false);
	                    break;

	                // Up moves to the row above. Past the ends it goes through the ad slots: with
	                // both ads, row 0 goes to the top ad (7), then the bottom ad (6), then the
	                // last row 5, shown at the bottom of the list.
	                case -1: // '\uFFFF'
	                    if(canvas.selectedIndex == 0)
	                    {
	                        if(AdManager.hasAds())
	                        {
	                            if(AdManager.hasTopAd())
	                            {
	                                if(!AdManager.isTopAdSelected())
	                                {
	                                    AdManager.setTopAdSelected(true);
	                                    AdManager.setBottomAdSelected(false);
	                                    canvas.selectedIndex = (byte)(canvas.labels.length + 1);
	                                }
	                            } else
	                            if(!AdManager.hasTopAd())
	                            {
	                                if(AdManager.hasBottomAd() && !AdManager.isBottomAdSelected())
	                                {
	                                    AdManager.setBottomAdSelected(true);
	                                    AdManager.setTopAdSelected(false);
	                                    canvas.selectedIndex = (byte)canvas.labels.length;
	                                }
	                            } else
	                            {
	                                canvas.selectedIndex = (byte)(canvas.labels.length - 1);
	                                // Scrolls so the last row sits at the bottom of the window,
	                                // clamped to 0 when all rows fit.
	                                canvas.scrollOffset = (byte)(canvas.labels.length - canvas.visibleItems);
	                                if(canvas.scrollOffset < 0)
	                                    canvas.scrollOffset = 0;
	                            }
	                        } else
	                        {
	                            canvas.selectedIndex = (byte)(canvas.labels.length - 1);
	                            canvas.scrollOffset = (byte)(canvas.labels.length - canvas.visibleItems);
	                            if(canvas.scrollOffset < 0)
	                                canvas.scrollOffset = 0;
	                        }
	                    } else
	                    if(canvas.selectedIndex == canvas.labels.length + 1)
	                    {
	                        if(AdManager.hasAds())
	                            if(AdManager.hasBottomAd())
	                            {
	                                if(!AdManager.isBottomAdSelected())
	                                {
	                                    AdManager.setBottomAdSelected(true);
	                                    AdManager.setTopAdSelected(false);
	                                    canvas.selectedIndex = (byte)canvas.labels.length;
	                                }
	                            } else
	                            if(!AdManager.hasBottomAd())
	                            {
	                                AdManager.setTopAdSelected(false);
	                                AdManager.setBottomAdSelected(false);
	                                canvas.selectedIndex = (byte)(canvas.labels.length - 1);
	                                canvas.scrollOffset = (byte)(canvas.labels.length - canvas.visibleItems);
	                                if(canvas.scrollOffset < 0)
	                                    canvas.scrollOffset = 0;
	                            }
	                    } else
	                    if(canvas.selectedIndex == canvas.labels.length)
	                    {
	                        AdManager.setTopAdSelected(false);
	                        AdManager.setBottomAdSelected(false);
	                        canvas.selectedIndex = (byte)(canvas.labels.length - 1);
	                        canvas.scrollOffset = (byte)(canvas.labels.length - canvas.visibleItems);
	                        if(canvas.scrollOffset < 0)
	                            canvas.scrollOffset = 0;
	                    } else
	                    {
	                        AdManager.setTopAdSelected(false);
	                        AdManager.setBottomAdSelected(false);
	                        // Scrolls up one row when the selection moves above the window.
	                        canvas.selectedIndex--;
	                        if(canvas.selectedIndex < canvas.scrollOffset)
	                            canvas.scrollOffset--;
	                    }
	                    break;

	                // Down mirrors up: with both ads, row 5 goes to the bottom ad (6), then the
	                // top ad (7), then back to row 0 at the top of the list.
	                case -2: // '\uFFFE'
	                    if(canvas.selectedIndex == canvas.labels.length - 1)
	                    {
	                        if(AdManager.hasAds())
	                        {
	                            if(AdManager.hasBottomAd())
	                            {
	                                if(!AdManager.isBottomAdSelected())
	                                {
	                                    AdManager.setBottomAdSelected(true);
	                                    AdManager.setTopAdSelected(false);
	                                    canvas.selectedIndex = (byte)canvas.labels.length;
	                                }
	                            } else
	                            if(!AdManager.hasBottomAd())
	                            {
	                                if(AdManager.hasTopAd() && !AdManager.isTopAdSelected())
	                                {
	                                    AdManager.setTopAdSelected(true);
	                                    AdManager.setBottomAdSelected(false);
	                                    canvas.selectedIndex = (byte)(canvas.labels.length + 1);
	                                }
	                            } else
	                            {
	                                canvas.selectedIndex = 0;
	                                canvas.scrollOffset = 0;
	                            }
	                        } else
	                        {
	                            canvas.selectedIndex = 0;
	                            canvas.scrollOffset = 0;
	                        }
	                    } else
	                    if(canvas.selectedIndex == canvas.labels.length)
	                    {
	                        if(AdManager.hasAds())
	                            if(AdManager.hasTopAd())
	                            {
	                                if(!AdManager.isTopAdSelected())
	                                {
	                                    AdManager.setTopAdSelected(true);
	                                    AdManager.setBottomAdSelected(false);
	                                    canvas.selectedIndex = (byte)(canvas.labels.length + 1);
	                                }
	                            } else
	                            if(!AdManager.hasTopAd())
	                            {
	                                AdManager.setTopAdSelected(false);
	                                AdManager.setBottomAdSelected(false);
	                                canvas.selectedIndex = 0;
	                                canvas.scrollOffset = 0;
	                            }
	                    } else
	                    if(canvas.selectedIndex == canvas.labels.length + 1)
	                    {
	                        AdManager.setTopAdSelected(false);
	                        AdManager.setBottomAdSelected(false);
	                        canvas.selectedIndex = 0;
	                        canvas.scrollOffset = 0;
	                    } else
	                    {
	                        AdManager.setTopAdSelected(false);
	                        AdManager.setBottomAdSelected(false);
	                        canvas.selectedIndex++;
	                        // Scrolls down one row when the selection moves below the window, e.g.
	                        // with 4 visible rows, moving to row 4 shifts the offset from 0 to 1.
	                        if(canvas.selectedIndex >= canvas.scrollOffset + canvas.visibleItems)
	                            canvas.scrollOffset++;
	                    }
	                    break;
	                }
	                break;

	            case 1: // '\001'
	                System.out.println("------handleConfirmation---------");
	                System.out.println("Into handle confirmation");
	                switch(keyCode)
	                {
	                // Select confirms: Yes runs saveRecords, whose message then closes the screen
	                // if the save ran, while No shows "not saved", and dismissing that leaves too.
	                case -5: // '\uFFFB'
	                    switch(canvas.confirmChoice)
	                    {
	                    case 0: // '\0'
	                        canvas.saveRecords();
	                        canvas.mode = 0;
	                        break;

	                    case 1: // '\001'
	                        canvas.mode = 0;
	                        canvas.messageShown = true;
	                        canvas.messageCode = 6;
	                        break;
	                    }
	                    break;

	                // Right highlights No and left highlights Yes; the choice is acted on only on
	                // select.
	                case -4: // '\uFFFC'
	                    canvas.confirmChoice = 1;
	                    break;

	                case -3: // '\uFFFD'
	                    canvas.confirmChoice = 0;
	                    break;
	                }
	                break;
	            }
	        }
	        repaint();
	    }

	    /**
	     * Leaves for the parent menu when the store holds any record; with none, it stays here and
	     * asks for all fields (code 7). Exceptions are only logged, leaving the canvas shown.
	     */
	    private void openSavedDetails()
	    {
	        RecordStore rs = null;
	        try
	        {
	            rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
	            int count = rs.getNumRecords();
	            if(count == 0)
	            {
	                mode = 0;
	                messageShown = true;
	                messageCode = 7;
	            } else
	            {
	            	// The parent menu is rebuilt before it is shown so it reflects the details
	            	// just saved.
	            	parentScreen.buildMenu();
	                AdManager.setTopAdSelected(false);
	                AdManager.setBottomAdSelected(false);
	                Resources.display.setCurrent(parentScreen);
	            }
	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	            System.out.println((new StringBuffer("Exception Block : ")).append(ex.getMessage()).toString());
	        }
	        finally{
	        	try
	            {
	                if(rs != null)
	                    rs.closeRecordStore();
	            }
	            catch(Exception ex)
	            {
	                ex.printStackTrace();
	                System.out.println((new StringBuffer("Exception Block : ")).append(ex.getMessage()).toString());
	            }
	        }
	    }
	    /**
	     * Works out BMI as kilograms divided by height in metres squared, from savedValues[4] and
	     * savedValues[3], and picks its category. Example: 70 kg and 67 inches give 67 / 39.37 =
	     * 1.7018 m, BMI about 24.17, "( Normal Weight )". A value that does not parse throws to
	     * the caller.
	     */
	    private void computeBmi()
	    {
	        float weightInKilos = Float.parseFloat(savedValues[4]);
	        System.out.println((new StringBuffer("Store values ")).append(savedValues[4]).toString());
	        // 39.37 inches to the metre.
	        float heightInMeters = (float)(Integer.parseInt(savedValues[3]) / 39.37D);
	        System.out.println((new StringBuffer("Store values3")).append(heightInMeters).toString());
	        float bmi = weightInKilos / (heightInMeters * heightInMeters);
	        this.bmi = (new StringBuffer()).append(bmi).toString();
	        int dot;
	        // Cuts the float text to two decimals; Math.min guards text with only one digit after
	        // the point, such as "24.0".
	        if((dot = this.bmi.indexOf('.')) != -1)
	            this.bmi = this.bmi.substring(0, Math.min(dot + 3, this.bmi.length()));
	        // Bands: below 18.5 under weight, then 25, 30, 35 and 40 as upper limits, and 40 or
	        // more is class 3.
	        if(bmi < 18.5D)
	        {
	            System.gc();
	            bmiCategory = "( Under Weight )";
	            System.out.println("Under Weight");
	        } else
	        if((bmi >= 18.5D) & (bmi < 25F))
	        {
	            System.gc();
	            bmiCategory = "( Normal Weight )";
	            System.out.println("Normal Weight");
	        } else
	        if((bmi >= 25F) & (bmi < 30F))
	        {
	            System.gc();
	            bmiCategory = "( Over Weight )";
	            System.out.println("Over Weight");
	        } else
	        if((bmi >= 30F) & (bmi < 35F))
	        {
	            System.gc();
	            bmiCategory = "( Obese Class 1 )";
	            System.out.println("Obese Class 1");
	        } else
	        if((bmi >= 35F) & (bmi < 40F))
	        {
	            System.gc();
	            bmiCategory = "( Obese Class 2 )";
	            System.out.println("Obese class 2 ");
	        } else
	        {
	            bmiCategory = "( Obese Class 3 )";
	        }
	    }
	    /**
	     * Restarts the ad timer each time the canvas comes back on screen, since hideNotify drops
	     * it.
	     */
	    protected final void showNotify()
	    {
	        startTimer();
	        System.out.println("SHOW NOTIFY CALLED ==============");
	    }

	    /**
	     * Stops the timer and clears it so that ticks stop while another screen is shown and
	     * startTimer can make a new one.
	     */
	    protected final void hideNotify()
	    {
	        DetailsCanvas canvas;
	        if((canvas = this).timer != null)
	        {
	        	canvas.timer.cancel();
	        	canvas.timer = null;
	        }
	        System.out.println("HIDE NOTIFY CALLED ==================");
	    }

}
