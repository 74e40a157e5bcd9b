package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 * Line graph of the water intake in litres, showing one page of xCount - 1 records.
 */
public final class WaterGraphCanvas extends Canvas
{
    /**
     * axisStart is the value of the lowest horizontal line and axisEnd that of the top one. Lines
     * are axisStep litres apart, chosen so that the lines cover the accepted 2 to 22 litres.
     */
    private short axisStart = 2, axisEnd, axisStep = 2;
    private int xStart, yBase;
    /**
     * y of the units and legend line, just below the water header.
     */
    private int yTop;
    private byte xCount, yCount,
                 // spacing between each ordinate
                 ySpacing = 20, xSpacing = 30;
    
    private Vector records, values, dates;
    private short startIndex;
    private Canvas parent;
    private boolean noData = false;
    private Timer timer;
    private int tickCount = 0;
    /**
     * Creates the water intake graph; 'parent' is shown again on Back.
     */
    WaterGraphCanvas(Canvas parent)
    {
        this.parent = parent;
        layout();
        // Ticks start one second after construction and repeat every second until hideNotify.
        startTimer();
    }
    
    /**
     * Called once a second by RepaintTask, on the timer thread. tickCount is never reset, so the
     * ad refresh fires only on the tick where the count equals getRefreshTicks.
     */
    public final void tick()
    {
        tickCount++;
        if (tickCount == AdManager.getRefreshTicks())
        {
            AdManager.refreshAds();
            System.out.println("ADDS UPDATED ###################################");
        }
        repaint();
        serviceRepaints();
    }
    
