/*
 * Draws a scrollable list of six fixed menu labels between a header and a footer, and lets the
 * selection step past the last label onto a bottom and then a top advertisement managed by
 * AdManager. layout turns the canvas height into a row count and a scroll range. paint draws the
 * rows from scrollOffset on, with a scroll strip when not all labels fit. keyPressed moves
 * selected and scrollOffset together and opens the chosen screen or ad. A Timer from startTimer
 * schedules an UpdateTask every second, is cancelled when the canvas is hidden and is rebuilt when
 * it is shown again.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 *
 * Menu Screen class.
 *
 */
public final class MenuCanvas extends Canvas {
    /**
     * The timer object for running the scheduled tasks.
     */
    private Timer timer;
    /**
     * Represents the seconds added to the timer.
     */
    private int tickCount = 0;
    /**
     * Array for storing the menu options.
     */
    private String[] items = {"History", "Log Entry", "Graph", "Symptoms",
                        "Useful Tips", "Help"
                    };
    /**
     * Represents the x coordinate of the menu options.
     */
    private int menuX;

    /**
     * Y of the top of the list area, 10 pixels below the header; paint starts the first row 3
     * pixels below it.
     */
    private int menuTop;
    /**
     * Height left for rows between menuTop and a band of one bold line plus 5 pixels at the
     * bottom.
     */
    private int listHeight;
    /**
     * Index of the highlighted option; items.length stands for the bottom ad
     * and items.length + 1 for the top ad.
     */
    byte selected = 0;
    /**
     * Number of whole rows of boldFontHeight + 5 pixels that fit in listHeight; for example, with
     * a 20-pixel header, a 15-pixel bold font and a height of 160, menuTop is 30, listHeight is
     * 160 - 50 = 110 and rows are 110 / 20 = 5.
     */
    private byte visibleItems;
    /**
     * Largest first-row index, items.length - visibleItems; with 5 rows it is 6 - 5 = 1, and it is
     * zero or negative when all six labels fit, which paint takes to mean no scroll strip.
     */
    private byte maxScroll;
    /**
     * Index of the label drawn in the top row; the key handlers move it by one when selected
     * leaves the window, and they reset or recompute it when the selection wraps around.
     */
    private byte scrollOffset;
    /**
     * One text screen created here and reused for the Symptoms, Useful Tips and Help options; each
     * option replaces its text before showing it.
     */
    private TextViewCanvas textView;
    /**
     * Screen shown when going back.
     */
    private MainMenuCanvas parent;

    /**
     * Constructor for the class.
     *
     * @param parent screen shown when going back
     */
    public MenuCanvas(MainMenuCanvas parent) {
        String[] landscapeNotice = {"This application does ", "not support Landscape mode", " please shift your device ",
                " to Portrait mode."};
        this.parent = parent;
        setFullScreenMode(true);
        // Runs after setFullScreenMode so that getHeight is read in full-screen mode; paint and
        // the key handlers rely on the row count and scroll range that layout sets.
        layout();
        textView = new TextViewCanvas(this);
        // Starts the schedule right away; the null check in startTimer stops showNotify from
        // adding a second task while this timer exists.
        startTimer();
    }

