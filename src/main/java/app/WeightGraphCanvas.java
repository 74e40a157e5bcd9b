package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class WeightGraphCanvas extends Canvas
{
    /**
     * axisStart is the value of the lowest horizontal line and axisEnd that of the top one. Lines
     * are 20 units apart.
     */
    private short axisStart = 20, axisEnd;
    private int xStart, yBase;
    private float goal, weight;
    /**
     * The value step of 20 between lines must stay equal to ySpacing. Points are plotted at one
     * pixel per unit, so with any other spacing they would not line up with the labels.
     */
    private byte xCount, yCount,
                 // spacing between each ordinate
                 ySpacing = 20, xSpacing = 30;
    
    private Vector records, values, dates;
    private short startIndex;
    private Canvas parent;
    private boolean noData = false;
    private boolean losing;
    private String goalString, weightString;
    /**
     * Creates the weight history graph. The current weight and the goal are
     *  read from records 5 and 6 of the personal details store.
     */
    WeightGraphCanvas(Canvas parent)
    {
        this.parent = parent;
        System.out.println("cming in read set Values: ");
        byte[] rec;
        try
        {
            RecordStore rs = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
            rec = rs.getRecord(5);
            if (rec == null)
                weightString = "";
            else
            {
                weightString = new String(rec);
                System.out.println("Weight: " + weightString);
                weight = Float.parseFloat(weightString);
            }
            
            rec = rs.getRecord(6);
            if (rec == null)
                goalString = "";
            else
            {
                goalString = new String(rec);
                goal = Float.parseFloat(goalString);
            }
            rs.closeRecordStore();
            
            // A missing record leaves its float at 0, so 'losing' is then decided against 0.
            if (weight > goal)
                losing = true;
        } catch (Exception ex)
        {
            // A failure here, such as a non-numeric record, leaves the remaining fields at their
            // defaults. Layout still runs.
            ex.printStackTrace();
        }
        layout();
    }
    
    private void layout()
    {
        // Full-screen mode is set before measuring, so getHeight() and getWidth() below return the
        // full-screen size.
        setFullScreenMode(true);
        // Calculating the total no of ordinates that can be fitted vertically,
        //  leaving four small-font lines for the heading, units and dates.
        yCount = (byte)(
                (getHeight() - 
                 ((Resources.smallFontHeight * 4))
                 ) / ySpacing);
        
        // Example: a height of 320 with a 15-pixel small font gives (320 - 60) / 20 = 13
        // horizontal lines.
        System.out.println("total y ordinates.. " + yCount);
        /**
         * For very small heights, count of ordinates is low, so the axis
         *  starts at a higher value.
         */
        if (yCount < 10)
            axisStart = 30;
        else
            axisStart = 20;
        // Calculating total number of dividers including end dividers..
        xCount = (byte)((getWidth() - 25) / xSpacing);
        // Example: a width of 240 gives (240 - 25) / 30 = 7 vertical lines.
        System.out.println("Total xordinates: " + xCount);
        System.out.println("total x ordinates.. " + xCount);
        
        // the x-axis sits three small-font lines above the bottom of the screen, 5 pixels lower..
        yBase = (getHeight() - (Resources.smallFontHeight * 3)) + 5;
        
        // Use extreme-left part for Y Ordinate labels..
        xStart = Resources.smallFont.stringWidth("000 ");
        
        // Value of the topmost horizontal line; higher readings are clamped to it.
        axisEnd = (short)(axisStart + 20 * (yCount - 1));
        // Example: axisStart 20 with 13 lines gives 20 + 20 * 12 = 260, which is also the label
        // paint() writes on the top line.
        System.out.println("BP End Value: " + axisEnd);
        // Load the first page of records, one for each vertical line but the last.
        startIndex = 0;
        records = Resources.weightTracker.readRecordRange(0, (xCount - 1));
        // getRecordRange() returns null only when the store is empty. paint() then shows the
        // message, and any key returns to 'parent'.
        if (records == null)
        {
            noData = true;
            return;
        }
        else
            loadHistory();
    }
    
    private void loadHistory()
    {
        // Parse the currently loaded page of records into dates and values.
        values = new Vector();
        dates  = new Vector();
        System.gc();
        for (int i = 0; i < records.size(); i++)
            // parse the record to get the desired data..
            parseRecord(((String)records.elementAt(i)));
    }
    
    private void parseRecord(String record)
    {
        // A record may hold at most five '@'-terminated fields, and needs at least two, or the
        // indexing below fails.
        String fields[] = new String[5];
        byte count = 0;
        String rest = record;
        System.out.println("SRecord: " + record);
        // Fields are separated by '@'; text after the last separator is not kept. The note, the
        // third field, runs to the last '@', so it may hold '@' itself.
        int sepIndex = rest.indexOf('@');
        while (sepIndex != -1)
        {
            fields[count] = rest.substring(0 ,sepIndex);
            rest = rest.substring(sepIndex + 1);
            sepIndex = (count < 1) ? rest.indexOf('@') : rest.lastIndexOf('@');
            count++;
        }

        // fields[0] holds the timestamp, fields[1] the weight.
        Calendar c = Calendar.getInstance();
        // The first field must be milliseconds since the epoch, parsable as a long.
        c.setTime(new Date(Long.parseLong(fields[0])));
        System.out.println("Month : " + c.get(Calendar.MONTH));
        
        // Calendar.MONTH is zero-based, hence the + 1. "\\" is a single backslash, so 5 March
        // reads 5\3, with no zero padding.
        String dateString = c.get(Calendar.DAY_OF_MONTH)
                + "\\" + (c.get(Calendar.MONTH) + 1);
        
        // put the date into a separate vector..
        dates.addElement(dateString);

        // values above the top of the axis are clamped to it..
        if (Float.parseFloat(fields[1]) > axisEnd)
            fields[1] = "" + axisEnd;
        
        // Values below axisStart are not clamped and plot below the lowest line.
        values.addElement(fields[1]);
        
        return;
    }
    
    /**
     * Action to be taken in case of Orientation change..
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
        if (!noData)
        {
            g.setFont(Resources.smallFont);
            // Draw the vertical ordinates, 'xSpacing' apart..
            int lineX = xStart;
            for (byte col = 0; col < xCount; col++)
            {
                g.setGrayScale(200);
                g.setStrokeStyle(Graphics.DOTTED);
                System.out.println("B, dif" + col + ", " + lineX);
                // The top of each vertical line, yBase - yCount * ySpacing, is the y of the top
                // horizontal line.
                g.drawLine(lineX,
                        getHeight() - ((Resources.smallFontHeight * 3) + (yCount * ySpacing))
                        + 5,
                        lineX,
                        yBase);
                lineX = lineX + xSpacing;
            }

            /**
             * Draw the horizontal ordinates..
             * Start one 'ySpacing' above 'yBase' and then go up in leaps
             *  of 'ySpacing', labelling each line from 'axisStart' in steps
             *  of 20.
             */
            g.setGrayScale(200);
            int lineY = yBase;
            System.out.println("to start y with, " + Resources.smallFontHeight);
            lineY = lineY - ySpacing;
            short lineValue = axisStart;
            boolean goalMarked = false;
            for (byte row = 0; row < yCount; row++)
            {
                g.setGrayScale(200);
                g.setStrokeStyle(Graphics.DOTTED);
                // Horizontal lines end at the last vertical line, xStart + (xCount - 1) *
                // xSpacing.
                g.drawLine(xStart, lineY, xStart + ((xCount - 1) * xSpacing), lineY);
                System.out.println("B, dif" + row + ", " + lineY);
                /**
                 * Mark the goal once, one pixel per unit below the first line
                 *  whose value is less than 30 above the goal.
                 */
                 if (!goalMarked)
                 {
                    // Rows go upward from axisStart, so the first match is the nearest line at or
                    // above the goal. The search window of 30 is wider than the 20-unit step, and
                    // goalMarked keeps a second line from also matching. A goal more than 29 below
                    // axisStart, or above axisEnd, is never marked. Example: goal 65 matches the
                    // 80 line at i = 15 and is drawn 15 pixels below it.
                    for (int i = 0; i < 30; i++)
                    {
                        if (((lineValue - i) == (int)goal))
                        {
                            goalMarked = true;
                            g.setStrokeStyle(Graphics.SOLID);
                            g.setColor(0, 128, 64);
                            g.drawString("Goal", xStart + ((xCount - 1) * xSpacing), lineY + 2 + i,Graphics.BASELINE|Graphics.LEFT);
                            g.drawLine(xStart, lineY + i, xStart + ((xCount - 1) * xSpacing), lineY + i);
                        }
                    }
                }
                g.setColor(0,0,0);
                g.drawString("" + lineValue, xStart, lineY + 3,Graphics.BASELINE|Graphics.RIGHT);
                lineValue +=20;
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
            g.drawLine(xStart, Resources.smallFontHeight - 2, xStart, yBase);
            
            // Draw the Units..(Defaulting to kgs)
            g.drawString("kgs", xStart, Resources.smallFontHeight - 2,Graphics.BOTTOM|Graphics.HCENTER);
            g.drawString("Weight", (xStart + (Resources.smallFont.stringWidth("kgs ")) + 7), Resources.smallFontHeight - 2,Graphics.BOTTOM|Graphics.LEFT);

            g.setColor(121,0,112);
            // draw an underline..
            g.drawLine((xStart + (Resources.smallFont.stringWidth("kgs ")) + 7), (Resources.smallFontHeight - 2), xStart + (Resources.smallFont.stringWidth("kgs ")) + 7 + (Resources.smallFont.stringWidth("Weight")), (Resources.smallFontHeight - 2));

            g.setFont(Resources.boldFont);
            g.drawString("History", 1, (getHeight() - 1), Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Back", getWidth() - 1, (getHeight() - 1), Graphics.BOTTOM | Graphics.RIGHT);

            g.drawImage(Resources.leftArrowSource, 0, (getHeight() - (Resources.boldFontHeight + 5)), Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(Resources.leftArrow, getWidth(), (getHeight() - (Resources.boldFontHeight + 5)), Graphics.BOTTOM | Graphics.RIGHT);
            
            drawPoints(g);
        }
        else
        {
            g.setColor(121,0,112);
            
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
        int baseY = ((getHeight() - (((Resources.smallFontHeight * 3) + (ySpacing))))) + 5;
        // The first point goes on the vertical line just right of the y axis. Points take columns
        // 1 to xCount - 1.
        int px = xStart + xSpacing;
        // Print Date for the starting coordinate of the plotted data..
        g.drawString((String)dates.elementAt(0),
                px, yBase,
                Graphics.TOP | Graphics.HCENTER);
        int sx = px;
        System.out.println("ShStarting index value: " + startIndex + ", bmin: " + pointCount);
        float f = Float.parseFloat((String)values.elementAt(0));
        // One unit is one pixel. Example: 72.5 with axisStart 20 lands 52.5 pixels above baseY,
        // truncated by the int cast.
        int sy = (int)(
                baseY -
                ((f - axisStart)));
        System.out.println("sy, y1: " + baseY + ", " + sy);
        // red outside the range between the start weight and the goal, green on the goal
        g.setColor(255,136,247);
        // 'weight' is the current weight from the personal details, so points outside the span
        // between it and the goal are red. Otherwise points are pink, or green exactly on the
        // goal.
        if ((losing) &(f > weight | f < goal))
            g.setColor(198,0,0);
        else if (!losing && (f < weight | f > goal))
            g.setColor(198,0,0);
        else if (f == goal)
            g.setColor(0,198,0);
        /**
         * Draw a square..
         */
        g.fillRect(sx - 3, sy - 3, 6, 6);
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
            f = Float.parseFloat((String)values.elementAt(i + 1));
            int y2 = (int)(
                    baseY -
                    ((f - axisStart)));
            g.setColor(255,136,247);
            g.drawLine(sx, sy, px, y2);
            if ((losing) &(f > weight | f < goal))
                g.setColor(198,0,0);
            else if (!losing && (f < weight | f > goal))
                g.setColor(198,0,0);
            if (f == goal)
                g.setColor(0,198,0);
            /**
             * Draw a square..
             */
            g.fillRect(px - 3, y2 - 3, 6, 6);
            sx = px;
            sy = y2;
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
                    WeightLogCanvas historyCanvas = new WeightLogCanvas(this);
                    Resources.display.setCurrent(historyCanvas);
                    System.gc();
                    break;
                }
                case -4:
                    // handle going to the next set of records.
                    startIndex = (short)(startIndex + xCount - 1);
                    records = Resources.weightTracker.readRecordRange(startIndex, (xCount - 1));

                    // null when the store was emptied since the graph was loaded
                    if (records != null && records.size() != 0)
                    {
                        System.out.println("in Processing data");
                        loadHistory();
                    }
                    else
                    {
                        startIndex = (short)(startIndex - (xCount - 1));
                        System.out.println("not in processing data, " + startIndex);
                    }
                    break;
                case -3:
                    // handle going to the previos set of records.
                    startIndex = (short)(startIndex - xCount + 1);
                    if (startIndex < 0)
                        startIndex = 0;
                    records = Resources.weightTracker.readRecordRange(startIndex, (xCount - 1));
                    
                    if (records != null)
                        loadHistory();
                    break;
                default:
                    break;
            }
        }
        else
            Resources.display.setCurrent(parent);
        
        repaint();
    }
}
