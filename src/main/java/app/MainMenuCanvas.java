/*
 * Draws and drives a full-screen main menu: a header, a scrolling list of tracker entries, a
 * soft-key bar and, when AdManager enables them, top and bottom ads. buildMenu picks one of four
 * item lists from AdManager's extra-item and buy-app answers and records the choice in two static
 * flags. keyPressed reads those flags to map the selected index to a screen or an AdManager call.
 * layoutMenu derives the row geometry that paint and the Up/Down scrolling depend on. Selection
 * can move past the last row into two extra slots, the banner slot at menuItems.length and the
 * interstitial slot at length + 1. While the canvas is shown, a one-second timer counts ticks
 * toward AdManager's ad refresh and forces repaints.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * paint dereferences menuItems, which stays null until buildMenu runs. It also uses listTop and
 * visibleCount, which stay 0 until layoutMenu runs, and with visibleCount 0 no rows are drawn.
 */
public final class MainMenuCanvas extends Canvas {

    /**
     * Non-null only while a schedule is live. hideNotify cancels and clears it so startTimer can
     * build a new one, because a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer timer;
    /**
     * Ticks since the last ad refresh. It goes back to 0 each time it reaches
     * AdManager.getAdRefreshCount().
     */
    private int tickCount = 0;

    /**
     * Horizontal inset of the list text and the highlight box, set to 8 by layoutMenu.
     */
    private int leftMargin;
    /**
     * Y where the list area begins. The first row is drawn 3 px below it.
     */
    private int listTop;
    private int listHeight;
    /**
     * 0 to menuItems.length - 1 selects a list row, menuItems.length is the banner slot and
     * menuItems.length + 1 is the interstitial slot. It is a byte, which holds these values
     * because the lists have at most nine items.
     */
    private byte selectedIndex;
    /**
     * Number of rows that fit in listHeight. The drawn window runs from scrollOffset to
     * scrollOffset + visibleCount - 1.
     */
    private byte visibleCount;
    /**
     * Index of the first drawn row. Up and Down shift it by one when the selection leaves the
     * window, and wraps set it directly.
     */
    private byte scrollOffset;
    private ScrollListCanvas helpScreen;
    /**
     * Static flags written by buildMenu together with the list. keyPressed reads these flags, not
     * AdManager, so an index maps to the entry drawn at that position.
     */
    private static boolean extraItemEnabled;
    private static boolean buyAppEnabled;
    /**
     * Its display field is used to make each sub-screen current.
     */
    private StartMidlet midlet;
    private MenuCanvas bloodPressureScreen;
    private DiabetesMenuCanvas diabetesScreen;
    private WaterMenuCanvas waterScreen;
    private WeightMenuCanvas weightScreen;
    /**
     * Left package-visible, unlike the other sub-screen fields.
     */
    DetailsCanvas detailsScreen;

    private String[] menuItems;
    /**
     * Passed to helpScreen.setText each time Help is chosen. The blank lines at the start and end
     * are part of the text.
     */
    private static String helpText = " \n"
            + " \n"
            + " Blood Pressure Tracker : Helps you to keep a record of your Systolic and Diastolic reading . \n"
            + " \n"
            + " Diabetes Tracker : Helps you to keep a record of your glucose level . \n"
            + " \n"
            + " Water Tracker : Helps you to keep a record of your daily water consumption. \n"
            + " \n"
            + " Weight Tracker : Helps you to keep a record of your weight . \n"
            + " \n"
            + " My Details: Allows you to Edit your personal details. \n"
            + " \n"
            + " About : \n About Product : Allows you to know details of the products \n \n About Us : Allows you to know details of the company \n"
            + " \n  \n \n ";

    /**
     * Every sub-screen is built once here with this canvas as its argument and is reused on each
     * later visit. The timer starts before the canvas is shown. When showNotify runs later, it
     * finds the timer already set and does not start a second one.
     */
    public MainMenuCanvas(StartMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);