    /**
     * Tick function for timer method.
     */
    public final void tick() {
        // tickCount counts calls to tick. With a refresh interval of 30, the 30th call refreshes
        // the ads and resets the count to 0, so a refresh follows every 30 calls.
        tickCount++;
        if (tickCount == AdManager.getRefreshInterval()) {
            tickCount = 0;
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        // serviceRepaints waits for the pending repaint, so the screen, including any refreshed
        // ads, is drawn before tick returns.
        repaint();
        serviceRepaints();
    }

    /**
     * Starts the timer.
     */
    private void startTimer() {
        // The null check stops a second Timer from being made when both the constructor and
        // showNotify call this method.
        if (timer == null) {
            timer = new Timer();
            // First run after 1000 ms, then every 1000 ms.
            timer.schedule(new UpdateTask(this), 1000l, 1000l);
        }
    }

    private void layout() {
        menuX = 8;
        menuTop = Resources.headerHeight + 10;
        listHeight = getHeight() - (menuTop + Resources.boldFontHeight + 5);
        visibleItems = (byte)(listHeight / (Resources.boldFontHeight + 5));
        System.out.println("no. of vertical items: " + visibleItems);
        maxScroll = (byte)(items.length - visibleItems);
        // Layout always restarts the list at the first label; sizeChanged then moves the offset so
        // the selection stays visible.
        scrollOffset = 0;
    }

    /**
     * Paints the menu screen.
     *
     * @param g graphics object for painting the screen
     */
    public final void paint(Graphics g) {
        this.setFullScreenMode(true);
        int screenWidth = getWidth();
        // Clearing the screen.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, getHeight());
        // draw header
        g.setColor(255, 235, 235);
        g.fillRect(0, 0, getWidth(), Resources.headerHeight + 1);
        g.setColor(232, 0, 0);
        g.drawLine(0, Resources.headerHeight + 1, getWidth(), Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, getWidth(), Resources.headerHeight + 2);
        g.drawImage(Resources.bpIcon, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(176, 0, 0);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.bpTitle, Resources.bpIcon.getWidth() + 3, 2, Graphics.TOP | Graphics.LEFT);
        g.setFont(Resources.boldFont);
        int y;
        y =menuTop+3;
        // Caps the rows drawn at the six labels when more rows would fit; rows are taken from
        // scrollOffset onward.
        int visible = Math.min(visibleItems, items.length);
        int i = scrollOffset;
        int scrollStripWidth = 0;
        g.setColor(0);
        // The strip appears only when some labels fall outside the window.
        if(maxScroll > 0) {
            scrollStripWidth = 4;
            int trackHeight = (Resources.boldFontHeight + 5) * visibleItems;
            // The track is split into maxScroll + 1 segments, one for each possible offset; with 5
            // rows of 20 pixels and maxScroll 1, the track is 100 pixels, each segment is 50, and
            // offset 1 puts the thumb 50 pixels down.
            int segmentHeight = trackHeight / (maxScroll + 1);
            int remainder = trackHeight % (maxScroll + 1);
            g.setColor(0xffffff);
            g.fillRect(getWidth() - scrollStripWidth - 2, y - 1, scrollStripWidth, trackHeight);
            g.setColor(210, 210, 210);
            g.drawRect(getWidth() - scrollStripWidth - 2, y - 1, scrollStripWidth, trackHeight);
            g.setColor(255, 132, 132);
            // The remainder is added to the thumb height, so at the last offset the thumb ends
            // exactly at the bottom of the track: maxScroll * segment + segment + remainder equals
            // trackHeight.
            g.fillRect(getWidth() - scrollStripWidth - 2, y - 1 + (i * segmentHeight), scrollStripWidth + 1, segmentHeight + remainder);
        }
        for (int j = 0; j < visible; j++) {
            // Only label indices can match here; the ad indices items.length and items.length + 1
            // never equal a drawn row, so no label is highlighted while an ad is selected.
            if(selected == i) {
                // Setting highligting of the selected option.
                g.setColor(255, 236, 236);
                // The highlight boxes move left and shrink by the strip width so they clear the
                // scroll strip, while the label text stays at menuX + 5.
                g.fillRoundRect(menuX-1-scrollStripWidth,y, screenWidth-(menuX*2-2)-scrollStripWidth,Resources.boldFontHeight+4, 6, 6);
                g.setColor(255, 187, 187);
                g.drawRoundRect(menuX-1-scrollStripWidth, y, screenWidth-(menuX*2-2)-scrollStripWidth, Resources.boldFontHeight+4, 6, 6);
                g.setColor(232, 0, 0);
                // Two rounded outlines, one pixel apart, form the red border around the
                // highlighted row.
                g.drawRoundRect(menuX-2-scrollStripWidth, y-2, screenWidth-(menuX*2-4)-scrollStripWidth, Resources.boldFontHeight+8, 8, 8);
                g.drawRoundRect(menuX-3-scrollStripWidth, y-1, screenWidth-(menuX*2-6)-scrollStripWidth,Resources.boldFontHeight+6, 10, 10);
                g.drawString(items[i], menuX+5, y+2, Graphics.TOP|Graphics.LEFT);
            } else {
                g.setColor(50, 50, 50);
                g.drawString(items[i], menuX+5, y+2, Graphics.TOP|Graphics.LEFT);
            }
            // Moving the y coordinate to the next option.
            y = y + (Resources.boldFontHeight + 5);
            i++;
        }
        // draw footer
        g.setColor(255, 235, 235);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString("Select", 1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        // Widens the clip to the whole canvas before the ads are painted, whatever region this
        // repaint covers.
        g.setClip(0, 0, getWidth(), getHeight());
        // Gives AdManager the canvas size and, as its last value, the y one pixel above the footer
        // strip, before the top and bottom ad positions are read back.
        AdManager.setScreenArea(getWidth(),getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
        // Ads are positioned and drawn only after AdManager reports them ready; the same check
        // gates ad selection in keyPressed.
        if(AdManager.isAdReady()){
            int paintY = AdManager.getTopAdY();
            AdManager.setTopAdPosition(paintY, 25);
            AdManager.paintTopAd(g);
    
            paintY = AdManager.getBottomAdY();
            AdManager.setBottomAdPosition(paintY, 25);
            AdManager.paintBottomAd(g);
        }
    }

    /**
     * Handles the key events.
     *
     * @param keyCode key code of the pressed key
     */
    public final void keyPressed(int keyCode) {
        // Every key ends in the repaint below, whether or not it matched a case.
        switch (keyCode) {
            // Key -7 returns to the parent screen and clears both ad selection flags so no ad
            // stays selected there.
            case -7:
                Resources.display.setCurrent(parent);
                AdManager.setTopAdSelected(false);
                AdManager.setBottomAdSelected(false);
                break;
            // KEY_NUM5, -6 and -5 share one action: open the selected ad if one is selected and
            // present, then open the screen for the selected label.
            case Canvas.KEY_NUM5:
            case -6:
            case -5:
                if(AdManager.isTopAdSelected()){
                    if(AdManager.hasTopAd()){
                        AdManager.openTopAd();
                    }
                }
                else if(AdManager.isBottomAdSelected()){
                    if(AdManager.hasBottomAd()){
                        AdManager.openBottomAd();
                    }
                }
                // This switch runs even after an ad has been opened; the ad indices 6 and 7 match
                // no case, so in that state only the ad opens.
                switch (selected) {
                    case 0:
                        // Each of the first three options builds a new screen with this canvas as
                        // its parent, then requests garbage collection.
                        LogCanvas logCanvas = new LogCanvas(this);
                        Resources.display.setCurrent(logCanvas);
                        System.gc();
                        break;
                    case 1:
                        LogEntryCanvas logEntryCanvas = new LogEntryCanvas(this);
                        Resources.display.setCurrent(logEntryCanvas);
                        System.gc();
                        break;
                    case 2:
                        GraphCanvas graphCanvas = new GraphCanvas(this);
                        Resources.display.setCurrent(graphCanvas);
                        System.gc();
                        break;
                    case 3:
                        // The symptom, tip and help texts all go through the shared textView;
                        // setText rewraps the text and resets its scroll to the top.
                        textView.setText(" \n \n  SYMPTOMS OF HIGH BLOOD PRESSURE  \n \n High blood pressure typically has no symptoms, that is why "
                        + "it is called as Silent killer.  \n Although there are many coincidental symptoms that are widely believed to be associated with high blood pressure. \n These are: \n "
                        + "Headaches, especially pulsating headaches behind the eyes that occur early in the morning, Visual disturbances, Nausea, "
                        + "Irregular Heartbeat and Pounding in Chest/Ears/Neck and Difficulty in Breathing. \n \n SYMPTOMS OF LOW BLOOD PRESSURE \n "
                        + "Symptoms of Low blood pressure may include :  \n Dizziness,  Fainting,  Changes in the state of the mind such as confusion, anxiety, difficulty in "
                        + "concentrating, Nausea, Sudden feeling of cold and clammy feet and hands, Everything suddenly goes dark, Irritation towards noise. \n \n NOTE: \n Anyone can get high blood pressure. "
                        + "But, some people have a greater chance of having it because of things they can’t change. These are: \n "
                        + "1. Age: The chance of having high blood pressure increases as you get older. \n 2. Gender: Before age 55, men have a greater chance of having high blood pressure. Women are "
                        + "more likely to have high blood pressure after menopause. \n 3. Family history: High blood pressure tends to run in some families. \n 4. Race: African-Americans are at increased "
                        + "risk for high blood pressure. \n \n  \n \n ");
                        Resources.display.setCurrent(textView);
                        break;

                    case 4:
                        textView.setText(" \n \n USEFUL TIPS  \n \n 1. Know your blood pressure: Have it checked regularly. \n \n 2. Know what your weight should be: "
                        + "Use BMI tool (Body Mass Index) to calculate what body weight you should have according to your age. Check with your doctor for more details. \n \n"
                        + " 3. Don't use too much salt in cooking or at meals. Avoid salty foods. \n \n 4. Limit alcohol intake: Consumption of alcohol increases chances of high blood pressure. \n \n "
                        + "5. Add fresh vegetables, fruits, nuts, grains and low-fat dairy food in your diet. Your doctor should help you in preparing diet plan. "
                        + "Follow diet plan to reduce high blood pressure. \n \n 6. Take your medicine exactly as prescribed. Don't run out of pills even for a single day. \n \n"
                        + " 7. Follow your doctor's advice about physical activity. \n \n 8. Quit smoking. \n \n 9. Note your BP readings and share with your Doctor. \n \n "
                        + "10.Manage stress: People react to stress in different ways. For some, stress can cause their blood pressure to go up. Talk to your doctor about how you can lower stress. "
                        + "Exercise and getting a good night’s sleep can help. \n \n  \n \n ");
                        Resources.display.setCurrent(textView);
                        break;

                    case 5:
                        textView.setText(" \n \nLog Entries: Record your daily Systolic and Diastolic pressures along with the pulse rates. \n \n "
                  +"History: Track your Blood Pressure log entries. \n \n "
                        +"Graph: View the graphical representation of your Systolic and Diastolic pressures . \n \n "
                        +"Symptoms: Displays Common symptoms for High Blood pressure and Low Blood pressure . \n \n "
                        +"Useful tips: Displays Useful tips to keep your blood pressure in control. \n \n  \n \n ");
                        Resources.display.setCurrent(textView);
                        break;

                }
                break;
            // Key -2 advances the selection through the labels, then from the last label to the
            // bottom ad, then to the top ad, then back to the first label; an absent ad is
            // skipped.
            case -2:
                // From the last label with ads ready, go to the bottom ad, or to the top ad if
                // there is no bottom ad; with ads not ready, wrap to the first label. If ads are
                // ready but neither can be chosen, the selection stays where it is.
                if(selected==items.length-1){
                    if(AdManager.isAdReady()){
                        if(AdManager.hasBottomAd()){
                            if(AdManager.isBottomAdSelected()){
                             // do nothin..

                            }
                            else{
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                                selected =(byte)(items.length);
                            }
                        }
                        else if(AdManager.hasBottomAd()==false){
                            if(AdManager.hasTopAd() && AdManager.isTopAdSelected()==false){
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                                selected =(byte)(items.length+1);
                            }
                        }
                    }
                    else{
                        selected=0;
                        scrollOffset =0;
                    }
                }
                else if(selected==items.length){

                    if(AdManager.isAdReady()){
                        if(AdManager.hasTopAd()){
                            if(AdManager.isTopAdSelected()){
                             // do nothin..
                            }
                            else {
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                                selected =(byte)(items.length+1);
                            }
                        }
                        else if(AdManager.hasTopAd()==false){
                            AdManager.setTopAdSelected(false);
                            AdManager.setBottomAdSelected(false);
                            selected=0;
                            scrollOffset =0;
                        }
                    }

                }
                else if(selected==items.length+1){
                        AdManager.setTopAdSelected(false);
                        AdManager.setBottomAdSelected(false);
                        selected=0;
                        scrollOffset =0;
                    
                }
                else{
                    AdManager.setTopAdSelected(false);
                    AdManager.setBottomAdSelected(false);
                    // Moving between labels clears the ad flags. scrollOffset grows by one when
                    // selected passes the last visible row: with 5 rows and offset 0, going from 4
                    // to 5 makes the offset 1.
                    selected++;
                    if(selected >= scrollOffset+visibleItems) {
                        scrollOffset++;
                    }
                  
            }
                break;
            // Key -1 walks the same cycle in reverse: from the first label to the top ad, then to
            // the bottom ad, then to the last label.
            case -1:
                // From the first label with ads ready, select the top ad, or the bottom ad if
                // there is no top ad; with ads not ready, wrap to the last label.
                if(selected==0){
                    if(AdManager.isAdReady()){
                        if(AdManager.hasTopAd()){
                            if(AdManager.isTopAdSelected()){
                             // do nothin..
                            }
                            else {
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                                selected =(byte)(items.length+1);
                            }
                        }
                        else if(AdManager.hasTopAd()==false){
                            if(AdManager.hasBottomAd() && AdManager.isBottomAdSelected()==false){
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                                selected =(byte)(items.length);
                            }
                        }
                    }
                    else{
                        selected=(byte)(items.length-1);
                        // Scrolls so the last label sits in the bottom row; with 5 rows this is 6
                        // - 5 = 1, and when all labels fit, the negative result is clamped to 0.
                        scrollOffset=(byte)(items.length-visibleItems);
                        if (scrollOffset < 0) scrollOffset = 0;
                    }
                }
                else if(selected==items.length+1){
                    if(AdManager.isAdReady()){
                        if(AdManager.hasBottomAd()){
                            if(AdManager.isBottomAdSelected()){
                             // do nothin..

                            }
                            else{
                                AdManager.setBottomAdSelected(true);
                                AdManager.setTopAdSelected(false);
                                selected =(byte)(items.length);
                            }
                        }
                        else  if(AdManager.hasBottomAd()==false){
                            AdManager.setTopAdSelected(false);
                            AdManager.setBottomAdSelected(false);
                            selected =(byte)(items.length-1);
                            scrollOffset=(byte) (items.length-visibleItems);
                            if (scrollOffset < 0) scrollOffset = 0;
                        }
                    }
                }
                else if(selected==items.length){
                    AdManager.setTopAdSelected(false);
                    AdManager.setBottomAdSelected(false);
                    selected=(byte)(items.length-1);
                    scrollOffset=(byte)(items.length-visibleItems);
                    if (scrollOffset < 0) scrollOffset = 0;
                }
                else{
                    AdManager.setTopAdSelected(false);
                    AdManager.setBottomAdSelected(false);
                    // Stepping up between labels scrolls back one row when selected moves above
                    // the first visible row.
                    selected--;
                    if(selected < scrollOffset) {
                        scrollOffset--;
                    }
                }
                break;
        }
        repaint();
    }

    /**
     * Recomputes the layout when the screen size changes.
     */
    public final void sizeChanged(int width, int height) {
        int w = getWidth();
        // layout resets scrollOffset to 0, so the offset is rebuilt to keep selected in the bottom
        // row: with selected 5 and 4 rows, it becomes 5 - 4 + 1 = 2.
        layout();
        if (selected >= visibleItems) {
            scrollOffset = (byte)(selected - visibleItems  + 1);
        }
        // Clamps the offset to 0..maxScroll; an ad index such as 7 with 4 rows would give 4, which
        // is cut back to maxScroll 2.
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        if (scrollOffset < 0) scrollOffset = 0;
        repaint();
    }

    /**
     * Schedules the poll task.
     */
    protected final void showNotify() {
        // Restarts the schedule when the canvas becomes visible again.
        startTimer();
    }

    /**
     * Stops the poll task.
     */
    protected final void hideNotify() {
        // A cancelled Timer cannot schedule again, so the field is cleared and startTimer then
        // builds a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
