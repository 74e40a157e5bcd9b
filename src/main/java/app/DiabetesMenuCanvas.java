/*
 * Draws a full-screen menu of eight text rows with a scroll bar, a soft key bar labelled Select
 * and Back and, while AdManager reports ads active, a left and a right ad, and turns key presses
 * into focus moves or screen changes. A single cursor value covers the rows and both ads: values
 * below menuItems.length pick a row, menuItems.length marks the right ad and menuItems.length + 1
 * the left ad. initLayout derives how many rows fit and how far the list can scroll, and paint,
 * keyPressed and sizeChanged all read those values. A Timer, started on construction and on
 * showNotify and cancelled on hideNotify, runs a StatusTickTask every 1000 ms, and onTick counts
 * ticks toward an ad refresh and forces a repaint.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 * Diabetes tracker menu screen: draws the scrolling menu, the soft key bar and the left and right ads, and
 * moves focus between menu rows and ads with the up and down keys.
 */
public final class DiabetesMenuCanvas extends Canvas {

    /**
     * Null whenever no timer runs; startTimer builds one only when this is null and hideNotify
     * cancels and nulls it, so showing the screen again does not stack a second timer.
     */
    private Timer refreshTimer;
    /**
     * Ticks since the last ad refresh; set back to zero when it equals
     * AdManager.getRefreshThreshold().
     */
    private int tickCount = 0;

    /**
     * Row labels in cursor order; the selection switch in keyPressed maps cursor values 0 to 7
     * onto these positions, so reordering the array needs the matching case changes there.
     */
    private String menuItems[] = {
        "History",
        "Log Entry",
        "Graph",
        "Symptoms",
        "Useful Tips",
        "Normal Ranges",
        "Recommended tests",
        "Help"
    };

    /**
     * Left margin used for row text and the highlight box; yPos is the top of the list, 10 px
     * below the header.
     */
    private int xPos;
    private int yPos;
    /**
     * Pixels left for menu rows once the header and the soft key strip are taken off.
     */
    private int listHeight;

    /**
     * Focus value: 0 to 7 is a row, 8 (menuItems.length) the right ad and 9 (menuItems.length + 1)
     * the left ad; paint only highlights a row when this matches one.
     */
    byte cursorIndex = 0;
    /**
     * Rows that fit on screen, as computed by initLayout.
     */
    private byte numItems;
    /**
     * Largest allowed scrollIndex, the count of rows hidden when the list is at the top; zero or
     * less means paint draws no scroll bar.
     */
    private byte scrollHeight;
    /**
     * Index of the first row drawn; the visible window is scrollIndex to scrollIndex + numItems -
     * 1.
     */
    private byte scrollIndex;

    /**
     * One form shared by all five text pages; each page passes its text to showText and then makes
     * the form current.
     */
    private LogDetailForm detailForm;
    /**
     * Screen made current again when key code -7 is pressed.
     */
    private Canvas previousScreen;

    /**
     * Layout is computed before the timer starts, so the repaints that ticks trigger already find
     * yPos, numItems and scrollHeight set.
     */
    public DiabetesMenuCanvas(Canvas previousScreen) {

        String s[] = {"This application does ",
            "not support Landscape mode",
            " please shift your device ",
            " to Portrait mode."};

        this.previousScreen = previousScreen;

        // Full-screen mode is set before initLayout so that getHeight reports the height the row
        // count is based on.
        setFullScreenMode(true);

        initLayout();

        // Create the detail form used for the text pages.
        detailForm = new LogDetailForm(this);

        // Start the timer.
        startTimer();
        
    }
    
