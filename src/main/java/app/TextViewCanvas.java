/*
 * Shows text wrapped into lines by LineWrapper, drawn from scrollOffset with a scroll strip when
 * it runs past the screen, under the same header, footer and two ads as the menu. setText must run
 * before any layout or resize, because it creates the wrapper and the line list that layout and
 * sizeChanged read. keyPressed and keyRepeated both go through handleKey, which scrolls, selects
 * or opens an ad, or returns to the parent. A Timer schedules a PollTask every second; it is
 * cancelled on hide and rebuilt on show.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 *
 * Text View Screen class.
 *
 */
public final class TextViewCanvas extends Canvas {
    /**
     * Null whenever no schedule is running; startTimer and hideNotify rely on this.
     */
    private Timer timer;
    /**
     * Calls to tick since the last ad refresh.
     */
    private int tickCount = 0;
    /**
     * String to contain the text.
     */
    private String text = "";
    /**
     * Font for painting the text.
     */
    private static Font font = Resources.smallFont;
    /**
     * LineWrapper object required for wrapping.
     */
    private LineWrapper wrapper;
    /**
     * Represents the x coordinate of the text.
     */
    private int textX = 3;
    /**
     * Used to contain the y coordinate of the line to be painted.
     */
    private int textY = Resources.headerHeight+10;
    /**
     * Line that acts as the cursor; it starts at the last visible row, so the first -2 press
     * already scrolls.
     */
    private int selectedLine;
    /**
     * Wrapped lines as Strings, replaced on each setText call or size change.
     */
    private Vector lines;
    private int lineCount;
    /**
     * Lines that fit, (height - 45) / (font height + 2); for example, a height of 320 and a
     * 12-pixel font give 275 / 14 = 19.
     */
    private int visibleLines;
    /**
     * lineCount - visibleLines; 30 wrapped lines in 19 rows give 11, and zero or less means no
     * scroll strip.
     */
    private int scrollMax;
    /**
     * Index of the first line drawn.
     */
    private int scrollOffset;
    /**
     * Screen restored by key -7.
     */
    private Canvas parent;

    /**
     * Constructor for the class.
     *
     * @param parentIn screen shown when going back
     */
    public TextViewCanvas(Canvas parentIn) {
        String[] landscapeNotice = {"This application does ", "not support Landscape mode", " please shift your device ",
                " to Portrait mode."};
        parent = parentIn;
        setFullScreenMode(true);
        startTimer();
    }

    public final void tick() {
        tickCount++;
        // Same counting as the menu: only the call whose count equals the refresh interval
        // refreshes the ads and resets the count to 0.
        if (tickCount == AdManager.getRefreshInterval()) {
            tickCount = 0;
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        repaint();
        serviceRepaints();
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // First run after 1000 ms, then every 1000 ms.
            timer.schedule(new PollTask(this), 1000l, 1000l);
        }
    }

    /**
     * Used for setting the new text onto a new screen.
     *
     * @param text msg which is supposed to be written
     */
    public final void setText(String text) {
        this.text = text;
        // A new wrapper is made for each text; lines are wrapped to the canvas width minus 10
        // pixels.
        wrapper = new LineWrapper();
        wrapper.wrap(this.text, getWidth() - 10, font);
        lines=wrapper.getLines();
        // Resets scrolling to the top for every new text.
        layout();
    }


    private void layout() {
        // get number of lines to display
        lineCount = lines.size();
        textY =Resources.headerHeight+10;
        visibleLines = ((getHeight() - 45) / (font.getHeight() + 2));
        selectedLine  = visibleLines - 1;
        scrollMax = lineCount - visibleLines;
        scrollOffset = 0;
    }

    /**
     * Resets the text wrapper if the user interface changes.
     *
     * @param width new width of the canvas
     * @param height new height of the canvas
     */
    public final void sizeChanged(int width, int height) {
        int w = getWidth();
        // Rewraps the current text at the new width; layout then recounts the lines and returns to
        // the top.
        wrapper.wrap(text, getWidth() - 10, font);
        lines =wrapper.getLines();
        layout();
        repaint();
    }

