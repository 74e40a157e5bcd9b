/*
 * Shows a full-screen form for logging one blood-sugar entry with four rows: a date and time, a
 * pre-lunch reading, a post-lunch reading and a note. Arrow keys move a highlight through the
 * rows, and onto top and bottom ad slots when ads exist. The select key opens an LCDUI Form with
 * an editor for the highlighted row. commandAction checks what was entered, puts display text into
 * values and the stored form into savedValues, then returns to this canvas. The left soft key
 * joins savedValues into one '@'-separated record for the shared tracker, and paint reports the
 * outcome in a message box chosen by messageIndex. A timer started on show and cancelled on hide
 * repaints every second and refreshes ads, while state switches key handling between row input and
 * a Yes/No save confirmation.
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

public final class NewLogCanvas extends Canvas implements CommandListener {
	
	/**
	 * Created by startTimer and cancelled and set to null by hideNotify, so null means no ticks
	 * are scheduled.
	 */
	private Timer timer;
	/**
	 * Ticks counted since the last ad refresh; tick resets it to 0 when it reaches the refresh
	 * count.
	 */
	private int ticks = 0;
	
    private String[] labels = { "Date : ", "PreLunch : ", "PostLunch : ", "Notes : " };
    /**
     * Display text per row, indexed like labels and the DATE..NOTE constants; an empty string
     * means the row has not been entered.
     */
    private String[] values = { "", "", "", "" };
    /**
     * Indexed by unitIndexPreLunch and unitIndexPostLunch; index 2 is the empty suffix used before
     * any unit has been chosen.
     */
    private String[] units = { "mg/dl", "mmol/l", "" };
    /**
     * What is written to the record: the date as epoch milliseconds, the readings converted to
     * mg/dl (7 mmol/l is stored as "126"), and the note as typed.
     */
    private String[] savedValues = { "", "", "", "" };

    private int labelWidth;
    private int margin;
    private int topY;
    /**
     * Height left for rows below the title, with space kept for the softkey bar; see
     * computeLayout.
     */
    private int listHeight;
    /**
     * scrollOffset is the index of the first row drawn; maxScroll is labels.length minus
     * visibleItems and is zero or negative when every row fits.
     */
    private byte visibleItems, maxScroll, scrollOffset;

    /**
     * INPUT handles row navigation and editing; CONFIRMATION routes keys to the Yes/No save
     * prompt.
     */
    private byte state;
    private static final byte INPUT = 0;
    private static final byte CONFIRMATION = 1; 

    /**
     * Starts at YES, because a byte field defaults to 0.
     */
    private byte confirmIndex;
    private static final byte YES = 0;
    private static final byte NO = 1;

    /**
     * Values 0 to 3 are rows; keyPressed uses labels.length (4) for bottom-ad focus and
     * labels.length + 1 (5) for top-ad focus.
     */
    private byte selectedIndex;
    private static final byte DATE = 0;
    private static final byte PRE_LUNCH = 1;
    private static final byte POST_LUNCH = 2;
    private static final byte NOTE = 3;
    /**
     * Rebuilt every time a reading editor opens, so its selection comes from the saved unit index.
     */
    private ChoiceGroup unitGroup;
    private StringItem unitInfo = new StringItem("Unit Conversion : ", "1 mmol/l = 18 mg/dl");
    private Form form = new Form("Diabetic Tracker");
    /**
     * Replaced by a new field every time an editor for a reading or the note opens, and read back
     * by commandAction.
     */
    private TextField input = new TextField("", "", 50, TextField.ANY);
    private Command doneCommand = new Command("Done", Command.OK, 1);

    /**
     * 0 to 3 name a required row that is missing; 4 means saved, 5 database full, 6 not saved.
     */
    private byte messageIndex;
    private boolean showMessage;

    private DateField dateField;
    /**
     * Epoch milliseconds as a decimal string; it starts at construction time and fills the date
     * editor through Long.parseLong.
     */
    private String timestamp = new StringBuffer().append(new Date().getTime()).toString();

    /**
     * Shown again when the user backs out or dismisses a result message.
     */
    private Canvas previousCanvas; 
    
    /**
     * Only Done is handled, and selectedIndex decides which row's editor is being closed; every
     * accepted branch returns to this canvas, while a rejected one shows an alert that then
     * returns to the form.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == doneCommand) {
            switch (selectedIndex) {
                case DATE:
                    Date date = dateField.getDate();
                    // A date later than now is refused, and values and timestamp keep their old
                    // contents.
                    if (date.getTime() > (new Date()).getTime()) {
                        Resources.display.setCurrent(new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR), form);
                    } 
                    else {
                        // Keeping the chosen time here makes the date editor reopen showing it.
                        timestamp = new StringBuffer().append(date.getTime()).toString();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Displays as day\month\year ( hour:minute ); Calendar.MONTH counts from
                        // 0, so 1 is added, and the minute is not zero-padded, so minute 5 shows
                        // as "5".
                        values[selectedIndex] = (calendar.get(Calendar.DATE)) + "\\" + (calendar.get(Calendar.MONTH) + 1) + "\\" +
                        						calendar.get(Calendar.YEAR) + " ( " + calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                        						calendar.get(Calendar.MINUTE) + " ) ";                        
                        savedValues[selectedIndex] = timestamp;
                        Resources.display.setCurrent(this);
                    }
                    break; 

                case PRE_LUNCH:
                    String valuePreLunch = input.getString();
                    // Empty input leaves the row unchanged and just returns to the canvas.
                    if (!valuePreLunch.equalsIgnoreCase("")) {
                        int tempPre = 0;
                        try {
                            // If parsing fails, tempPre stays 0, which the range check then
                            // refuses.
                            tempPre = Integer.parseInt(valuePreLunch);
                        } catch (NumberFormatException e) {
                            // A lone minus sign is no number; 0 is refused below as out of range.
                        }
                        // The unit is kept so that paint shows it after the value and the editor
                        // opens with it next time.
                        unitIndexPreLunch = (byte) unitGroup.getSelectedIndex();
                        String unit = unitGroup.getString(unitIndexPreLunch);
                        if (unit.equalsIgnoreCase("mmol/l")) {
                            // mmol/l is converted to mg/dl at 18 per unit in integer arithmetic: 7
                            // becomes 126 and is accepted, while 14 becomes 252 and is refused.
                            tempPre = tempPre * 18;
                        }                            
                        // The check is made in mg/dl and accepts 36 to 240 inclusive; the
                        // non-short-circuit | gives the same result as || for booleans.
                        if (tempPre < 36 | tempPre > 240) {
                            Resources.display.setCurrent(new Alert("Note", "Enter Value between 36 mg/dl(or 2 mmol) to 240 mg/dl (13 mmol).", null,
                                    AlertType.ERROR), form);
                        } 
                        else {
                            // The row shows the number as typed in its chosen unit, while the
                            // record gets mg/dl, so "7" in mmol/l displays as "7 mmol/l" and saves
                            // as "126".
                            values[selectedIndex] = valuePreLunch;
                            savedValues[selectedIndex] = new StringBuffer().append(tempPre).toString();
                            Resources.display.setCurrent(this);
                        }
                    } 
                    else {
                        Resources.display.setCurrent(this);
                    }
                    break;
                    
                // Same steps as the pre-lunch branch, but with the post-lunch unit index.
                case POST_LUNCH:
                    String valuePostLunch = input.getString();
                    if (!valuePostLunch.equalsIgnoreCase("")) {
                        int tempPost = 0;
                        try {
                            tempPost = Integer.parseInt(valuePostLunch);
                        } catch (NumberFormatException e) {
                        }
                        unitIndexPostLunch = (byte) unitGroup.getSelectedIndex();
                        String unit = unitGroup.getString(unitIndexPostLunch);
                        if (unit.equalsIgnoreCase("mmol/l")) {
                        	tempPost = tempPost * 18;
                        }                            
                        if (tempPost < 36 | tempPost > 240) {
                            Resources.display.setCurrent(new Alert("Note", "Enter Value between 36 mg/dl(or 2 mmol) to 240 mg/dl (13 mmol).", null,
                                    AlertType.ERROR), form);
                        } 
                        else {
                            values[selectedIndex] = valuePostLunch;
                            savedValues[selectedIndex] = new StringBuffer().append(tempPost).toString();
                            Resources.display.setCurrent(this);
                        }
                    } 
                    else {
                        Resources.display.setCurrent(this);
                    }
                    break;
                    
                // The note is taken without any check and may be empty.
                default:
                	values[selectedIndex] = input.getString();
                    savedValues[selectedIndex] = input.getString();
                    Resources.display.setCurrent(this);
                    break;
            }
            this.repaint();
        }
    }

    /**
     * Sets full-screen mode, attaches Done to the shared form, sizes the rows from the current
     * height and starts the tick timer.
     */
    public NewLogCanvas(Canvas previousCanvas) {
    	String landscapeMessage[] = {"This application does ", "not support Landscape mode", " please shift your device ", " to Portrait mode." };

        this.previousCanvas = previousCanvas;
        this.setFullScreenMode(true);
        
        labelWidth = Resources.boldFont.stringWidth("XXXXXXXXXXXX");
        form.addCommand(doneCommand);
        form.setCommandListener(this);
        computeLayout();
        startTimer();
    }

    public final void tick() {
    	++ticks;
    	// The count restarts at each refresh, so ads refresh every that many one-second ticks.
    	if(ticks == AdManager.getRefreshTicks()){
    		ticks = 0;
    		AdManager.refreshAds();
    		System.out.println("ADDS UPDATED ###################################");
    	}
        // serviceRepaints makes the requested repaint finish before tick returns.
        this.repaint();
        this.serviceRepaints();
    }
    /**
     * A timer is created only when none is running, so showNotify after the constructor does not
     * schedule a second one; the task first runs after 1000 ms, then every 1000 ms.
     */
    private void startTimer() {
    	if(timer == null){
    		timer = new Timer();
    		timer.schedule(new NewLogTickTask(this), 1000, 1000);
    	}
    }
    
    /**
     * Rows are boldFontHeight + 7 pixels tall. For example, with a height of 150, a header of 40
     * and a font height of 16: topY is 50, listHeight is 150 - (50 + 32 + 10) = 58, visibleItems
     * is 58 / 23 = 2 and maxScroll is 2.
     */
    private void computeLayout() {
        margin = 2;
        topY = Resources.headerHeight + 10;
        listHeight = this.getHeight() - (topY + 2 * Resources.boldFontHeight + 10);
        visibleItems = (byte) (listHeight / (Resources.boldFontHeight + 7));
        System.out.println("no. of vertical items: " + visibleItems);
        maxScroll = (byte) (labels.length - visibleItems);
        // Every layout pass resets scrolling to the first row; sizeChanged then scrolls back to
        // the selection.
        scrollOffset = 0;
    }

    /**
     * After relayout, the selection is brought back into view and the offset is clamped to
     * 0..maxScroll. With visibleItems 2 and selectedIndex 3, the offset becomes 2; an ad-focus
     * index such as 5 gives 4, which is clamped to maxScroll.
     */
    public final void sizeChanged(int w, int h) {
        int width = this.getWidth();
        computeLayout();
        if (selectedIndex >= visibleItems) {
            scrollOffset = (byte) ((selectedIndex - visibleItems) + 1);
        }
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        this.repaint();
    }

    /**
     * Only the first three rows are required, so the note may be empty. The first empty row is
     * reported by its index, which paint then uses to select that row.
     */
    private void saveRecord() {
        for (byte b = 0; b < values.length - 1; b++) {
            if (values[b].length() <= 0) {
                showMessage = true;
                messageIndex = b;
                return;
            }
        }
        // Each field is followed by '@', so an entry without a note is stored as
        // millis@pre@post@@.
        String s = "";
        for (int i = 0; i < savedValues.length; ++i) {
            s += savedValues[i] + "@";
            System.out.println("str:" + s);
        }
        // A true result shows the database-full message (5), and false shows the saved message
        // (4).
        boolean full = Resources.diabetesTracker.addRecord(s);
		if (full) {
			showMessage = true;
			messageIndex = 5;
		} else {
			showMessage = true;
			messageIndex = 4;
		}
        System.gc();
    }

    /**
     * Draws in layers: background, header, title, scrollbar, visible rows, softkey bar, then any
     * message box and confirmation prompt, with ads last so they sit on top.
     */
    public final void paint(Graphics gr) {
    	this.setFullScreenMode(true);
        int width = this.getWidth();
        gr.setGrayScale(0xff);
        gr.fillRect(0, 0, width, this.getHeight());
        Resources.drawDiabetesHeader(gr, getWidth());
        gr.setFont(Resources.boldFont);

        int x = margin;
        int y = topY;
        byte b;
        gr.setColor(89, 0, 179);

        int x2;
        int y2;
        int width2;
        int width3;
        gr.setFont(Resources.boldFont);
        gr.drawString("Log New Entry ", x - 2, y, Graphics.TOP | Graphics.LEFT);
        y2 = y + Resources.boldFontHeight + 7;
        int scrollbarSpace = 0;
        // Draws the smaller of the visible-row count and the number of rows, starting from
        // scrollOffset.
        byte min = (byte) Math.min(visibleItems, labels.length);
        byte row = scrollOffset;
        // maxScroll is zero or negative when every row fits, and then no scrollbar is drawn and
        // scrollbarSpace stays 0.
        if (maxScroll > 0) {
            scrollbarSpace = 4;
            width2 = 4;
            width3 = visibleItems * (Resources.boldFontHeight + 7);
            // The track is split into maxScroll + 1 thumb positions, and the remainder is added to
            // the thumb so it reaches the end of the track at the last offset. With a 46-pixel
            // track and maxScroll 2, step is 15 and remainder is 1, so at offset 2 the thumb spans
            // 30 to 46.
            int thumbStep = width3 / (maxScroll + 1);
            int thumbRemainder = width3 % (maxScroll + 1);
            gr.setColor(255, 255, 255);
            gr.fillRect(getWidth() - width2 - 4, y2, width2, width3);
            gr.setColor(240, 225, 255);
            gr.drawRect(getWidth() - width2 - 4, y2, width2, width3);
            gr.setColor(89, 0, 179);
            gr.fillRect(getWidth() - width2 - 4, (y2 + (row * thumbStep)),
                    width2, (thumbStep + thumbRemainder));
        }
        for (b = 0; b < min; ++b) {
        	
        	String unitValue = "";
            labelWidth = Resources.boldFont.stringWidth(labels[row]);
            // Only the selected row gets the highlight; with an ad focused (index 4 or 5), no row
            // matches.
            if (selectedIndex == row) {
                gr.setColor(240, 225, 255);
                gr.fillRoundRect(margin - 2, y2, width - ((2 * margin) - 4) - scrollbarSpace, Resources.boldFontHeight + 6, 6, 6);
                gr.setColor(184, 113, 255);
                gr.drawRoundRect(labelWidth + margin - 2, y2, width, Resources.boldFontHeight + 6, 12, 12);
                gr.setColor(89, 0, 179);
                gr.drawRoundRect(labelWidth + margin, y2 - 2, width, Resources.boldFontHeight + 10, 14, 14);
                gr.drawRoundRect(labelWidth + margin - 1, y2 - 1, width, Resources.boldFontHeight + 8, 16, 16);
            } else {
                gr.setColor(55, 55, 55);
            }
            
            // Before a unit is chosen, the index is 2, so only a space follows the value.
            if (row == PRE_LUNCH) {
                unitValue = (new StringBuffer().append(" ").append(units[unitIndexPreLunch]).toString());
            } else if (row == POST_LUNCH) {
                unitValue = (new StringBuffer().append(" ").append(units[unitIndexPostLunch]).toString());
            }
            
            gr.drawString(new StringBuffer().append(values[row]).append(unitValue).toString(), labelWidth + margin + 1, y2 + 2, Graphics.TOP | Graphics.LEFT);
            gr.drawString(labels[row], margin + 1, y2 + 2, Graphics.TOP | Graphics.LEFT);
            
            // The row pitch must match the one used in computeLayout, or visibleItems would no
            // longer match what is drawn.
            y2 += Resources.boldFontHeight + 7;
            row++;
        }
        gr.setColor(240, 225, 255); // bg for softkeys
        gr.fillRect(0, getHeight() - Resources.boldFontHeight - 2, width, Resources.boldFontHeight + 2);
        gr.setColor(89, 0, 179); // color for softkeys
        gr.fillRect(0, getHeight() - Resources.boldFontHeight - 2, width, 2);
        gr.setFont(Resources.boldFont); // font for text in softkeys
        // These labels match the key handling: left soft key (-6) saves and right soft key (-7)
        // goes back.
        gr.drawString("Save", 1, getHeight() - 1,
                Graphics.BOTTOM | Graphics.LEFT);
        gr.drawString("Back", width - 1, getHeight() - 1,
                Graphics.BOTTOM | Graphics.RIGHT);

        if (showMessage) // show message window
        {
            byte msgIdx = messageIndex;
            // Vertically centres a box three small-font lines tall.
            int boxY = (getHeight() - (Resources.smallFontHeight + 2) * 3) / 2;
            String message = "";
            boolean setCurrent = false;
            switch (msgIdx) {
                case DATE:
                    message = "Date not Entered ";
                    setCurrent = true;
                    break;
                case PRE_LUNCH:
                    message = "PreLunch Reading not Entered ";
                    setCurrent = true;
                    break;
                case POST_LUNCH:
                    message = "PostLunch Reading not Entered ";
                    setCurrent = true;
                    break;
                case NOTE:
                	message = "Note is not Entered ";
                	setCurrent = true;
                	break;
                case 4:
                	message = "Record saved Successfully";
                	break;
                case 5:
                	message = "Database Full, Delete some Logs";
                	break;
                case 6:
                	message = "Record Not Saved !";
                	break;
                default:
                    break;
            }
            // For a missing-row message, paint also selects that row and, if it lies past the
            // first page, scrolls to the end. With visibleItems 2 and message 2, selectedIndex
            // becomes 2 and scrollOffset becomes 4 - 2 = 2.
            if (setCurrent) {
            	selectedIndex = msgIdx;
                if (selectedIndex >= visibleItems) {
                    scrollOffset = (byte) (labels.length - visibleItems);
                } else {
                    scrollOffset = 0;
                }
            }
            gr.setFont(Resources.smallFont);
            width2 = Resources.smallFont.stringWidth(message);
            int boxX = (getWidth() - width2) / 2;
            gr.setColor(240, 225, 255);
            gr.fillRoundRect(boxX - 6, boxY - 5, width2 + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
            gr.setColor(89, 0, 179);
            gr.drawRoundRect(boxX - 6, boxY - 5, width2 + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
            gr.setGrayScale(0);
            gr.drawString(message, boxX, boxY, Graphics.TOP | Graphics.LEFT);
            boxY = boxY + Resources.smallFontHeight + 4;
            width3 = Resources.smallFont.stringWidth("   OK   ");
            int width4 = width3 + 4 + 4;
            gr.setColor(89, 0, 179);
            gr.fillRoundRect(((getWidth() - width4) / 2) - 2, boxY, width3 + 4, Resources.smallFontHeight + 3, 5, 7);
            gr.setColor(255, 255, 255);
            gr.drawString("   Ok   ", (getWidth() - width4) / 2, boxY, Graphics.TOP | Graphics.LEFT);
        } 
        // Drawn after the message box, so the prompt lies on top of it if both are set.
        if (state == CONFIRMATION) // manage confirmation screen operations
        {
            gr.setFont(Resources.smallFont);
            y = (getHeight() - (Resources.smallFontHeight + 2) * 6) / 2;
            gr.setColor(240, 225, 255);
            String str = "Do you want to save";
            String confirm = "the Record?";
            gr.setFont(Resources.smallFont);
            x = Resources.smallFont.stringWidth(str);
            x2 = (getWidth() - x) / 2;
            gr.fillRoundRect(x2 - 6, y - 5, x + 12, (Resources.smallFontHeight + 2) << 2, 14, 14);
            gr.setColor(89, 0, 179);
            gr.drawRoundRect(x2 - 6, y - 5, x + 12, (Resources.smallFontHeight + 2) << 2, 14, 14);
            gr.setGrayScale(0);
            gr.drawString(str, x2, y, Graphics.TOP | Graphics.LEFT);
            gr.drawString(confirm, x2, y + Resources.smallFontHeight + 1, Graphics.TOP | Graphics.LEFT);

            gr.setFont(Resources.boldFont);
            y = y + Resources.smallFontHeight + 1 + Resources.smallFontHeight + 4; // below the two text lines
            x = Resources.boldFont.stringWidth("Yes");
            // Both buttons are sized from the width of "Yes" plus 8, with a 5-pixel gap between
            // them, and the pair is centred using this total.
            x2 = (x + 4 + 4) << 1;
            x2 += 5; // total btn width
            switch (confirmIndex) {
	            case YES: //highlight Yes
	                gr.setColor(89, 0, 179);
	                gr.fillRoundRect(((getWidth() - x2) / 2) - 2, y, x + 4, Resources.boldFontHeight + 3, 5, 7);
	                gr.setColor(255, 255, 255);
	                gr.drawString("Yes", (getWidth() - x2) / 2, y, Graphics.TOP | Graphics.LEFT);
	                gr.setColor(240, 225, 255);
	                gr.fillRect(((getWidth() - x2) / 2) - 2 + x + 4 + 5, y, x + 4, Resources.boldFontHeight + 3);
	                gr.setColor(0);
	                gr.drawString(" No", (getWidth() - x2) / 2 + x + 4 + 5, y, Graphics.TOP | Graphics.LEFT);
	                break;
	            case NO: //highlight No
	                gr.setColor(240, 225, 255);
	                gr.fillRect(((getWidth() - x2) / 2) - 2, y, x + 4, Resources.boldFontHeight + 3);
	                gr.setColor(0);
	                gr.drawString("Yes", (getWidth() - x2) / 2, y, Graphics.TOP | Graphics.LEFT);
	                gr.setColor(89, 0, 179);
	                gr.fillRoundRect(((getWidth() - x2) / 2) - 2 + x + 4 + 5, y, x + 4, Resources.boldFontHeight + 3, 5, 7);
	                gr.setColor(255, 255, 255);
	                gr.drawString(" No", (getWidth() - x2) / 2 + x + 4 + 5, y, Graphics.TOP | Graphics.LEFT);
	                break;
	            default:
	            	break;
            }
        }
        /* Reset the clip rectangle and draw the ads */
    	gr.setClip(0, 0, getWidth(), getHeight());
    	// Passes the screen size, 0 and the top of the softkey bar, so ads are laid out above the
    	// Save/Back bar.
    	AdManager.setScreenLayout(getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
    	if (AdManager.hasAds()) {
    		// Both ad heights are fixed at 25, and the widths come from AdManager.
    		AdManager.setTopAdSize(AdManager.getTopAdWidth(), 25);
    		AdManager.drawTopAd(gr);
    		
    		AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 25);
    		AdManager.drawBottomAd(gr);
    	} 
    }

    /**
     * True when any of the first three rows has text; the note alone does not count, so Back
     * leaves at once.
     */
    private boolean hasEntries() {
        boolean status = false;
        for (byte b = 0; b < values.length - 1; b++) {
            if (!values[b].equalsIgnoreCase("")) {
                    status = true;
                    break;
            }
        }
        return status;
    }
    /**
     * 2 means no unit chosen yet; opening a reading editor changes it to 0 (mg/dl).
     */
    private byte unitIndexPreLunch = 2;
    private byte unitIndexPostLunch = 2; 
    /**
     * Any key first dismisses an open message and does nothing else; result messages (4 to 6) then
     * return to previousCanvas. Otherwise keys are handled according to state, and the canvas
     * repaints after every key.
     */
    public final void keyPressed(int keyCode) {
        if (showMessage) {
            showMessage = false;
            if (messageIndex >= 4) {
                Resources.display.setCurrent(previousCanvas);
            }
        } 
        else if (state == INPUT) {
            switch (keyCode) {
                case -6: // left soft key
                    // Ad focus is cleared, but selectedIndex is not reset, so it may still hold an
                    // ad index.
                    saveRecord();
                    AdManager.setTopAdFocused(false);
					AdManager.setBottomAdFocused(false);
                    break;
                case -7: // right soft key
                    // Going back with data entered asks for confirmation first; otherwise the main
                    // menu is rebuilt and previousCanvas is shown.
                    if (hasEntries()) {
                       state = CONFIRMATION;
                    } 
                    else {
                    	AdManager.setTopAdFocused(false);
    					AdManager.setBottomAdFocused(false);
                    	System.out.println("BACK NEW LOG ENTRY CANVAS========");
                    	Resources.midlet.mainMenu.buildMenu();
                        Resources.display.setCurrent(previousCanvas);
                    }
                break;
                case -1: // up
                    // From row 0, focus goes to the top ad if there is one (index 5), else to the
                    // bottom ad (index 4); with no ads, it wraps to the last row.
                    if (selectedIndex == 0) {
                    	if(AdManager.hasAds()){
                    		if(AdManager.hasTopAd()){
                    			if(!AdManager.isTopAdFocused()){
                    				AdManager.setTopAdFocused(true);
                    				AdManager.setBottomAdFocused(false);
                    				selectedIndex = (byte) (labels.length + 1);
                    			}
                    		}
                    		else if(!AdManager.hasTopAd()){
                    			if(AdManager.hasBottomAd()){
                    				if(!AdManager.isBottomAdFocused()){
                    					AdManager.setBottomAdFocused(true);
                    					AdManager.setTopAdFocused(false);
                    					selectedIndex = (byte)labels.length;
                    				}
                    			}
                    		}
                    		else {
                    			selectedIndex = (byte) (labels.length - 1);
                    			// This puts the last row at the bottom of the window; the value is
                    			// negative when every row fits, hence the clamp to 0.
                    			scrollOffset = (byte) (labels.length - visibleItems);
                    			if (scrollOffset < 0) {
                    				scrollOffset = 0;
                    			}
                    		}
                    	}
                    	else{
                    		selectedIndex = (byte) (labels.length - 1);
                            scrollOffset = (byte) (labels.length - visibleItems);
                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                    	}
                    } 
                    else if(selectedIndex == labels.length + 1){
                    	if(AdManager.hasAds()){
                    		if(AdManager.hasBottomAd()){
                    			if(!AdManager.isBottomAdFocused()){
                    				AdManager.setBottomAdFocused(true);
                    				AdManager.setTopAdFocused(false);
                    				selectedIndex = (byte)labels.length;
                    			}
                    		}
                    		else if(!AdManager.hasBottomAd()) {
                    			AdManager.setTopAdFocused(false);
                    			AdManager.setBottomAdFocused(false);
                    			selectedIndex = (byte) (labels.length - 1);
                    			scrollOffset = (byte) (labels.length - visibleItems);
                    			if (scrollOffset < 0) {
                    				scrollOffset = 0;
                    			}
                    		}
                    	}
                    }
                    else if(selectedIndex == labels.length){
                    	AdManager.setTopAdFocused(false);
    					AdManager.setBottomAdFocused(false);
                    	selectedIndex = (byte) (labels.length - 1);
                        scrollOffset = (byte) (labels.length - visibleItems);
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                    }
                    else {
                    	AdManager.setTopAdFocused(false);
    					AdManager.setBottomAdFocused(false);
                    	selectedIndex--;
                        if (selectedIndex < scrollOffset) {
                            scrollOffset--;
                        }
                    }
                break;
                case -5: // CSK
                case Canvas.KEY_NUM5: {
                	// The form is emptied and given the editor for the selected row, prefilled
                	// from values, or from timestamp for the date; with an ad index selected, no
                	// case matches and it stays empty.
                	form.deleteAll();
                    switch (selectedIndex) {
                        case DATE:
                            dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);
                            long lTimestamp = Long.parseLong(timestamp);
                            Date date = new Date(lTimestamp);
                            dateField.setDate(date);
                            form.append(dateField);
                            break;
                        case PRE_LUNCH:
                            // A numeric field of at most 4 characters; its text is parsed in
                            // commandAction.
                            input = new TextField("* Enter the PreLunch Reading : ", values[selectedIndex], 4, TextField.NUMERIC);
                            unitGroup = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
                            unitGroup.append("mg/dl", null);
                            unitGroup.append("mmol/l", null);
                            // An unset unit defaults to mg/dl, which is appended first and so has
                            // index 0.
                            if (unitIndexPreLunch == 2) {
                                unitIndexPreLunch = 0;
                            }
                            unitGroup.setSelectedIndex(unitIndexPreLunch, true);
                            form.append(input);
                            form.append(unitGroup);
                            form.append(unitInfo);
                            break;
                        case POST_LUNCH:
                            input = new TextField("* Enter the PostLunch Reading : ", values[selectedIndex], 4, TextField.NUMERIC);
                            unitGroup = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
                            unitGroup.append("mg/dl", null);
                            unitGroup.append("mmol/l", null);
                            if (unitIndexPostLunch == 2) {
                                unitIndexPostLunch = 0;
                            }
                            unitGroup.setSelectedIndex(unitIndexPostLunch, true);
                            form.append(input);
                            form.append(unitGroup);
                            form.append(unitInfo);
                            break;
                        case NOTE:
                        	input = new TextField("Enter the Note : ", values[selectedIndex], 50, TextField.ANY);
                        	form.append(input);
                        	break;
                    }
                    // The form is shown only when no ad is focused; with an ad focused, that ad is
                    // opened instead.
                    if (!AdManager.isTopAdFocused() && !AdManager.isBottomAdFocused()) {
                    	Resources.display.setCurrent(form);
                    }
					if (AdManager.isTopAdFocused()) {
						if(AdManager.hasTopAd()) {
							System.out.println("--------TOP HIT----");
							AdManager.openTopAd();
						}
					} else {
						if(AdManager.isBottomAdFocused()) {
							if(AdManager.hasBottomAd()) {
								System.out.println("----------BOTTOM HIT---");
								AdManager.openBottomAd();
							}
						}
					}
                }
                break;
                case -2: // down
                    // Mirrors the up key: from the last row, focus goes to the bottom ad (4), else
                    // to the top ad (5), else wraps to row 0.
                    if (selectedIndex == labels.length - 1) {
                    	if(AdManager.hasAds()){
                    		if(AdManager.hasBottomAd()){
                    			if(!AdManager.isBottomAdFocused()){
                    				AdManager.setBottomAdFocused(true);
                    				AdManager.setTopAdFocused(false);
                    				selectedIndex = (byte)labels.length;
                    			}
                    		}
                    		else if(!AdManager.hasBottomAd()) {
                    			if(AdManager.hasTopAd()){
                    				if(!AdManager.isTopAdFocused()){
                    					AdManager.setTopAdFocused(true);
                    					AdManager.setBottomAdFocused(false);
                    					selectedIndex = (byte) (labels.length + 1);
                    				}
                    			}
                    		}
                    		else {
                    			selectedIndex = 0;
                    			scrollOffset = 0;
                    		}
                    	}
                    	else {
                    		selectedIndex = 0;
                            scrollOffset = 0;
                    	}
                    } 
                    else if(selectedIndex == labels.length){
                    	if(AdManager.hasAds()){
                    		if(AdManager.hasTopAd()){
                    			if(!AdManager.isTopAdFocused()){
                    				AdManager.setTopAdFocused(true);
                    				AdManager.setBottomAdFocused(false);
                    				selectedIndex = (byte) (labels.length + 1);
                    			}
                    		}
                    		else if(!AdManager.hasTopAd()){
                    			AdManager.setTopAdFocused(false);
                    			AdManager.setBottomAdFocused(false);
                    			selectedIndex = 0;
                                scrollOffset = 0;
                    		}
                    	}
                    }
                    else if(selectedIndex == labels.length + 1){
                    	AdManager.setTopAdFocused(false);
    					AdManager.setBottomAdFocused(false);
                    	selectedIndex = 0;
                        scrollOffset = 0;
                    }
                    else {
                    	AdManager.setTopAdFocused(false);
    					AdManager.setBottomAdFocused(false);
                    	selectedIndex++;
                        // Scrolls when the new row passes the window; with visibleItems 2 and
                        // offset 0, moving from row 1 to row 2 gives 2 >= 2, so the offset becomes
                        // 1.
                        if (selectedIndex >= scrollOffset + visibleItems) {
                            scrollOffset++;
                        }
                    }
                    
                break;
            }
        } 
        else if (state == CONFIRMATION) {
            System.out.println("Into handle confirmation");
            switch (keyCode) {
                case -3: // Yes
                    confirmIndex = YES;
                break;
                case -4: // No
                    confirmIndex = NO;
                break;
                case -5:	//CSK
                    switch (confirmIndex) {
                        case YES:
                        	saveRecord();
                            state = INPUT;
                        break;
                        case NO:
                            showMessage = true;
                            messageIndex = 6;
                            state = INPUT;
                        break;
                    }
                break;
            }
        }
        this.repaint();
    }
    /**
     * Restarts ticking when the canvas is shown again; startTimer makes a new Timer because
     * hideNotify cleared the field.
     */
    protected final void showNotify() {
    	startTimer();
    }
    
    /**
     * Stops ticks and ad refreshes while hidden; the field is set to null so a later show can
     * schedule a new timer.
     */
    protected final void hideNotify() {
    	if (timer != null) {
			timer.cancel();
			timer = null;
		}
    }
}