    // Called each time our Timer ticks.
    public final void onTick() {

        // tickCount restarts at each refresh, so the refresh below fires every time the count
        // reaches the threshold.
        tickCount++;

        // The test is for equality, so the refresh fires only when the count lands exactly on the
        // threshold, then counting starts again from zero.
        if ( tickCount == AdManager.getRefreshThreshold() ) {
            tickCount = 0;
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        
        // serviceRepaints makes the queued paint run before onTick returns, so every tick redraws
        // the ads at the positions AdManager now holds.
        repaint();
        serviceRepaints();
    }

    /**
     * First run after 1000 ms, then every 1000 ms; the null check keeps repeated showNotify calls
     * from creating extra timers.
     */
    private void startTimer() {
        if ( refreshTimer == null ) {
            refreshTimer = new Timer();
            refreshTimer.schedule ( new StatusTickTask( this ), 1000, 1000);
        }
    }

    /**
     * Called from the constructor and again from sizeChanged, so row count and scroll range always
     * follow the current screen height.
     */
    private void initLayout() {

        // getHeight depends on full-screen mode, so the mode is set again before the height is
        // read.
        setFullScreenMode( true );

        xPos = 8;
        // Each row is boldFontHeight + 5 pixels tall, and one row's worth is held back at the
        // bottom for the soft key bar. With height 160, headerHeight 20 and font height 14: yPos =
        // 30, listHeight = 160 - 49 = 111, numItems = 111 / 19 = 5.
        yPos = Resources.headerHeight + 10;
        listHeight = getHeight() - ( yPos + Resources.boldFontHeight + 5 );

        // Integer division drops a partial row, so only rows that fit completely are counted.
        numItems = (byte)(listHeight / (Resources.boldFontHeight + 5));
        System.out.println("no. of vertical items: " + numItems);

        // Compute the height and offset for the scroll bar used at the right.
        scrollHeight = (byte)(menuItems.length - numItems);
        // With 8 items and 5 visible rows scrollHeight is 3, so scrollIndex may run from 0 to 3;
        // when every row fits scrollHeight is zero or less and no scrolling happens.
        scrollIndex  = 0;
    }

    /**
     * Draws back to front: background, header, scroll bar, visible rows, soft key bar and finally
     * the ads, so the ads end up on top of everything else.
     */
    public final void paint(Graphics g) {

        setFullScreenMode( true );

        int w = getWidth();

        // Set the background color.
        g.setColor( 0xFF, 0xFF, 0xFF );
        g.fillRect( 0, 0, w, getHeight() );

        // Draw the header.
        Resources.drawDiabetesHeader( g, getWidth() );

        g.setFont( Resources.boldFont );
        // The first row starts 3 px below the list top; every later row is one row height lower.
        int curY = yPos + 3;

        int curIndex;
        int scrollbarWidth = 4;
        int itemOffset = 0;

        int height     =  0;
        int remainder = 0;
        int scrollPos =  0;

        curIndex = scrollIndex;

        // Caps the rows drawn at the list length so a tall screen does not index past menuItems.
        int visibleNum = Math.min( numItems, menuItems.length );

        g.setColor( 0, 0, 0 );

        // Compute the scrolling information.  We have to compute this before
        // we begin painting so that we know where to draw the scroll bar,
        // relative to the menu list.
        if ( scrollHeight > 0 ) {

            // Draw the scroll bar.
            itemOffset = scrollbarWidth;

            // The track is as tall as the row area and split into scrollHeight + 1 steps; with
            // numItems 5 and font height 14, height is 95 and scrollHeight 3 gives scrollPos 23
            // and remainder 3, so the thumb is 26 px tall, moves 23 px per step and at scrollIndex
            // 3 ends flush with the track bottom (69 + 26 = 95).
            height    = (numItems * (Resources.boldFontHeight + 5));
            scrollPos  = height / (scrollHeight + 1);
            remainder = height % (scrollHeight + 1);

            g.setColor( 0xFF, 0xFF, 0xFF );
            // White fill under a light outline forms the empty track before the thumb is drawn
            // over it.
            g.fillRect( getWidth() - scrollbarWidth - 2, curY - 1, scrollbarWidth, height );

            g.setColor( 0xF0, 0xE1, 0xFF );
            g.drawRect( getWidth() - scrollbarWidth - 2, curY - 1, scrollbarWidth, height );

            // Draw the scroll indicator.
            g.setColor( 0x71, 0x71, 0xB9 );
            // Thumb top moves by scrollPos per scroll step; adding the remainder to its height
            // makes the last step reach the track's end.
            g.fillRect( getWidth() - scrollbarWidth - 2,
                        curY - 1 + scrollIndex * scrollPos,
                        scrollbarWidth + 1,
                        scrollPos + remainder );
        }

        // curIndex starts at scrollIndex, so the rows in the visible window are drawn; when an ad
        // has focus cursorIndex is 8 or 9, matches no row, and no highlight appears.
        for ( int i = 0; i < visibleNum; i++ ) {

           // Draw the index on which cursor is present.
            if ( cursorIndex == curIndex ) {

                g.setColor( 0xF0, 0xE1, 0xFF );
                // The highlight is a filled rounded box plus three outlines; each one's x and
                // width are both reduced by itemOffset, which is the scroll bar width when the bar
                // is shown and 0 otherwise.
                g.fillRoundRect( xPos - 1 - itemOffset,
                                 curY,
                                 w - (2*xPos - 2) - itemOffset,
                                 Resources.boldFontHeight + 4, 6, 6);

                g.setColor( 0xB8, 0x71, 0xFF );
                g.drawRoundRect( xPos - 1 - itemOffset,
                                 curY,
                                 w - (2*xPos - 2) - itemOffset,
                                 Resources.boldFontHeight + 4, 6, 6);

                g.setColor( 0x59, 0x00, 0xB3 );
                // Two dark outlines offset by 1 px from each other form a thicker outer border
                // around the lighter inner one.
                g.drawRoundRect( xPos - 2 - itemOffset,
                                 curY - 2,
                                 w - (2*xPos - 4) - itemOffset,
                                 Resources.boldFontHeight + 8, 8, 8);

                g.drawRoundRect( xPos - 3 - itemOffset,
                                 curY - 1,
                                 w - (2*xPos - 6) - itemOffset,
                                 Resources.boldFontHeight + 6, 10, 10);

                // Selected text is drawn in the dark color set for the outer outlines.
                g .drawString( menuItems[curIndex], xPos + 5 , curY + 2, Graphics.LEFT | Graphics.TOP);

             } else { // unselected index.

                g.setColor ( 0x32, 0x32, 0x32 );
                g .drawString( menuItems[curIndex], xPos + 5 , curY + 2, Graphics.LEFT | Graphics.TOP);
             }

            // Same step as initLayout's row height, so drawn rows line up with the scroll track
            // height.
            curY += (Resources.boldFontHeight + 5);
            curIndex++;
        }


        // Draw soft button bar.
        g.setColor( 0xF0, 0xE1, 0xFF );
        // The strip is boldFontHeight + 2 px tall at the screen bottom, inside the space
        // initLayout held back from the list.
        g.fillRect( 0, getHeight() - Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2 );

        g.setColor( 0x59, 0x00, 0xB3 );
        // A 2 px dark line marks the top edge of the soft key strip.
        g.fillRect( 0, getHeight() - Resources.boldFontHeight - 2, getWidth(),  2 );

        g.setFont( Resources.boldFont );
        g.drawString( "Select",  1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString( "Back",    getWidth() - 1, getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);

        // Restores a clip covering the whole screen before the ads are laid out and drawn.
        g.setClip( 0, 0, getWidth(), getHeight() );

        // Ad area gets the screen size and a bottom limit one pixel above the soft key strip,
        // whose top is getHeight() - boldFontHeight - 2.
        AdManager.layoutAd( getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3 );
        
        //show ads when they are loaded
        if( AdManager.isAdsActive() ) 
        {
            // Each ad is moved from its current position, with the value 25, before it is drawn,
            // and this happens on every paint, timer-driven or key-driven.
            AdManager.moveLeftAd( AdManager.getLeftAdPosition(), 25 );
            AdManager.drawLeftAd( g );
            AdManager.moveRightAd( AdManager.getRightAdPosition(), 25 );
            AdManager.drawRightAd( g );
        }

    }

    /**
     * Keys not listed below change nothing, but every key still ends with a repaint.
     */
    public final void keyPressed(int keyCode) {

        switch ( keyCode ) {

            // Down from the last row goes to the right ad if it is available and not open,
            // otherwise to the left ad under the same test; down from the right ad goes to the
            // left ad or wraps to row 0; down from the left ad always wraps to row 0.
            case -2: // down
                {
                    // With ads inactive, down from the last row wraps straight to the top.
                    if(cursorIndex==menuItems.length-1)
                       {
                         if(AdManager.isAdsActive())
                             {
                                if(AdManager.isRightAdAvailable())
                               {
                                if(!AdManager.isRightAdOpen())
                                   {
                                     // Marking one ad active and the other inactive keeps the ad
                                     // flags in step with cursorIndex 8.
                                     AdManager.setRightActive(true);
                                     AdManager.setLeftActive(false);
                                     cursorIndex=(byte)menuItems.length;
                                   }
                               }
                            else if(!AdManager.isRightAdAvailable())
                                             
                                  {
                                    if(AdManager.isLeftAdAvailable())
                                    {
                                      if(!AdManager.isLeftAdOpen())
                                       {
                                         AdManager.setLeftActive(true);
                                         AdManager.setRightActive(false);
                                         cursorIndex=(byte)(menuItems.length+1);
                                       }
                                    }
                                  }
                           else
                                 {
                                 cursorIndex=0;
                                 scrollIndex = 0;
                                }   
                              
                         }//if ads are enabled
                       else//if ads are not loaded
                             {
                               // Resetting scrollIndex along with the cursor makes row 0 visible
                               // after the wrap.
                               cursorIndex=0;
                               scrollIndex = 0;

                              }
                        }//if cursor is on last index
                        
            else if(cursorIndex==menuItems.length)//if cursor is on right ad
                       {
                        if(AdManager.isAdsActive())
                        {
                               if(AdManager.isLeftAdAvailable())
                                {
                                  if(!AdManager.isLeftAdOpen())
                                   {
                                      AdManager.setLeftActive(true);
                                      AdManager.setRightActive(false);
                                      cursorIndex=(byte)(menuItems.length+1);
                                    }
                                 }
                               else if(!AdManager.isLeftAdAvailable())// if left ad is not available
                                         {
                                        
                                           // No left ad to move to, so both ad flags are cleared
                                           // and focus wraps to the first row.
                                           AdManager.setLeftActive(false);
                                           AdManager.setRightActive(false);
                                           cursorIndex=0;
                                           scrollIndex = 0;

                                        }
                           }
                       }
                     else if(cursorIndex==menuItems.length+1)//if left ad is on focus(possible only if ads are loaded)
                         {
                           // The left ad is the last stop going down, so focus always wraps from
                           // here to row 0.
                           AdManager.setLeftActive(false);
                           AdManager.setRightActive(false);
                           cursorIndex=0;
                           scrollIndex = 0;
                         }
                        else
                            {
                             
                                // Moving between rows clears any ad focus flags.
                                AdManager.setLeftActive(false);
                                AdManager.setRightActive(false);
                             
                                cursorIndex++;
                   
                                // With numItems 5 and scrollIndex 0, moving from row 4 to row 5
                                // makes 5 >= 5 true, so scrollIndex becomes 1 and rows 1 to 5 are
                                // shown.
                                if(cursorIndex >= scrollIndex + numItems)
                                        scrollIndex++;
                             }

                     

                   } //case down:
               break;
           // Mirrors down: up from row 0 goes to the left ad first, then the right ad, then wraps
           // to the last row; from the left ad to the right ad or the last row; from the right ad
           // to the last row.
           case -1: // up
                {
                     if(cursorIndex==0)//cursor is on first item
                        {
                          if(AdManager.isAdsActive())
                             {
                                if(AdManager.isLeftAdAvailable())
                               {
                                if(!AdManager.isLeftAdOpen())
                                   {
                                     AdManager.setLeftActive(true);
                                     AdManager.setRightActive(false);
                                     cursorIndex=(byte)(menuItems.length+1);
                                   }
                                }
                                else if(!AdManager.isLeftAdAvailable())
                                    {
                                    if(AdManager.isRightAdAvailable())
                                    {
                                     if(!AdManager.isRightAdOpen())
                                     {
                                      AdManager.setRightActive(true);
                                      AdManager.setLeftActive(false);
                                      cursorIndex=(byte)menuItems.length;
                                     }
                                    }
                            

                                    }
                              else
                                  {
                                    cursorIndex=(byte)(menuItems.length-1);
                                    scrollIndex = (byte)(menuItems.length - numItems);
                                    if (scrollIndex < 0)
                                    scrollIndex = 0;
                                   }
                              }//if ads are enabled
                            else//if ads are not loaded so shift to the last index
                            {
                             // Scrolls to the bottom window: with 8 items and 5 visible rows
                             // scrollIndex is 3, showing rows 3 to 7; the clamp keeps it at 0 when
                             // all rows fit.
                             cursorIndex=(byte)(menuItems.length-1);
                             scrollIndex = (byte)(menuItems.length - numItems);
                             if (scrollIndex < 0)
                               scrollIndex = 0;

                            }
                         }
                      else if(cursorIndex==menuItems.length+1)//cursor is on left ad
                       {
                          if(AdManager.isAdsActive())
                           {
                                if(AdManager.isRightAdAvailable())
                               {
                                if(!AdManager.isRightAdOpen())
                                   {
                                     AdManager.setRightActive(true);
                                     AdManager.setLeftActive(false);
                                     cursorIndex=(byte)menuItems.length;
                                   }
                                }
                                else if(!AdManager.isRightAdAvailable())
                                     {
                                      AdManager.setLeftActive(false);
                                      AdManager.setRightActive(false);
                                      // No right ad to move to, so focus leaves the ads and lands
                                      // on the last row with the list scrolled to the bottom.
                                      cursorIndex=(byte)(menuItems.length-1);
                                      scrollIndex = (byte)(menuItems.length - numItems);
                                      if (scrollIndex < 0)
                                      scrollIndex = 0;
                                     }
                              }
                       }
                    else if(cursorIndex==menuItems.length)//cursor is on right ad
                       {
                               AdManager.setLeftActive(false);
                               AdManager.setRightActive(false);
                               // The right ad comes after the last row, so up from it returns to
                               // that row with the bottom window shown.
                               cursorIndex=(byte)(menuItems.length-1);
                               scrollIndex = (byte)(menuItems.length - numItems);
                               if (scrollIndex < 0)
                               scrollIndex = 0;

                        }

                     else
                       {
                             AdManager.setLeftActive(false);
                             AdManager.setRightActive(false);

                              // Moving above the first visible row scrolls by one; with
                              // scrollIndex 3 and cursor 3, going up gives cursor 2 and
                              // scrollIndex 2.
                              cursorIndex--;
                              if(cursorIndex < scrollIndex)
                                    scrollIndex--;

                        }
                     } // case up:

               break;
           // An open ad that is available is closed first, the left ad checked before the right,
           // and then the row switch runs on the unchanged cursor, so with an ad focused (8 or 9)
           // no case matches and no screen opens.
           case -5:
           case -6:
           case Canvas.KEY_NUM5:

                    if ( AdManager.isLeftAdOpen() ) 
                     {
                       if( AdManager.isLeftAdAvailable() )
                        {
                         AdManager.closeLeftAd();
                        }
                     }
                    else if ( AdManager.isRightAdOpen() )
                     {
                       if( AdManager.isRightAdAvailable() )
                        {
                          AdManager.closeRightAd();
                        }
                     }

                        // Determine first which menu item is selected.
                      switch ( cursorIndex ) {

                          // Each new screen gets this canvas as its argument, and System.gc asks
                          // the VM to collect after the switch.
                          case 1: // New Log Entry

                              NewLogCanvas logEntryScreen = new NewLogCanvas(this);

                              Resources.display.setCurrent( logEntryScreen );
                              System.gc();
                              break;

                          case 0:      // History.

                              LogListScreen historyScreen = new LogListScreen(this);
                              Resources.display.setCurrent( historyScreen);
                              System.gc();
                              break;
                          case 2: // Graph

                              GlucoseChartCanvas graphScreen = new GlucoseChartCanvas(this);

                              Resources.display.setCurrent( graphScreen );
                              System.gc();
                              break;
                          case 3: // Symptoms

                              // Text pages reuse detailForm, so only the text passed last to
                              // showText is shown.
                              detailForm.showText(" \n \n SYMPTOMS   \n \n In both types of diabetes, signs and symptoms are more likely to be similar as the blood sugar is high, either due to less or no production of insulin, or insulin resistance.In any case, if there is inadequate glucose in the cells, it is identifiable through certain signs and symptoms. These symptoms are quickly relieved once the Diabetes is treated and also reduce the chances of developing serious health problems.  \n \n Diabetes Type 1: \n \n In type 1, the pancreas stop producing insulin due to autuimmune response or possibly viral attack on pancreas. In absence of insulin, body cells don\u2019t get the required glucose for producing ATP (Adenosin Triphosphate) units which results into primary symptom in the form of nausea and vomiting. In later stage, which leads to ketoacidosis, the body starts breaking down the muscle tissue and fat for producing energy hence, causing fast weight loss. Dehydration is also usually observed due to electrolyte disturbance. In advanced stages, coma and death is witnessed. \n \n Diabetes Type 2: \n \n 1.Increased fatigue : Due to inefficiency of the cell to metabolize glucose, reserve fat of body is metabolized to gain energy. When fat is broken down in the body, it uses more energy as compared to glucose, hence body goes in negative calorie effect, which results in fatigue. \n \n 2.Polydipsia : As the concentration of glucose increases in the blood, brain receives signal for diluting it and, in its counteraction we feel thirsty.  \n \n 3.Polyuria: Increase in urine production is due to excess glucose present in body. Body gets rid of the extra sugar in the blood by excreting it through urine. This leads to dehydration because along with the sugar, a large amount of water is excreted out of the body. \n \n 4.Polyphegia : The hormone insulin is also responsible for stimulating hunger. In order to cope up with high sugar levels in blood, body produces insulin which leads to increased hunger. \n \n 5.Weight fluctuation : Factors like loss of water (polyuria), glucosuria , metabolism of body fat and protein may lead to weight loss. Few cases may show weight gain due to increased appetite. \n \n 6.Blurry vision : Hyperosmolar hyperglycemia nonketotic syndrome is the condition when body fluid is pulled out of tissues including lenses of the eye, which affects its ability to focus, resulting blurry vision. \n \n 7.Irritability : It is a sign of high blood sugar because of the inefficient glucose supply to the brain and other body organs, which makes us feel tired and uneasy. \n \n 8.Infections : The body gives few signals whenever there is fluctuation in blood sugar (due to suppression of immune system) by frequent skin infections like fungal or bacterial or UTI (urinary tract infection). \n \n 9.Poor wound healing : High blood sugar resists the flourishing of WBC, (white blood cell) which are responsible for body immune system. When these cells do not function accordingly, wound healing is not at good pace. Secondly, long standing diabetes leads to thickening of blood vessels which affect proper circulation of blood in different body parts. \n \n  \n \n ");

                               Resources.display.setCurrent( detailForm );

                              break;

                          case 4: // Useful Tips

                              detailForm.showText(" \n \n USEFUL TIPS  \n \n Many people avoid the long-term problems of diabetes by taking good care of themselves. Work with your health care team to reach your ABC goals (A1C, Blood Pressure, Cholesterol): Use this self-care plan. \n \n 1. Use your diabetes meal plan. If you do not have one, ask your health care team about one. \n a) Make healthy food choices such as fruits and vegetables, fish, lean meats, chicken or turkey without the skin, dry peas or beans, whole grains, and low-fat or skim milk & cheese. \n b)  Keep fish and lean meat and poultry portion to about 3 ounces (or the size of a deck of cards). Bake, broil, or grill it. \n c) Eat foods that have less fat and salt. \n d) Eat foods with more fiber such as whole grains cereals, breads, crackers, rice, or pasta. \n \n 2. Get 30 to 60 minutes of physical activity on most days of the week. Brisk walking is a great way to move more. \n \n 3. Stay at a healthy weight by using your meal plan and moving more. \n \n 4. Ask for help if you feel down. A mental health counselor, support group, member of the clergy, friend, or family member who will listen to your concerns may help you feel better. \n \n 5. Learn to cope with stress. Stress can raise your blood glucose (blood sugar). While it is hard to remove stress from your life, you can learn to handle it. \n \n 6. Stop smoking. \n \n 7. Take medicines even when you feel good. Ask your doctor if you need aspirin to prevent a heart attack or stroke. Tell your doctor if you cannot afford your medicines or if you have any side effects. \n \n 8. Check your feet every day for cuts, blisters, red spots, and swelling. Call your health care team right away about any sores that do not go away. \n \n 9. Brush your teeth and floss every day to avoid problems with your mouth, teeth, or gums. \n \n 10. Check your blood glucose (blood sugar). You may want to test it one or more times a day. Use this application to keep a record of your blood glucose numbers. Be sure to take this record to your doctor visits. \n \n 11. Check your blood pressure if your doctor advises. \n \n 12. Report any changes in your eyesight to your doctor. \n \n  \n \n ");

                              Resources.display.setCurrent( detailForm );

                              break;

                          case 5: // Normal Ranges

                              detailForm.showText(" \n \n Normal Blood Glucose Ranges \n \n Upon waking up (and before breakfast), your levels should be between 80 and 120. This is considered to be a healthy range. \n \n Before meals your levels should also be between 80 and 120. \n \n Two hours after you eat meals, your levels should be 170 or less. \n \n Before lunch, it should drop back down to 80-120. \n \n Before you go to bed, it is ideal to be between 100 and 140. \n \n At 3am (while sleeping), it is ideal to be between 70 and 110. \n \n While fasting, it is ideal that you stay in the 70 to 100 range. \n \n The numbers from this chart will help give you a good idea of normal blood glucose ranges; however, you may want to ask your health care provider where exactly your range should be at (during each of the above events). It is important to receive frequent testing as this can reduce the risk of having complications from your diabetes. \n \n \n  \n \n ");

                              Resources.display.setCurrent( detailForm );

                              break;

                          case 6: // Recommended Tests

                              detailForm.showText(" \n \n RECOMMENDED TESTS \n \n 1. Get your Blood pressure, Weight and Foot checked at every visit. \n \n 2. Get A1C test done at least twice a year (may be checked more often if it is over 7). \n \n 3. Get the following tests at least once a year : \n a) Cholesterol test. \n b) Triglyceride (try-GLISS-er-ide) test - a type of blood fat. \n c) Complete foot exam. \n d) Dental exam to check teeth and gums - tell your dentist you have diabetes. \n e) Dilated eye exam to check for eye problems. \n f) Flu shot. \n g) Urine and a blood test to check for kidney problems. \n \n 4. Get Pneumonia (nu-mo-nya) shot done atleast once after you are Diabetic. \n \n  \n \n ");

                              Resources.display.setCurrent( detailForm );

                              break;

                          case 7: // Help

                              detailForm.showText(" \n \n Log Entries: Record your daily Glucose levels (blood sugar). \n \n History: Track your Blood sugar log entries. \n \n Graph: View the graphical representation of your Glucose levels . \n \n Symptoms: Displays Common symptoms for both the types of Diabetes . \n \n Useful tips: Displays Useful tips to keep a control of your Diabetes. \n \n Normal Ranges: Gives you details on Normal Blood Glucose Ranges \n \n Recommended tests: General  tests suggested for diabetic patient. \n \n  \n \n ");

                              Resources.display.setCurrent( detailForm );

                              break;

                        }
                break;

            case -7:
                // Clearing both ad flags on leaving means no ad stays marked active when this menu
                // is shown again.
                Resources.display.setCurrent( previousScreen );

                AdManager.setLeftActive( false );
                AdManager.setRightActive( false );
                break;

        }
        // Redraws after every key so focus and scroll changes show at once.
        repaint();
    }

    /**
     * Recomputes the layout for the new size, then clamps scrollIndex so the cursor row stays
     * inside the visible window.
     */
    public final void sizeChanged(int width, int height) {

        getWidth();

        initLayout();

        // Keep the cursor inside the visible part of the list.
        if (cursorIndex >= numItems)
            scrollIndex = (byte)((cursorIndex - numItems) + 1);
        // If the cursor is on the right ad (8) and numItems is 3, the step above gives 6, and this
        // cap brings it back to scrollHeight 5, the last full window.
        if (scrollIndex > scrollHeight)
            scrollIndex = scrollHeight;
        // When every row fits scrollHeight can be negative, and this step pulls scrollIndex back
        // to 0.
        if (scrollIndex < 0)
            scrollIndex = 0;

        repaint();
    }

    /**
     * Restarts the tick timer each time the screen is shown, since hideNotify discards it.
     */
    protected final void showNotify() {
        startTimer();
    }

    /**
     * Cancelling and nulling the timer stops ticks, and with them ad refreshes and repaints, while
     * another screen is shown.
     */
    protected final void hideNotify() {
        if ( refreshTimer != null ) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

}