    /**
     * Paints the text view canvas.
     *
     * @param g graphics object for painting
     */
    public final void paint(Graphics g) {
        // Clearing the screen.
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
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
        g.setFont(font);
        textX = 3;
        textY =Resources.boldFontHeight+10;
        // When the text is shorter than the window, only lineCount rows are drawn.
        int lines2Show = Math.min(visibleLines, lineCount);
        int top = scrollOffset;

        if(scrollMax > 0) {
            int trackHeight = (font.getHeight() + 2) * visibleLines;
            // One track segment per offset from 0 to scrollMax; the remainder is added to the
            // thumb so that at offset scrollMax it ends at the bottom of the track.
            int segmentHeight = trackHeight / (scrollMax + 1);
            int remainder = trackHeight % (scrollMax + 1);
            g.setColor(0xffffff);
            g.fillRect(getWidth() - 4 - 3, textY, 4, trackHeight);
            g.setColor(210, 210, 210);
            g.drawRect(getWidth() - 4 - 3, textY, 4, trackHeight);
            g.setColor(255, 132, 132);
            g.fillRect(getWidth() - 4 - 3, textY + (top * segmentHeight), 4, segmentHeight + remainder);
        }
        g.setColor(0);
        // Draws consecutive lines from scrollOffset, spaced one font height plus 2 pixels apart.
        for (int j = 0; j < lines2Show; j++) {
            g.drawString((String) lines.elementAt(top), textX,
                         textY, Graphics.TOP | Graphics.LEFT);
                         textY = textY + font.getHeight() + 2;
                         top++;
        }
        // draw footer
        g.setColor(255, 235, 235);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString("Back", getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
        // Widens the clip to the whole canvas before the ads are painted.
        g.setClip(0, 0, getWidth(), getHeight());
        AdManager.setScreenArea(getWidth(),getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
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
     * Key events are handled here.
     *
     * @param keyCode key code of the pressed key
     */
    public final void keyRepeated(int keyCode) {
         System.out.println("Appearing in key repeated: ");
        // A held key repeats the same handling as a single press, so scrolling continues while the
        // key is down.
        handleKey(keyCode);
    }

    private void handleKey(int keyCode) {



        switch (keyCode) {
            // Key -7 clears both ad flags before returning to the parent, so no ad stays selected.
            case -7:
                AdManager.setTopAdSelected(false);
                AdManager.setBottomAdSelected(false);
                Resources.display.setCurrent(parent);
                break;
             // Only -5 opens an ad here, and only if the selected ad is present.
             case -5:
                if(AdManager.isTopAdSelected()){
                    if(AdManager.hasTopAd()){
                        System.out.println("--------TOP HIT----");
                        AdManager.openTopAd();
                    }
                }
                 else if(AdManager.isBottomAdSelected()){
                    if(AdManager.hasBottomAd()){
                        System.out.println("----------BOTTOM HIT---");
                        AdManager.openBottomAd();
                    }
                }
                break;
            case -2:
                 // Scrolling happens only when the text overflows, and selectedLine stops at the
                 // last line, which leaves scrollOffset at scrollMax. For 30 lines in 19 rows, the
                 // cursor starts at 18, and the first press makes it 19 and the offset 1.
                 if(lineCount>visibleLines) {
                    if(selectedLine==lineCount-1) {
                        selectedLine = lineCount - 1;
                    }
                    else {
                        selectedLine++;
                        if(selectedLine >= scrollOffset+visibleLines) {
                            scrollOffset++;
                        }
                    }
                }
                 // Each -2 press also selects the bottom ad when ads are ready and a bottom ad
                 // exists, while scrolling goes on as well.
                 if(AdManager.isAdReady()){
                    if(AdManager.hasBottomAd()){
                        if(AdManager.isBottomAdSelected()==false){
                            AdManager.setBottomAdSelected(true);
                            AdManager.setTopAdSelected(false);
                        }
                    }
                }

                break;
            case -1:
                if(lineCount>visibleLines) {
                    if(selectedLine==(visibleLines-1)) {
                        selectedLine = (byte)(visibleLines - 1);
                    }
                    else {
                        selectedLine--;
                        if(selectedLine < scrollOffset+visibleLines) {
                            scrollOffset--;
                        }
                    }
                }
                // Each -1 press likewise selects the top ad when ads are ready and a top ad
                // exists.
                if(AdManager.isAdReady()){
                    if(AdManager.hasTopAd()){
                        if(AdManager.isTopAdSelected()==false){
                            AdManager.setTopAdSelected(true);
                            AdManager.setBottomAdSelected(false);
                        }
                    }
                }
                break;
        }
        // Repaints after any key, handled or not.
        repaint();

    }
    public final void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    /**
     * Schedules the poll task.
     */
    protected final void showNotify() {
        startTimer();
    }

    /**
     * Stops the poll task.
     */
    protected final void hideNotify() {
        // A cancelled Timer cannot schedule again, so the field is cleared for startTimer to build
        // a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
