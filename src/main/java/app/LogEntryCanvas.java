/*
 * A full-screen form for one blood-pressure log record, with five rows: date, systolic, diastolic,
 * pulse and notes. Keys move a selection through the rows and two ad slots, and the select key
 * fills a Form with a DateField or TextField. On Done, commandAction checks the input and stores
 * it in values (text shown on screen) and rawValues (text saved). The save key checks the first
 * three rows, joins rawValues with '@' and passes the result to Resources.bpTracker.addRecord;
 * paint draws status and confirmation popups over the list, and keyPressed dismisses them. A Timer
 * runs only between showNotify and hideNotify; it repaints every second and refreshes the ads
 * every few ticks.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import unnamed.AdManager;

public final class LogEntryCanvas extends Canvas implements CommandListener {

    /**
     * Null whenever the canvas is hidden; startTimer and hideNotify use that null to avoid
     * scheduling twice.
     */
    private Timer timer;
    /**
     * Counts ticks since the last ad refresh and is reset when it reaches
     * AdManager.getRefreshTicks().
     */
    private int updateCount = 0;
    private String[] labels = {"Date : ", "Systolic : ", "Diastolic : ", "Pulse : ", "Notes : "};
    /**
     * On-screen text for each row, indexed like labels; the date row holds a formatted date while
     * rawValues holds the milliseconds.
     */
    private String[] values = {"", "", "", "", ""};
    /**
     * Text that saveRecord joins into the stored record; for the date row it is the millisecond
     * timestamp string.
     */
    private String[] rawValues = {"", "", "", "", ""};
    /**
     * Starts as the width of twelve bold X characters, but paint overwrites it with each row's own
     * label width.
     */
    private int labelWidth;
    private int margin;
    private int headerY;
    private int listHeight;
    /**
     * Number of rows that fit in listHeight; it can exceed labels.length on tall screens.
     */
    private byte visibleItems;
    /**
     * labels.length minus visibleItems; zero or negative means every row fits and no scrollbar is
     * drawn.
     */
    private byte maxScroll;
    /**
     * Index of the first row drawn; kept between 0 and maxScroll when positive.
     */
    private byte scrollOffset;
    /**
     * 0 while editing rows, 1 while the save confirmation popup is showing.
     */
    private byte mode;
    /**
     * 0 highlights Yes and 1 highlights No in the confirmation popup; it is not reset between
     * popups.
     */
    private byte confirmChoice;
    // labels.length selects the bottom ad, labels.length + 1 the top ad
    private byte selected;
    private Form form = new Form("Blood Pressure Tracker");
    private TextField inputField = new TextField("", "", 50, TextField.ANY);
    private Command doneCommand = new Command("Done", Command.OK, 1);
    /**
     * Popup code: 0 to 3 name a missing field, 4 saved, 5 database full, 6 not saved; codes 4 and
     * up leave the screen once dismissed.
     */
    private byte status;
    /**
     * When true, paint draws the status popup and the next key press only dismisses it.
     */
    private boolean showStatus;
    private DateField dateField;
    /**
     * Milliseconds since the epoch as a string, starting at construction time; it seeds the
     * DateField each time the date row is opened.
     */
    private String timestamp = String.valueOf(new Date().getTime());
    /**
     * Canvas shown again by goBack.
     */
    private Canvas previous;

    /**
     * Handles Done from the input form, so selected still names the row that handleInput opened.
     * Each branch either stores the value and returns to this canvas, or shows an error Alert that
     * returns to the form.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == doneCommand) {
            switch (selected) {

                case 0:
                    Date date = dateField.getDate();
                    // A date later than now is rejected, and nothing is stored.
                    if (date.getTime() > ((new Date()).getTime())) {
                        Alert alert = new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR);
                        Resources.display.setCurrent(alert, form);
                        break;
                    }
                    // Keeps the chosen time so that reopening the date row starts from it.
                    timestamp = new String(date.getTime() + "");
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // The built text is day\month\year ( hour:minute ) with one backslash between
                    // parts and no zero padding, so hour 14 and minute 7 give "( 14:7 )".
                    values[selected] = cal.get(Calendar.DAY_OF_MONTH) + "\\" + (cal.get(Calendar.MONTH) + 1) + "\\" + cal.get(Calendar.YEAR) + " ( " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + " ) ";
                    rawValues[selected] = timestamp;
                    Resources.display.setCurrent(this);
                    break;

                case 1:
                    String sys = inputField.getString();
                    // An empty entry keeps the earlier value for the row and returns to the canvas
                    // without clearing it.
                    if (!sys.equalsIgnoreCase("")) {
                        // The single bar evaluates both parses; 50 and 240 are both accepted,
                        // while 49 or 241 shows the alert.
                        if (Integer.parseInt(sys) > 240 | Integer.parseInt(sys) < 50) {
                            Alert alert = new Alert("Note", "Your Value should be in between 50 to 240", null, AlertType.ERROR);
                            Resources.display.setCurrent(alert, form);
                        } else {
                            values[selected] = sys;
                            rawValues[selected] = sys;
                            Resources.display.setCurrent(this);
                        }
                    } else {
                        Resources.display.setCurrent(this);
                    }
                    break;

                case 2:
                    String dys = inputField.getString();
                    if (!dys.equalsIgnoreCase("")) {
                        // The range 35 to 140 is inclusive, as for systolic.
                        if (Integer.parseInt(dys) > 140 | Integer.parseInt(dys) < 35) {
                            Alert alert = new Alert("Note", "Your Value should be in between 35 to 140", null, AlertType.ERROR);
                            Resources.display.setCurrent(alert, form);
                        } else {
                            values[selected] = dys;
                            rawValues[selected] = dys;
                            Resources.display.setCurrent(this);
                        }
                    } else {
                        Resources.display.setCurrent(this);
                    }
                    break;

                case 3:
                    String pls = inputField.getString();
                    if (!pls.equalsIgnoreCase("")) {
                        // Accepts a pulse from 40 to 100 inclusive.
                        if (Integer.parseInt(pls) > 100 | Integer.parseInt(pls) < 40) {
                            Alert alert = new Alert("Note", "Invalid Value", null, AlertType.ERROR);
                            Resources.display.setCurrent(alert, form);
                        } else {
                            values[selected] = pls;
                            rawValues[selected] = pls;
                            Resources.display.setCurrent(this);
                        }
                    } else {
                        Resources.display.setCurrent(this);
                    }
                    break;

                // The notes row: any text is stored unchecked, and empty text clears the row.
                default:
                    values[selected] = inputField.getString();
                    rawValues[selected] = inputField.getString();
                    Resources.display.setCurrent(this);
            }

            // Shows the updated row text when the canvas becomes current again.
            repaint();
        }

    }

    /**
     * previous is the screen that goBack returns to. The layout must be computed before the timer
     * starts, because repaints read visibleItems and headerY.
     */
    public LogEntryCanvas(Canvas previous) {
        String[] landscapeMessage = {"This application does ", "not support Landscape mode", " please shift your device ", " to Portrait mode."};
        this.previous = previous;
        this.setFullScreenMode(true);
        labelWidth = Resources.boldFont.stringWidth("XXXXXXXXXXXX");
        form.addCommand(doneCommand);
        form.setCommandListener(this);
        computeLayout();
        startTimer();
    }

    /**
     * Each call counts up, and at AdManager.getRefreshTicks() calls it resets and reloads the ads.
     * serviceRepaints then forces the frame to be drawn before returning.
     */
    public final void tick() {
        updateCount++;
        if (updateCount == AdManager.getRefreshTicks()) {
            updateCount = 0;
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        repaint();
        serviceRepaints();
    }

    /**
     * The null check keeps showNotify from adding a second timer while one runs. The task gets
     * this canvas and fires after 1000 ms, then every 1000 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new LogEntryTickTask(this), 1000L, 1000L);
        }
    }

    /**
     * headerY leaves 10 pixels below the header; listHeight takes away the header area, the title
     * row, the footer row and 10 more. For example, height 160, header 30 and font 16 give
     * listHeight 78 and visibleItems 78 / 23 = 3, so maxScroll = 2.
     */
    private void computeLayout() {
        margin = 2;
        headerY = Resources.headerHeight + 10;
        listHeight = getHeight() - (headerY + 2 * Resources.boldFontHeight + 10);
        visibleItems = (byte) (listHeight / (Resources.boldFontHeight + 7));
        System.out.println(new StringBuffer().append("no. of vertical items: ").append(visibleItems).toString());
        maxScroll = (byte) (labels.length - visibleItems);
        // Every layout pass scrolls back to the top; sizeChanged scrolls again afterwards.
        scrollOffset = 0;
    }

    /**
     * After a new layout, scrolls so the selected row is the last one visible, then clamps into
     * 0..maxScroll. A negative maxScroll first drops scrollOffset below zero, and the last check
     * raises it back to 0.
     */
    public final void sizeChanged(int width, int height) {
        getWidth();
        computeLayout();
        if (selected >= visibleItems) {
            scrollOffset = (byte) ((selected - visibleItems) + 1);
        }
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        repaint();
    }

    /**
     * Only date, systolic and diastolic are required: the loop stops at values.length - 2, and the
     * first empty row sets status to its index and returns without saving.
     */
    private void saveRecord() {
        for (byte k = 0; k < values.length - 2; k++) {
            if (values[k].length() <= 0) {
                showStatus = true;
                status = k;
                return;
            }
        }

        // Every field is followed by '@', including empty ones, so a record without pulse or note
        // ends in "@@@" after the diastolic value.
        String bpData = "";
        for (int i = 0; i < rawValues.length; i++) {
            bpData += rawValues[i] + "@";
            System.out.println("str:" + bpData);
        }

        // A true result means the store is full, shown as status 5; otherwise status 4 reports
        // success.
        boolean isFull = Resources.bpTracker.addRecord(bpData);
        if (isFull) {
            showStatus = true;
            status = 5;
        } else {
            showStatus = true;
            status = 4;
        }
        System.gc();
    }

    /**
     * Draws back to front: background, header, title, scrollbar, rows, footer, popups and, last,
     * the ads on top. The first row sits one row height below headerY, under the "Log New Entry"
     * title.
     */
    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        int screenWidth = getWidth();

        g.setGrayScale(255);
        g.fillRect(0, 0, getWidth(), getHeight());
        drawHeader(g);

        g.setFont(Resources.boldFont);
        int y = headerY;
        g.setColor(0xbf0000);
        g.setFont(Resources.boldFont);
        g.drawString("Log New Entry ", margin - 2, y, Graphics.TOP | Graphics.LEFT);
        y += Resources.boldFontHeight + 7;
        int totalVisible = Math.min(visibleItems, labels.length);
        int firstVisible = scrollOffset;
        int scrollBarRightShift = 0;
        // The bar is as tall as the visible rows and split into maxScroll + 1 parts; the thumb
        // sits at part scrollOffset. For example, a height of 70 split 3 ways gives parts of 23,
        // and the thumb gets the remainder 1, so it is 24 tall.
        if (maxScroll > 0) {
            // Moves the bar 4 pixels in from the right edge and shortens the highlight by the same
            // amount.
            scrollBarRightShift = 4;
            int totalScrollHeight = visibleItems * (Resources.boldFontHeight + 7);
            int segmentHeight = totalScrollHeight / (maxScroll + 1);
            int remainder = totalScrollHeight % (maxScroll + 1);
            g.setColor(255, 255, 255);
            g.fillRect(getWidth() - scrollBarRightShift - 4, y, 4, totalScrollHeight);
            g.setColor(210, 210, 210);
            g.drawRect(getWidth() - scrollBarRightShift - 4, y, 4, totalScrollHeight);
            g.setColor(122, 122, 254);
            g.fillRect(getWidth() - scrollBarRightShift - 4, y + firstVisible * segmentHeight, 4, segmentHeight + remainder);

        }

        // Row i shows label scrollOffset + i, because firstVisible goes up by one each pass.
        for (int i = 0; i < totalVisible; i++) {
            int index = firstVisible;
            // The value starts just after this row's own label, so it does not line up across
            // rows.
            labelWidth = Resources.boldFont.stringWidth(labels[index]);
            // When an ad is selected (5 or 6), no row matches, so no row is highlighted.
            if (selected == index) {
                g.setColor(0xffecec);
                g.fillRoundRect(margin - 2, y, screenWidth - (2 * margin - 4) - scrollBarRightShift, Resources.boldFontHeight + 6, 6, 6);
                g.setColor(0xffb7b7);
                // The outline boxes start at the value column and are screenWidth wide, so the
                // right edge is cut off by the screen.
                g.drawRoundRect((labelWidth + margin) - 2, y, screenWidth, Resources.boldFontHeight + 6, 12, 12);
                g.setColor(232, 0, 0);
                g.drawRoundRect((labelWidth + margin), y - 2, screenWidth, Resources.boldFontHeight + 10, 14, 14);
                g.drawRoundRect((labelWidth + margin) - 1, y - 1, screenWidth, Resources.boldFontHeight + 8, 16, 16);
                g.drawString(values[index], (labelWidth + margin) + 1, y + 2, Graphics.TOP | Graphics.LEFT);
                g.drawString(labels[index], margin + 1, y + 2, Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0x373737);
                g.drawString(values[index], (labelWidth + margin) + 1, y + 2, Graphics.TOP | Graphics.LEFT);
                g.drawString(labels[index], margin + 1, y + 2, Graphics.TOP | Graphics.LEFT);
            }
            y += Resources.boldFontHeight + 7;
            firstVisible++;
        }

        drawFooter(g);
        if (showStatus) {
            drawStatus(status, g);
        }
        if (mode == 1) {
            drawConfirmation(g);
        }
        // Resets the clip to the whole screen before the ads are drawn.
        g.setClip(0, 0, getWidth(), getHeight());

        // Passes AdManager the screen size and a y value just above the footer strip; each ad is
        // then given a height of 25.
        AdManager.setBounds(getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
        if (AdManager.isEnabled()) {
            AdManager.setTopAdSize(AdManager.getTopAdWidth(), 25);
            AdManager.paintTopAd(g);
            AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 25);
            AdManager.paintBottomAd(g);
        }
    }

    /**
     * Fills the header band, underlines it with two red lines, and draws the title to the right of
     * the icon.
     */
    private void drawHeader(Graphics g) {
        g.setColor(255, 235, 235);
        g.fillRect(0, 0, getWidth(), Resources.headerHeight + 1);
        g.setColor(232, 0, 0);
        g.drawLine(0, Resources.headerHeight + 1, getWidth(), Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, getWidth(), Resources.headerHeight + 2);
        g.drawImage(Resources.bpIcon, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(176, 0, 0);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.bpTitle, Resources.bpIcon.getWidth() + 3, 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * "Save" sits on the left and "Back" on the right, matching the -6 and -7 keys that
     * handleInput treats as save and back.
     */
    private void drawFooter(Graphics g) {
        g.setColor(255, 235, 235);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString("Save", 1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Draws the popup for a status code, centred on a box three small-font lines tall. For codes 0
     * to 3 it also changes selected and scrollOffset, so painting moves the cursor.
     */
    private void drawStatus(byte statusCode, Graphics g) {
        int y = (getHeight() - (Resources.smallFontHeight + 2) * 3) / 2;
        String message = "";
        boolean missingField = false;
        switch (statusCode) {
            case 0:
                message = "Date not Entered ";
                missingField = true;
                break;
            case 1:
                message = "Systolic Reading not Entered ";
                missingField = true;
                break;
            case 2:
                message = "Diastolic Reading not Entered ";
                missingField = true;
                break;
            case 3:
                message = "Note is not Entered ";
                missingField = true;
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
        // move the selection to the field that is still empty
        if (missingField) {
            selected = statusCode;
            if (selected >= visibleItems) {
                // Puts the selected row at the bottom of the visible window; for example, row 3
                // with 3 visible rows gives offset 1.
                scrollOffset = (byte) (selected - visibleItems + 1);
                if (scrollOffset > maxScroll) {
                    scrollOffset = maxScroll;
                }
            } else {
                scrollOffset = 0;
            }
        }
        g.setFont(Resources.smallFont);
        int messageWidth = Resources.smallFont.stringWidth(message);
        int x = (getWidth() - messageWidth) / 2;
        g.setColor(255, 210, 210);
        g.fillRoundRect(x - 6, y - 5, messageWidth + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
        g.setColor(176, 0, 0);
        g.drawRoundRect(x - 6, y - 5, messageWidth + 12, (Resources.smallFontHeight + 2) * 3, 14, 14);
        g.setGrayScale(0);
        g.drawString(message, x, y, Graphics.TOP | Graphics.LEFT);
        int buttonY = y + Resources.smallFontHeight + 4;
        // The button width comes from the padded label, so the button fits the text drawn in it.
        int okWidth = Resources.smallFont.stringWidth("   OK   ");
        int buttonWidth = okWidth + 4 + 4;
        g.setColor(176, 0, 0);
        g.fillRoundRect((getWidth() - buttonWidth) / 2 - 2, buttonY, okWidth + 4, Resources.smallFontHeight + 3, 5, 7);
        g.setColor(255, 255, 255);
        g.drawString("   Ok   ", (getWidth() - buttonWidth) / 2, buttonY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The box is four lines tall but centred as if it were six. Its width comes from the first
     * line, the longer of the two.
     */
    private void drawConfirmation(Graphics g) {
        g.setFont(Resources.smallFont);
        int y = (getHeight() - (Resources.smallFontHeight + 2) * 6) / 2;
        g.setColor(255, 210, 210);
        String line1 = "Do you want to save";
        String line2 = "the Record?";
        g.setFont(Resources.smallFont);
        int textWidth = Resources.smallFont.stringWidth(line1);
        int x = (getWidth() - textWidth) / 2;
        g.fillRoundRect(x - 6, y - 5, textWidth + 12, (Resources.smallFontHeight + 2) * 4, 14, 14);
        g.setColor(176, 0, 0);
        g.drawRoundRect(x - 6, y - 5, textWidth + 12, (Resources.smallFontHeight + 2) * 4, 14, 14);
        g.setGrayScale(0);
        g.drawString(line1, x, y, Graphics.TOP | Graphics.LEFT);
        int line2Y = y + Resources.smallFontHeight + 1;
        g.drawString(line2, x, line2Y, Graphics.TOP | Graphics.LEFT);
        g.setFont(Resources.boldFont);
        int buttonY = line2Y + Resources.smallFontHeight + 4;
        int yesWidth = Resources.boldFont.stringWidth("Yes");
        // Room for two buttons as wide as "Yes" plus padding, with a 5-pixel gap; No reuses the
        // Yes width, so both buttons are the same size.
        int buttonsWidth = (yesWidth + 4 + 4) * 2 + 5;
        // The chosen button is drawn filled red with white text, and the other pale with black
        // text.
        switch (confirmChoice) {
            case 0:
                g.setColor(176, 0, 0);
                g.fillRoundRect((getWidth() - buttonsWidth) / 2 - 2, buttonY, yesWidth + 4, Resources.boldFontHeight + 3, 5, 7);
                g.setColor(255, 255, 255);
                g.drawString("Yes", (getWidth() - buttonsWidth) / 2, buttonY, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 210, 210);
                g.fillRect((getWidth() - buttonsWidth) / 2 - 2 + yesWidth + 4 + 5, buttonY, yesWidth + 4, Resources.boldFontHeight + 3);
                g.setColor(0);
                g.drawString(" No", (getWidth() - buttonsWidth) / 2 + yesWidth + 4 + 5, buttonY, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.setColor(255, 210, 210);
                g.fillRect((getWidth() - buttonsWidth) / 2 - 2, buttonY, yesWidth + 4, Resources.boldFontHeight + 3);
                g.setColor(0);
                g.drawString("Yes", (getWidth() - buttonsWidth) / 2, buttonY, Graphics.TOP | Graphics.LEFT);
                g.setColor(176, 0, 0);
                g.fillRoundRect((getWidth() - buttonsWidth) / 2 - 2 + yesWidth + 4 + 5, buttonY, yesWidth + 4, Resources.boldFontHeight + 3, 5, 7);
                g.setColor(255, 255, 255);
                g.drawString(" No", (getWidth() - buttonsWidth) / 2 + yesWidth + 4 + 5, buttonY, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }
    }

    /**
     * True if date, systolic or diastolic holds text; pulse and notes alone don't count, so with
     * only a note Back leaves at once without asking.
     */
    private boolean hasData() {
        boolean flag = false;
        for (byte i = 0; i < values.length - 2; i++) {
            if (!values[i].equalsIgnoreCase("")) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * While a popup shows, any key only dismisses it; codes 4, 5 and 6 then leave the screen,
     * while missing-field codes return to editing. Otherwise the key goes to row editing or the
     * confirmation, by mode.
     */
    public final void keyPressed(int keyCode) {
        if (showStatus) {
            showStatus = false;
            if (status >= 4) {
                goBack();
            }
        } else {
            switch (mode) {
                case 0:
                    handleInput(keyCode);
                    break;

                case 1:
                    handleConfirmation(keyCode);
                    break;
            }
        }
        repaint();
    }

    /**
     * Key codes: -5 and 5 select, -2 down, -1 up, -7 back and -6 save; any other code does
     * nothing.
     */
    private void handleInput(int keyCode) {
        switch (keyCode) {
            case -5:
            case Canvas.KEY_NUM5:
                // The form is rebuilt on each open, and inputField is replaced, so commandAction
                // reads the field just added.
                form.deleteAll();
                switch (selected) {
                    case 0:
                        dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);
                        // Starts from the last date chosen, or from the time the canvas was built.
                        long time = Long.parseLong(timestamp);
                        dateField.setDate(new Date(time));
                        form.append(dateField);
                        break;

                    case 1:
                        inputField = new TextField("* Enter the Systolic Reading(mm Hg): ", values[selected], 4, TextField.NUMERIC);
                        form.append(inputField);
                        break;

                    case 2:
                        inputField = new TextField("* Enter the Diastolic Reading(mm Hg): ", values[selected], 4, TextField.NUMERIC);
                        form.append(inputField);
                        break;

                    case 3:
                        inputField = new TextField("Enter the Pulse Rate: ", values[selected], 3, TextField.NUMERIC);
                        form.append(inputField);
                        break;

                    case 4:
                        inputField = new TextField("Enter the Note : ", values[selected], 50, TextField.ANY);
                        form.append(inputField);
                        break;

                    default:
                        break;
                }

                // With an ad selected, selected is 5 or 6, so nothing is added to the form; the
                // form is skipped and the focused ad is opened instead.
                if (!AdManager.isTopFocused() && !AdManager.isBottomFocused()) {
                    Resources.display.setCurrent(form);
                }

                if (AdManager.isTopFocused()) {
                    if (AdManager.hasTopAd()) {
                        System.out.println("--------TOP HIT----");
                        AdManager.openTopAd();
                    }
                } else if (AdManager.isBottomFocused()) {
                    if (AdManager.hasBottomAd()) {
                        System.out.println("----------BOTTOM HIT---");
                        AdManager.openBottomAd();
                    }
                }
                break;

            // Moving down from the last row goes to the bottom ad, else the top ad, else wraps to
            // row 0. The bottom ad then goes to the top ad, and the top ad wraps to row 0. If ads
            // are off while the bottom ad is selected, the key does nothing.
            case -2:
                if (selected == labels.length - 1) {
                    if (AdManager.isEnabled()) {
                        if (AdManager.hasBottomAd()) {
                            if (!AdManager.isBottomFocused()) {
                                AdManager.setBottomFocused(true);
                                AdManager.setTopFocused(false);
                                selected = (byte) labels.length;
                            }
                        } else if (AdManager.hasTopAd()) {
                            if (AdManager.hasTopAd() && !AdManager.isTopFocused()) {
                                AdManager.setTopFocused(true);
                                AdManager.setBottomFocused(false);
                                selected = (byte) (labels.length + 1);
                            }
                        } else {
                            selected = 0;
                            scrollOffset = 0;
                        }

                    } else {
                        selected = 0;
                        scrollOffset = 0;
                    }
                } else if (selected == labels.length) {
                    if (AdManager.isEnabled()) {
                        if (AdManager.hasTopAd()) {
                            if (!AdManager.isTopFocused()) {
                                AdManager.setTopFocused(true);
                                AdManager.setBottomFocused(false);
                                selected = (byte) (labels.length + 1);
                            }
                        } else if (!AdManager.hasTopAd()) {
                            AdManager.setTopFocused(false);
                            AdManager.setBottomFocused(false);
                            selected = 0;
                            scrollOffset = 0;
                        }
                    }
                } else if (selected == labels.length + 1) {
                    AdManager.setTopFocused(false);
                    AdManager.setBottomFocused(false);
                    selected = 0;
                    scrollOffset = 0;
                } else {
                    AdManager.setTopFocused(false);
                    AdManager.setBottomFocused(false);
                    selected++;
                    // Scrolls by one when the selection moves past the last visible row; with 3
                    // visible, going from row 2 to row 3 sets the offset to 1.
                    if (selected >= scrollOffset + visibleItems) {
                        scrollOffset++;
                    }
                }
                break;

            // Mirrors the down key: row 0 goes to the top ad, else the bottom ad, else wraps to
            // the last row. From the top ad it goes to the bottom ad, and from the bottom ad to
            // the last row.
            case -1:
                if (selected == 0) {
                    if (AdManager.isEnabled()) {
                        if (AdManager.hasTopAd()) {
                            if (!AdManager.isTopFocused()) {
                                AdManager.setTopFocused(true);
                                AdManager.setBottomFocused(false);
                                selected = (byte) (labels.length + 1);
                            }
                        } else if (AdManager.hasBottomAd()) {
                            if (AdManager.hasBottomAd() && !AdManager.isBottomFocused()) {
                                AdManager.setBottomFocused(true);
                                AdManager.setTopFocused(false);
                                selected = (byte) labels.length;
                            }
                        } else {
                            selected = (byte) (labels.length - 1);
                            // Scrolls to the end so the last row shows at the bottom; 5 rows with
                            // 3 visible give an offset of 2. The offset is clamped at 0 when every
                            // row fits.
                            scrollOffset = (byte) (labels.length - visibleItems);
                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                        }
                    } else {
                        selected = (byte) (labels.length - 1);
                        scrollOffset = (byte) (labels.length - visibleItems);
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                    }
                } else if (selected == labels.length + 1) {
                    if (AdManager.isEnabled()) {
                        if (AdManager.hasBottomAd()) {
                            if (!AdManager.isBottomFocused()) {
                                AdManager.setBottomFocused(true);
                                AdManager.setTopFocused(false);
                                selected = (byte) labels.length;
                            }
                        } else if (!AdManager.hasBottomAd()) {
                            AdManager.setTopFocused(false);
                            AdManager.setBottomFocused(false);
                            selected = (byte) (labels.length - 1);
                            scrollOffset = (byte) (labels.length - visibleItems);
                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                        }
                    }
                } else if (selected == labels.length) {
                    AdManager.setTopFocused(false);
                    AdManager.setBottomFocused(false);
                    selected = (byte) (labels.length - 1);
                    scrollOffset = (byte) (labels.length - visibleItems);
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                } else {
                    AdManager.setTopFocused(false);
                    AdManager.setBottomFocused(false);
                    selected--;
                    if (selected < scrollOffset) {
                        scrollOffset--;
                    }
                }
                break;

            // If any required row has data, Back asks for confirmation first; otherwise it leaves
            // at once.
            case -7:
                if (hasData()) {
                    mode = 1;
                } else {
                    goBack();
                }
                break;

            case -6:
                // Leaves mode at 0, so if a field is missing the popup points to it and editing
                // goes on.
                saveRecord();
                AdManager.setTopFocused(false);
                AdManager.setBottomFocused(false);
                break;
        }
    }

    /**
     * Select acts on the highlighted button. Yes saves, and after a failed check it returns to
     * editing; No shows status 6, which leaves the screen once dismissed. -4 picks No on the right
     * and -3 picks Yes on the left.
     */
    private void handleConfirmation(int keyCode) {
        System.out.println("Into handle confirmation");
        switch (keyCode) {
            case -5:
                switch (confirmChoice) {
                    case 0:
                        saveRecord();
                        mode = 0;
                        break;

                    case 1:
                        showStatus = true;
                        status = 6;
                        mode = 0;
                        break;
                    default:
                        break;
                }
                break;

            case -4:
                confirmChoice = 1;
                break;

            case -3:
                confirmChoice = 0;
                break;
        }
    }

    /**
     * Clears ad focus and rebuilds the main menu, then shows the canvas given to the constructor.
     */
    private void goBack() {
        AdManager.setTopFocused(false);
        AdManager.setBottomFocused(false);
        System.out.println("BACK NEW LOG ENTRY CANVAS========");
        Resources.midlet.mainMenu.buildMenu();
        Resources.display.setCurrent(previous);
    }

    /**
     * Restarts the timer that hideNotify cancelled.
     */
    protected final void showNotify() {
        startTimer();
    }

    /**
     * A cancelled Timer cannot schedule tasks again, so the field is set to null and startTimer
     * builds a new one.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