        bloodPressureScreen = new MenuCanvas(this);
        diabetesScreen = new DiabetesMenuCanvas(this);
        weightScreen = new WeightMenuCanvas(this);
        waterScreen = new WaterMenuCanvas(this);
        helpScreen = new ScrollListCanvas(this);
        detailsScreen = new DetailsCanvas(this);
        startTimer();

    }

    /**
     * Counts a tick and redraws. With a refresh count of 5, the fifth tick resets the counter and
     * calls resetAdRefresh, and the cycle then repeats every five ticks. A count of 0 or below is
     * not matched, since tickCount is at least 1 at the test.
     */
    public void onTimerTick() {
        tickCount++;
        // This tests equality rather than >=, and tickCount is reset here, so the refresh runs
        // each time the counter meets the count.
        if (tickCount == unnamed.AdManager.getAdRefreshCount()) {
            tickCount = 0;
            unnamed.AdManager.resetAdRefresh();
            System.out.println("ADDS UPDATED ###################################");
        }

        // serviceRepaints waits until the queued repaint has been processed, so paint has finished
        // before this tick returns.
        repaint();
        serviceRepaints();
    }

    /**
     * The null check keeps a single timer across repeated calls. The first MainMenuTickTask run
     * comes 1000 ms after scheduling, and later runs follow every 1000 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new MainMenuTickTask(this), 1000L, 1000L);
        }
    }

    /**
     * Resumes ticking when the canvas comes back on screen after hideNotify stopped the timer.
     */
    protected void showNotify() {
        startTimer();

    }

    /**
     * Stops this canvas's timer while another screen is current, so no ticks are counted and no
     * repaints are forced off screen.
     */
    protected void hideNotify() {
        if (timer != null) {
            timer.cancel();   // This kills the old timer thread
            timer = null;
        }
    }

    /**
     * Derives the list geometry from the current canvas height and the font metrics in Resources.
     * It does not change selectedIndex.
     */
    public void layoutMenu() {
        setFullScreenMode(true);

        leftMargin = 8;

        // listTop sits 10 px below the header height taken from Resources.
        listTop = Resources.headerHeight + 10;


        // listHeight holds the height left for rows: the screen height less the
        // bottom bar allowance and listTop. For example, height 320, headerHeight 40 and
        // boldFontHeight 16 give listTop 50 and 320 - 21 - 50 = 249.
        listHeight = (getHeight() - (Resources.boldFontHeight + 5)) - listTop;

        // Each row is budgeted boldFontHeight + 5 px here. With the numbers above, 249 / 21 gives
        // 11 rows, since integer division drops the remainder.
        visibleCount = (byte) (listHeight / (Resources.boldFontHeight + 5));
        System.out.println("no. of vertical items: " + visibleCount);
        // Scrolling restarts at the top after each layout.
        scrollOffset = 0;
    }

    /**
     * Chooses one of four lists from hasExtraItem and hasBuyApp: 8 items with Buy App only, 7 with
     * neither, 9 with both and 8 with the extra item only. The extra item, when present, sits at
     * index 5, and Buy App follows it or takes index 5 itself. About and Help are the last two
     * entries in all four lists.
     */
    public void buildMenu() {
        if (unnamed.AdManager.isAdEnabled()) {
            if (unnamed.AdManager.hasExtraItem() == false) {
                if (unnamed.AdManager.hasBuyApp() == true) {
                    // The flags are written in the same step as the list so that keyPressed's
                    // index mapping matches what paint draws.
                    extraItemEnabled = false;
                    buyAppEnabled = true;
                    // Buy App is at index 5 in this list, and keyPressed maps 5 to openBuyApp for
                    // this flag pair.
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", "Buy App", "About", "Help"};
                    System.out.println("OK---- 1--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                } else if (unnamed.AdManager.hasBuyApp() == false) {
                    extraItemEnabled = false;
                    buyAppEnabled = false;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", "About", "Help"};

                    System.out.println("OK--- 2--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                }
            } else if (unnamed.AdManager.hasExtraItem() == true) {
                if (unnamed.AdManager.hasBuyApp() == true) {
                    extraItemEnabled = true;
                    buyAppEnabled = true;
                    // getExtraItemLabel supplies the entry at index 5. paint compares each row's
                    // text against the same label to draw that row red.
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", unnamed.AdManager.getExtraItemLabel(), "Buy App", "About", "Help"};
                    System.out.println("OK--- 3--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                } else if (unnamed.AdManager.hasBuyApp() == false) {
                    extraItemEnabled = true;
                    buyAppEnabled = false;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", unnamed.AdManager.getExtraItemLabel(), "About", "Help"};
                    System.out.println("OK--- 4--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                }
            }
        } else if (unnamed.AdManager.isAdEnabled() == false) {
            // Same four cases as the ad-enabled branch, producing the same lists and flags.
            if (unnamed.AdManager.hasExtraItem() == false) {
                if (unnamed.AdManager.hasBuyApp() == true) {
                    extraItemEnabled = false;
                    buyAppEnabled = true;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", "Buy App", "About", "Help"};
                    System.out.println("OK---- 1--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                } else if (unnamed.AdManager.hasBuyApp() == false) {
                    extraItemEnabled = false;
                    buyAppEnabled = false;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", "About", "Help"};

                    System.out.println("OK--- 2--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                }
            } else if (unnamed.AdManager.hasExtraItem() == true) {
                if (unnamed.AdManager.hasBuyApp() == true) {
                    extraItemEnabled = true;
                    buyAppEnabled = true;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", unnamed.AdManager.getExtraItemLabel(), "Buy App", "About", "Help"};
                    System.out.println("OK--- 3--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                } else if (unnamed.AdManager.hasBuyApp() == false) {
                    extraItemEnabled = true;
                    buyAppEnabled = false;
                    String[] items = {"Blood Pressure Tracker", "Diabetes Tracker", "Water Tracker", "Weight Tracker", "My Details", unnamed.AdManager.getExtraItemLabel(), "About", "Help"};
                    System.out.println("OK--- 4--------------");
                    menuItems = new String[items.length];
                    menuItems = items;
                }
            }
        }
    }

    /**
     * Redraws the whole screen on every call: white background, header, the visible window of
     * rows, the soft-key bar and then the ads. Rows are spaced boldFontHeight + 3 px apart,
     * starting 3 px below listTop.
     */
    public void paint(Graphics g) {

        setFullScreenMode(true);
        int width = getWidth();

        // The white fill covers the full canvas first, so rows from a previous frame do not show
        // through after scrolling.
        g.setColor(255, 255, 255);

        g.fillRect(0, 0, width, getHeight());

        Resources.drawHealthHeader(g, getWidth());

        g.setFont(Resources.boldFont);
        int y = listTop + 3;

        // only the visible window of items, starting at the scroll offset
        int count = Math.min(visibleCount, menuItems.length - scrollOffset);
        g.setColor(0);
        // With 9 items, visibleCount 5 and scrollOffset 4, count is min(5, 9 - 4) = 5, so rows 4
        // to 8 are drawn. With fewer items left than visibleCount, only the remaining rows are
        // drawn.
        for (int i = 0; i < count; i++) {

            int idx = i + scrollOffset;
            // Only a list row can match here. When selectedIndex is on an ad slot, no row is
            // highlighted.
            if (selectedIndex == idx) {
                g.setColor(0xEDFFEA);
                // The highlight is a pale filled rounded box with a green outline, plus two darker
                // outlines shifted 1 or 2 px outward for a thicker border. With width 240 and
                // leftMargin 8, the box starts at x 7 and is 240 - 14 = 226 px wide.
                g.fillRoundRect(leftMargin - 1, y, width - (2 * leftMargin - 2), Resources.boldFontHeight + 3, 4, 4);

                g.setColor(0x1cb101);
                g.drawRoundRect(leftMargin - 1, y, width - (2 * leftMargin - 2), Resources.boldFontHeight + 3, 4, 4);

                g.setColor(0x0d5201);
                g.drawRoundRect(leftMargin - 2, y - 2, width - (2 * leftMargin - 4), Resources.boldFontHeight + 4, 5, 5);
                g.drawRoundRect(leftMargin - 3, y - 1, width - (2 * leftMargin - 6), Resources.boldFontHeight + 4, 7, 7);

                // A row whose text equals getExtraItemLabel, ignoring case, is drawn red whether
                // selected or not. Other text is green when selected and dark grey otherwise.
                if (menuItems[idx].equalsIgnoreCase(unnamed.AdManager.getExtraItemLabel())) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(0x348017);
                }
                // Text is inset 5 px from leftMargin and 2 px below the row top.
                g.drawString(menuItems[idx], leftMargin + 5, y+2, Graphics.LEFT | Graphics.TOP);

            } else {
                if (menuItems[idx].equalsIgnoreCase(unnamed.AdManager.getExtraItemLabel())) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(50, 50, 50);
                }
                g.drawString(menuItems[idx], leftMargin + 5, y+2, Graphics.LEFT | Graphics.TOP);

            }
            // Rows step by boldFontHeight + 3, which is 2 px less than the per-row budget
            // layoutMenu used for visibleCount.
            y += Resources.boldFontHeight + 3;
        }

        // Bottom Bar
        g.setColor(0xEDFFEA);
        // The bottom bar covers the last boldFontHeight + 2 px of the screen, with a 2 px dark
        // strip along its top edge.
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
        g.setColor(0x0d5201);
        g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
        g.setFont(Resources.boldFont);

        // Both soft-key labels are anchored to the bottom corners: Select on the left and Exit on
        // the right.
        g.drawString("Select", 1, getHeight() - 1, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("Exit", getWidth() - 1, getHeight() - 1, Graphics.RIGHT | Graphics.BOTTOM);

        // The clip is reset to the full screen so that no clip left by earlier drawing in this
        // paint limits the ads.
        g.setClip(0, 0, getWidth(), getHeight());
        // The fourth argument is one pixel above the row where the bottom bar's fill begins.
        unnamed.AdManager.positionAds(getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
        // Ads are placed and drawn only while isAdEnabled holds. Each ad is given the x that
        // AdManager reports and y 25 just before it is drawn.
        if (unnamed.AdManager.isAdEnabled()) {
            unnamed.AdManager.placeTopAd(unnamed.AdManager.getTopAdX(), 25);
            unnamed.AdManager.drawTopAd(g);
            unnamed.AdManager.placeBottomAd(unnamed.AdManager.getBottomAdX(), 25);
            unnamed.AdManager.drawBottomAd(g);
        }
    }

    /**
     * Handles raw key codes: -7 goes to AdManager, -5 and -6 act on the selection, and -1 and -2
     * move the selection through the rows and the two ad slots. Any other code only triggers the
     * repaint at the end.
     */
    public void keyPressed(int key) {

        switch (key) {
            case -7:
                // This canvas changes none of its own state for -7; AdManager handles the key
                // entirely.
                unnamed.AdManager.handleRightSoftKey();
                break;

            case -5: // Fire
            // -6 falls through to the same handling as Fire.
            case -6: {
                // The index is read once, and every layout below tests this copy. An index on an
                // ad slot matches no branch in any of the four layouts, so for those positions
                // only the ad steps after the mapping act.
                byte idx = selectedIndex;
                MainMenuCanvas canvas = this;
                // Both isAdEnabled branches contain the same mappings. The layout is chosen by the
                // flags buildMenu stored, which keeps each index in step with the row shown there.
                if (unnamed.AdManager.isAdEnabled()) {
                    if (!extraItemEnabled) {
                        // Layout with Buy App and no extra item: indexes 0 to 4 open the trackers
                        // and details, 5 opens Buy App, 6 About and 7 Help.
                        if (buyAppEnabled) {
                            System.out.println("OK---- 1--------------");
                            {
                                if (idx == 0) {
                                    // Each tracker screen is reused, so its selection field is set
                                    // back to 0 before the screen becomes current.
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    // System.gc only asks for a collection; the screen switch does
                                    // not wait on it.
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                    
                                } else if (idx == 4) {
                                    // The details screen also has formShown cleared, not only its
                                    // selectedIndex.
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    // Buy App and About hand control to AdManager instead of
                                    // switching to one of this canvas's screens.
                                    unnamed.AdManager.openBuyApp();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 7) {
                                    // The help screen is given helpText again each time, just
                                    // before it is shown.
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        } else if (!buyAppEnabled) {
                            // Layout with neither extra item nor Buy App: 5 is About and 6 is
                            // Help. Indexes 7 and 8 are the ad slots here and match nothing.
                            System.out.println("Enter into APPBUTTON FALSE===========");
                            System.out.println("OK--- 2--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 6) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        }
                    } else if (extraItemEnabled) {
                        // Layout with both: 5 is the extra item, 6 Buy App, 7 About and 8 Help.
                        if (buyAppEnabled) {
                            System.out.println("OK--- 3--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openExtraItem();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openBuyApp();
                                } else if (idx == 7) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 8) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        } else if (!buyAppEnabled) {
                            // Layout with the extra item only: 5 is the extra item, 6 About and 7
                            // Help.
                            System.out.println("OK--- 4--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openExtraItem();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 7) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        }
                    }
                } else if (unnamed.AdManager.isAdEnabled() == false) {
                    // Same four layouts and the same index mappings as the ad-enabled branch
                    // above.
                    if (!extraItemEnabled) {
                        if (buyAppEnabled) {
                            System.out.println("OK---- 1--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openBuyApp();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 7) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        } else if (!buyAppEnabled) {
                            System.out.println("OK--- 2--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 6) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        }
                    } else if (extraItemEnabled) {
                        if (buyAppEnabled) {
                            System.out.println("OK--- 3--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openExtraItem();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openBuyApp();
                                } else if (idx == 7) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 8) {
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        } else if (!buyAppEnabled) {
                            System.out.println("OK--- 4--------------");
                            {
                                if (idx == 0) {
                                    canvas.bloodPressureScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.bloodPressureScreen);
                                    System.gc();
                                } else if (idx == 1) {
                                    canvas.diabetesScreen.cursorIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.diabetesScreen);
                                    System.gc();
                                } else if (idx == 2) {
                                    canvas.waterScreen.selectedIndex = 0;
                                    canvas.midlet.display.setCurrent(canvas.waterScreen);
                                    System.gc();
                                } else if (idx == 3) {
                                    canvas.weightScreen.selected = 0;
                                    canvas.midlet.display.setCurrent(canvas.weightScreen);
                                    System.gc();
                                } else if (idx == 4) {
                                    canvas.detailsScreen.selectedIndex = 0;
                                    canvas.detailsScreen.formShown = false;
                                    canvas.midlet.display.setCurrent(canvas.detailsScreen);
                                } else if (idx == 5) {
                                    unnamed.AdManager.openExtraItem();
                                } else if (idx == 6) {
                                    unnamed.AdManager.openAbout();
                                } else if (idx == 7) {
                                    System.out.println("---HELP ----------" + canvas.helpScreen);
                                    canvas.helpScreen.setText(helpText);
                                    canvas.midlet.display.setCurrent(canvas.helpScreen);
                                }
                            }
                        }
                    }
                }
                // These ad steps run after every selection, whichever item matched. If the
                // interstitial is showing, it is dismissed when hasInterstitial holds, and the
                // break leaves the switch, which skips the banner step; the repaint after the
                // switch still runs.
                if(unnamed.AdManager.isInterstitialShowing())
                {
                   if (unnamed.AdManager.hasInterstitial())
                   {
                       unnamed.AdManager.dismissInterstitial();
                   }
                   break;
                }
                // Otherwise a showing banner leads to showBanner, but only when isBannerReady also
                // holds.
                if ( unnamed.AdManager.isBannerShowing())
                {
                    if(unnamed.AdManager.isBannerReady())
                    {
                           unnamed.AdManager.showBanner();
                    }
                }
            }
            break;

            case -1: // Up
            {
                MainMenuCanvas canvas = this;
                // Up from the first row, with ads on, goes to the interstitial slot if one exists
                // and is not showing, or else to the banner slot if it is ready and not showing.
                // With ads off, it wraps to the last row.
                if (this.selectedIndex == 0) {
                    if (unnamed.AdManager.isAdEnabled()) {
                        if (unnamed.AdManager.hasInterstitial()) {
                            if (unnamed.AdManager.isInterstitialShowing() == false) {
                                unnamed.AdManager.setInterstitialFocus(true);
                                unnamed.AdManager.setBannerFocus(false);
                                // With 8 items the interstitial slot is index 9, one past the
                                // banner slot at 8.
                                canvas.selectedIndex = (byte) (canvas.menuItems.length + 1);
                            }
                        } else if (!unnamed.AdManager.hasInterstitial()) {
                            if (unnamed.AdManager.isBannerReady() == true) {
                                if (unnamed.AdManager.isBannerShowing() == false) {
                                    unnamed.AdManager.setBannerFocus(true);
                                    unnamed.AdManager.setInterstitialFocus(false);
                                    canvas.selectedIndex = (byte) canvas.menuItems.length;
                                }
                            }
                        } else {
                            canvas.selectedIndex = (byte) (canvas.menuItems.length - 1);
                            canvas.scrollOffset = (byte) (canvas.menuItems.length - canvas.visibleCount);
                            if (canvas.scrollOffset < 0) {
                                canvas.scrollOffset = 0;
                            }
                        }
                    } else {
                        // Wrapping shows the last page. With 9 items and visibleCount 5 the result
                        // is selectedIndex 8 and scrollOffset 4. With 7 items and visibleCount 11,
                        // 7 - 11 = -4 is clamped to 0.
                        canvas.selectedIndex = (byte) (canvas.menuItems.length - 1);
                        canvas.scrollOffset = (byte) (canvas.menuItems.length - canvas.visibleCount);
                        if (canvas.scrollOffset < 0) {
                            canvas.scrollOffset = 0;
                        }
                    }
                } else if (this.selectedIndex == canvas.menuItems.length + 1) {
                    // Up from the interstitial slot goes to the banner slot when it is ready and
                    // not showing. If the banner is not ready, both focus flags are cleared and
                    // the selection jumps to the last row. With ads off, the selection does not
                    // change.
                    if (unnamed.AdManager.isAdEnabled()) {
                        if (unnamed.AdManager.isBannerReady() == true) {
                            if (unnamed.AdManager.isBannerShowing() == false) {
                                unnamed.AdManager.setBannerFocus(true);
                                unnamed.AdManager.setInterstitialFocus(false);
                                canvas.selectedIndex = (byte) canvas.menuItems.length;
                            }
                        } else if (unnamed.AdManager.isBannerReady() == false) {
                            unnamed.AdManager.setInterstitialFocus(false);
                            unnamed.AdManager.setBannerFocus(false);
                            canvas.selectedIndex = (byte) (canvas.menuItems.length - 1);
                            canvas.scrollOffset = (byte) (canvas.menuItems.length - canvas.visibleCount);
                            if (canvas.scrollOffset < 0) {
                                canvas.scrollOffset = 0;
                            }

                        }
                    }
                } else if (this.selectedIndex == canvas.menuItems.length) {
                    // Up from the banner slot returns to the last row unconditionally and clears
                    // both focus flags.
                    unnamed.AdManager.setInterstitialFocus(false);
                    unnamed.AdManager.setBannerFocus(false);
                    canvas.selectedIndex = (byte) (canvas.menuItems.length - 1);
                    canvas.scrollOffset = (byte) (canvas.menuItems.length - canvas.visibleCount);
                    if (canvas.scrollOffset < 0) {
                        canvas.scrollOffset = 0;
                    }
                } else {
                    // An ordinary step up clears both ad focus flags. The window scrolls by one
                    // only when the selection moves above scrollOffset; for example, scrollOffset
                    // 3 and selectedIndex 3 become 2 and 2.
                    unnamed.AdManager.setInterstitialFocus(false);
                    unnamed.AdManager.setBannerFocus(false);
                    canvas.selectedIndex--;
                    if (canvas.selectedIndex < canvas.scrollOffset) {
                        canvas.scrollOffset--;
                    }
                }
            }
            break;

            case -2: // Down
            {
                MainMenuCanvas canvas = this;
                // Down from the last row, with ads on, goes to the banner slot if it is ready and
                // not showing. If the banner is not ready, it goes to the interstitial slot if one
                // exists and is not showing. With ads off, it wraps to row 0 and the top of the
                // list.
                if (this.selectedIndex == canvas.menuItems.length - 1) {
                    if (unnamed.AdManager.isAdEnabled()) {
                        if (unnamed.AdManager.isBannerReady()) {
                            if (!unnamed.AdManager.isBannerShowing()) {
                                unnamed.AdManager.setBannerFocus(true);
                                unnamed.AdManager.setInterstitialFocus(false);
                                canvas.selectedIndex = (byte) canvas.menuItems.length;
                            }
                        } else if (!unnamed.AdManager.isBannerReady()) {
                            if (unnamed.AdManager.hasInterstitial() == true) {
                                if (unnamed.AdManager.isInterstitialShowing() == false) {
                                    unnamed.AdManager.setInterstitialFocus(true);
                                    unnamed.AdManager.setBannerFocus(false);
                                    canvas.selectedIndex = (byte) (canvas.menuItems.length + 1);
                                }
                            }
                        } else {
                            canvas.selectedIndex = 0;
                            canvas.scrollOffset = 0;
                        }

                    } else {
                        canvas.selectedIndex = 0;
                        canvas.scrollOffset = 0;
                    }
                } else if (this.selectedIndex == canvas.menuItems.length) {
                    // Down from the banner slot goes to the interstitial slot if one exists and is
                    // not showing. Without an interstitial, it clears focus and wraps to row 0.
                    // With ads off, the selection does not change.
                    if (unnamed.AdManager.isAdEnabled()) {
                        if (unnamed.AdManager.hasInterstitial() == true) {
                            if (unnamed.AdManager.isInterstitialShowing() == false) {
                                unnamed.AdManager.setInterstitialFocus(true);
                                unnamed.AdManager.setBannerFocus(false);
                                canvas.selectedIndex = (byte) (canvas.menuItems.length + 1);
                            }

                        } else if (!unnamed.AdManager.hasInterstitial()) {
                            unnamed.AdManager.setInterstitialFocus(false);
                            unnamed.AdManager.setBannerFocus(false);
                            canvas.selectedIndex = 0;
                            canvas.scrollOffset = 0;
                        }
                    }
                } else if (this.selectedIndex == canvas.menuItems.length + 1) {
                    // Down from the interstitial slot wraps to row 0 unconditionally and clears
                    // both focus flags.
                    unnamed.AdManager.setInterstitialFocus(false);
                    unnamed.AdManager.setBannerFocus(false);
                    canvas.selectedIndex = 0;
                    canvas.scrollOffset = 0;
                } else {
                    unnamed.AdManager.setInterstitialFocus(false);
                    unnamed.AdManager.setBannerFocus(false);
                    // An ordinary step down. With visibleCount 5 and scrollOffset 0, moving from 4
                    // to 5 meets 5 >= 0 + 5, so the window scrolls to rows 1 to 5.
                    canvas.selectedIndex++;
                    if (canvas.selectedIndex >= canvas.scrollOffset + canvas.visibleCount) {
                        canvas.scrollOffset++;
                    }
                    
                }
               
            }
            break;

        }
        // Every key, handled or not, ends with a repaint request.
        this.repaint();
    }
}