    private void startTimer()
    {
        // The null check keeps showNotify from starting a second Timer after the constructor.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 1000, 1000);
        }
    }
    
    private void layout()
    {
        // Full-screen mode is set before measuring, so getHeight() and getWidth() below return the
        // full-screen size.
        setFullScreenMode(true);
        // The header band is headerHeight + 3 rows; the units and legend sit on the small-font
        // line below it.
        yTop = Resources.headerHeight + 3 + Resources.smallFontHeight;
        // Calculating the total no of ordinates that can be fitted vertically under the header,
        //  leaving four small-font lines for the units and the dates.
        yCount = (byte)(
                (getHeight() - 
                 (Resources.headerHeight + 3) -
                 ((Resources.smallFontHeight * 4))
                 ) / ySpacing);
        System.out.println("total y ordinates.. " + yCount);
        
        // Calculating total number of dividers including end dividers..
        xCount = (byte)((getWidth() - 25) / xSpacing);
        // Example: a width of 240 gives (240 - 25) / 30 = 7 vertical lines.
        System.out.println("Total xordinates: " + xCount);
        
        // the x-axis sits three small-font lines above the bottom of the screen, 5 pixels lower..
        yBase = (getHeight() - (Resources.smallFontHeight * 3)) + 5;
        
        // Use extreme-left part for Y Ordinate labels..
        xStart = Resources.smallFont.stringWidth("000 ");
        
        /**
         * Intake is accepted from 2 to 22 litres, so the lines start at 2 and step by the
         *  smallest whole number of litres that reaches 22: 11 lines give 2, 6 lines give 4.
         */
        axisStart = 2;
        axisStep = (short)((20 + yCount - 2) / (yCount - 1));
        // Value of the topmost horizontal line; higher readings are clamped to it.
        axisEnd = (short)(axisStart + axisStep * (yCount - 1));
        System.out.println("Water End Value: " + axisEnd);
        // Load the first page of records, one for each vertical line but the last.
        startIndex = 0;
        records = Resources.waterTracker.getRecordRange(0, (xCount - 1));
        // getRecordRange() returns null only when the store is empty. paint() then shows the
        // message, and any key returns to 'parent'.
        noData = (records == null);
        if (!noData)
            loadHistory();
    }
    
    private void loadHistory()
    {
        // Parse the currently loaded page of records into dates and values.
        values = new Vector();
        dates  = new Vector();
        System.gc();
        for (int i = 0; i < records.size(); i++)
        {
            // parse the record to get the desired data..
            parseRecord(((String)records.elementAt(i)));
        }
    }
    
    private void parseRecord(String record)
    {
        // A water record holds three '@'-terminated fields: timestamp, litres and notes.
        String fields[] = new String[3];
        byte count = 0;
        String rest = record;
        System.out.println("SRecord: " + record);
        // Fields are separated by '@'; text after the last separator is not kept. The notes run
        // to the last '@', so they may hold '@' themselves.
        int sepIndex = rest.indexOf('@');
        while (sepIndex != -1)
        {
            fields[count] = rest.substring(0 ,sepIndex);
            rest = rest.substring(sepIndex + 1);
            sepIndex = (count < 1) ? rest.indexOf('@') : rest.lastIndexOf('@');
            count++;
        }

        // fields[0] holds the timestamp, fields[1] the litres.
        Calendar c = Calendar.getInstance();
        // The first field must be milliseconds since the epoch, parsable as a long.
        c.setTime(new Date(Long.parseLong(fields[0])));
        System.out.println("Month : " + c.get(Calendar.MONTH));
        
        // Calendar.MONTH is zero-based, hence the + 1. "\\" is a single backslash, so 5 March
        // reads 5\3, with no zero padding.
        String dateString = c.get(Calendar.DAY_OF_MONTH)
                + "\\" + (c.get(Calendar.MONTH) + 1);
        
        // WaterLogEntryCanvas stores litres with two decimals, such as "2.50".
        float litres = Float.parseFloat(fields[1].trim());
        String value = fields[1].trim();
        // values beyond the axis are clamped to it..
        if (litres > axisEnd)
            value = "" + axisEnd;
        else if (litres < axisStart)
            value = "" + axisStart;
        
        // put the date and the value into separate vectors..
        dates.addElement(dateString);
        values.addElement(value);
        
        return;
    }
    
    /**
     * Action to be taken in case of Orientation change: the layout is redone and the graph goes
     * back to the first page.
     */
    public void sizeChanged(int w, int h)
    {
        layout();
        repaint();
    }
    
    public void paint(Graphics g)
    {
        g.setColor(255,255,255);
        g.fillRect(0,0,getWidth(),getHeight());
        Resources.drawWaterHeader(g, getWidth());
        if (!noData)
        {
            g.setFont(Resources.smallFont);
            // Draw the vertical ordinates, 'xSpacing' apart..
            int lineX = xStart;
            for (byte col = 0; col < xCount; col++)
            {
                g.setGrayScale(200);
                g.setStrokeStyle(Graphics.DOTTED);
                // The top of each vertical line, yBase - yCount * ySpacing, is the y of the top
                // horizontal line.
                g.drawLine(lineX,
                        yBase - (yCount * ySpacing),
                        lineX,
                        yBase);
                lineX = lineX + xSpacing;
            }

            /**
             * Draw the horizontal ordinates..
             * Start one 'ySpacing' above 'yBase' and then go up in leaps
             *  of 'ySpacing', labelling each line from 'axisStart' in steps
             *  of 'axisStep'.
             */
            g.setGrayScale(200);
            int lineY = yBase - ySpacing;
            short lineValue = axisStart;
            for (byte row = 0; row < yCount; row++)
            {
                g.setGrayScale(200);
                g.setStrokeStyle(Graphics.DOTTED);
                // Horizontal lines end at the last vertical line, xStart + (xCount - 1) *
                // xSpacing.
                g.drawLine(xStart, lineY, xStart + ((xCount - 1) * xSpacing), lineY);
                g.setColor(0,0,0);
                g.drawString("" + lineValue, xStart, lineY + 3,Graphics.BASELINE|Graphics.RIGHT);
                lineValue += axisStep;
                lineY = lineY - ySpacing;
            }

            /**
             * The x and y axis.. these lines are to be drawn in black.
             */
            g.setColor(0,0,0);
            // Horizontal line..
            g.setStrokeStyle(Graphics.SOLID);
            g.drawLine(xStart, yBase, getWidth() - 20, yBase);
            // draw y axis now.. up to the line with the units and heading..
            g.drawLine(xStart, yTop, xStart, yBase);
            
            // Draw the Units..(litres)
            g.drawString("Lts", xStart, yTop,Graphics.BOTTOM|Graphics.HCENTER);
            g.drawString("Water", (xStart + (Resources.smallFont.stringWidth("Lts ")) + 7), yTop,Graphics.BOTTOM|Graphics.LEFT);

            g.setColor(13,13,254);
            // draw an underline..
            g.drawLine((xStart + (Resources.smallFont.stringWidth("Lts ")) + 7), yTop, xStart + (Resources.smallFont.stringWidth("Lts ")) + 7 + (Resources.smallFont.stringWidth("Water")), yTop);

            g.setFont(Resources.boldFont);
            g.drawString("History", 1, (getHeight() - 1), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Back", getWidth() - 1, (getHeight() - 1), Graphics.BOTTOM | Graphics.RIGHT);

            g.drawImage(Resources.leftArrowSource, 0, (getHeight() - (Resources.boldFontHeight + 5)), Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(Resources.leftArrow, getWidth(), (getHeight() - (Resources.boldFontHeight + 5)), Graphics.BOTTOM | Graphics.RIGHT);
            
            drawPoints(g);
        }
        else
        {
            g.setColor(13,13,254);
            
            g.setFont(Resources.boldFont);
            g.drawString("No Data Available", (getWidth()/ 2),
                    (getHeight()/ 2),
                    Graphics.HCENTER |Graphics.TOP);
            g.drawString("Press any key..", (getWidth()/ 2),
                    ((getHeight()/ 2) + Resources.boldFontHeight),
                    Graphics.HCENTER |Graphics.TOP);
        }
    }
    private void drawPoints(Graphics g)
    {
        /**
         * Plots at most 'xCount - 1' points, 'xSpacing' apart, joined by
         *  lines, with the date of each point below the x-axis.
         */
        g.setColor(0,0,0);
        g.setFont(Resources.smallFont);
        // Limits the points to both the free columns and the values loaded.
        byte pointCount = (byte)Math.min((xCount - 1), values.size());
        
        // baseY equals yBase - ySpacing, the lowest horizontal line, where the value axisStart
        // sits.
        int baseY = yBase - ySpacing;
        // The first point goes on the vertical line just right of the y axis. Points take columns
        // 1 to xCount - 1.
        int px = xStart + xSpacing;
        // Print Date for the starting coordinate of the plotted data..
        g.drawString((String)dates.elementAt(0),
                px, yBase,
                Graphics.TOP | Graphics.HCENTER);
        int prevX = px;
        System.out.println("ShStarting index value: " + startIndex + ", bmin: " + pointCount);
        float litres = Float.parseFloat((String)values.elementAt(0));
        // ySpacing pixels per axisStep litres. Example: 2.5 litres with axisStart 2 and axisStep 2
        // lands 5 pixels above baseY, truncated by the int cast.
        int prevY = (int)(
                baseY -
                ((litres - axisStart) * ySpacing / axisStep));
        g.setColor(13,13,254);
        /**
         * Draw a square..
         */
        g.fillRect(prevX - 3, prevY - 3, 6, 6);
        for (byte i = 0; i < (pointCount - 1); i++)
        {
            g.setColor(0,0,0);
            px = px + xSpacing;
            // Alternate the dates between two lines so that they don't overlap.
            if (((i + 1) % 2) == 0)
                g.drawString((String)dates.elementAt(i + 1),
                    px, yBase,
                    Graphics.TOP | Graphics.HCENTER);
            else
                g.drawString((String)dates.elementAt(i + 1),
                    px, yBase + Resources.smallFontHeight,
                    Graphics.TOP | Graphics.HCENTER);
            litres = Float.parseFloat((String)values.elementAt(i + 1));
            int py = (int)(
                    baseY -
                    ((litres - axisStart) * ySpacing / axisStep));
            g.setColor(13,13,254);
            g.drawLine(prevX, prevY, px, py);
            /**
             * Draw a square..
             */
            g.fillRect(px - 3, py - 3, 6, 6);
            prevX = px;
            prevY = py;
        }
    }
    
    public void keyPressed(int keyCode)
    {
        if (!noData)
        {
            switch (keyCode)
            {
                case -7:
                    Resources.display.setCurrent(parent);
                    break;
                case -6:
                {
                    LogListCanvas history = new LogListCanvas(this);
                    Resources.display.setCurrent(history);
                    System.gc();
                    break;
                }
                case -4:
                {
                    // handle going to the next set of records; when there is none stay on this
                    // page.
                    Vector page = Resources.waterTracker.getRecordRange(startIndex + xCount - 1, (xCount - 1));

                    if (page.size() != 0)
                    {
                        System.out.println("in Processing data");
                        startIndex = (short)(startIndex + xCount - 1);
                        records = page;
                        loadHistory();
                    }
                    else
                        System.out.println("not in processing data, " + startIndex);
                    break;
                }
                case -3:
                {
                    // handle going to the previos set of records.
                    startIndex = (short)(startIndex - xCount + 1);
                    if (startIndex < 0)
                        startIndex = 0;
                    Vector page = Resources.waterTracker.getRecordRange(startIndex, (xCount - 1));
                    
                    if (page != null)
                    {
                        records = page;
                        loadHistory();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        else
            Resources.display.setCurrent(parent);
        
        repaint();
    }
    
    /**
     * Restarts the timer that hideNotify stopped.
     */
    protected void showNotify()
    {
        startTimer();
    }
    
    /**
     * A cancelled java.util.Timer cannot be reused, so the field is cleared for startTimer.
     */
    protected void hideNotify()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
