/*
 * Draws a full-screen line chart of pre-lunch and post-lunch glucose readings, one page of records
 * at a time, and pages through them on key presses. The constructor sizes the grid from the
 * screen, fixes the value range, reads the first page and hands it to parseRecords, which splits
 * each '@'-separated record into three parallel vectors of date labels and clamped readings. paint
 * draws the grid, range markers, legend and soft-key captions, then both series on the same pixel
 * scale. Keys either switch screens or move startIndex by one page, re-read and re-parse, and
 * every key ends in a repaint.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GlucoseChartCanvas extends Canvas{
    
    /**
     * yCount rows of yStep pixels fit between the top legend and the date labels, and there are
     * xCount vertical lines xStep apart; a page holds xCount-1 records because the first vertical
     * line is the value axis.
     */
    private byte yCount, xCount;
    
    // Y and X increments....
    private byte yStep=20, xStep=30;
    
    // The x and y ordinate at which to draw the value..
    private int bottomY, leftX;
    
    /**
     * minValue is the reading drawn on the lowest grid row and maxValue the one on the highest;
     * startIndex is the position of the first record on the current page and moves in steps of
     * xCount-1.
     */
    private short minValue=20, maxValue, startIndex;
    
    private Canvas parentCanvas;
    
    /**
     * Set only when the first read returns null; paint then shows a message instead of the chart,
     * and any key returns to parentCanvas.
     */
    private boolean noData=false;
    
    /**
     * records holds the current page's raw strings; the other three are parallel, element i of
     * each coming from record i, and every parseRecords call rebuilds them.
     */
    private Vector records, preLunchValues, postLunchValues, dateLabels;
    
    /** Creates the glucose chart; parentCanvas is shown again on Back. */
    GlucoseChartCanvas(Canvas parentCanvas) {
	
	String [] text={
				"This application does ",
				"not support Landscape mode",
				" please shift your device ",
				" to Portrait mode."
			};
			
	this.parentCanvas=parentCanvas;
 
	// Set before any size is read, so the layout below uses the full-screen dimensions.
	setFullScreenMode(true);

	// Number of horizontal grid lines that fit on the screen
	yCount=(byte) ((getHeight()-(4*Resources.smallFontHeight))/yStep);	
	System.out.println("total y ordinates.. "+yCount);
		
	// Lowest value shown on the chart..
	if(yCount < 10) minValue=40;
	else minValue=20;
			
	// A 240-pixel-wide screen gives (240-25)/30 = 7 vertical lines, so 6 records per page.
	xCount=(byte) ((getWidth()-25)/xStep);	
	System.out.println("Total xordinates: "+xCount);
			
	System.out.println("total x ordinates.. "+xCount);
	
	// Leaves room below the bottom axis for two rows of date labels and the soft-key line.
	bottomY=getHeight()-3*Resources.smallFontHeight +5;
	// leftX starts at 0; shifting it by the width of "000 " gives right-aligned three-digit value
	// labels room left of the axis.
	leftX+=Resources.smallFont.stringWidth("000 ");
	// With a 320-pixel-high screen and a 15-pixel small font, yCount is (320-60)/20 = 13, minValue
	// 20 and maxValue 20+20*12 = 260; each 20-pixel row is 20 mg/dl, one pixel per unit.
	maxValue=(short) (minValue+20*(yCount-1));
	
	System.out.println("BP End Value: "+maxValue);
	
	// Reads the first page from position 0; a null result, not an empty one, is what marks noData.
	records=Resources.diabetesTracker.readRange(0, xCount-1);
	if(records == null) noData=true;
	else parseRecords();
    }
    
    /**
     * Replaces the three vectors with fresh ones and fills them from records in order, so the
     * chart shows only the most recently read page.
     */
    private void parseRecords(){

		String srecord;
	
		preLunchValues =new Vector();
		postLunchValues =new Vector();
		dateLabels=new Vector();
		
		System.gc();
		
		for(int d=0; d<records.size();d++){
			srecord=(String)records.elementAt(d);
			parseRecord(srecord);
		}
    }
    
    /**
     * Splits one record on '@': the first three fields end at the next '@', the fourth runs to the
     * last '@', and text after the last '@' is dropped. For "T@110@150@had @ lunch@x", with T the
     * time in milliseconds, values are T, 110, 150 and "had @ lunch". Adds one element to each
     * vector, so they grow together.
     */
    private void parseRecord(String srecord){
		int index=0, count=0, value;
		String field, dateLabel, values[], rec;
		Calendar cal;
	
      	values=new String[5];
		System.out.println("SRecord: "+srecord);
	
		index=srecord.indexOf('@');
		rec=srecord;
		
		while(index != -1){
	    	field=rec.substring(0,index);
			values[count++]=field;
		  	rec=rec.substring(index+1);
		  	// the note, the fourth field, runs to the last '@'
		  	index=(count < 3) ? rec.indexOf('@') : rec.lastIndexOf('@');
		}
		
		
		cal=Calendar.getInstance();
		
		// values[0] must parse as a long and values[1] and values[2] as ints, or the parse calls
		// throw.
		Date dat=new Date(Long.parseLong(values[0]));
		cal.setTime(dat);
	
		System.out.println("Month : "+cal.get(Calendar.MONTH));
		// Calendar's MONTH is zero-based, hence the +1, and "\\" is a single backslash, so the 5th
		// of March gives 5\3.
		dateLabel=new String(""+cal.get(Calendar.DAY_OF_MONTH)+"\\"+(cal.get(Calendar.MONTH)+1));
		dateLabels.addElement(dateLabel);
		
		// Both values are clamped to the grid, between minValue and maxValue.
		value=Integer.parseInt(values[1]);
		// With range 20..260, a reading of 300 is stored as "260" and 15 as "20"; in-range
		// readings keep their original text.
		if(value > maxValue) values[1]=new String(""+maxValue);
		else if(value < minValue) values[1]=new String(""+minValue);
		
	
		preLunchValues.addElement(values[1]);
		
		value=Integer.parseInt(values[2]);
		if(value < minValue)  values[2]=new String("" +minValue);
		else if(value > maxValue) values[2]=new String(""+maxValue);
		
		postLunchValues.addElement(values[2]);
    }
    
    public final void paint(Graphics g){
	
		int x, y;
	
	// background color..
	g.setColor(255, 255, 255);
	g.fillRect(0,0, getWidth(), getHeight());
		
	if(!noData){
			
			g.setFont(Resources.smallFont);
	
			x=leftX;
			// Lines at leftX, leftX+30, ...; the first lies under the value axis and the rest are
			// the x positions of the data points.
			for(byte b=0; b < xCount;b++){
		
			    // draw the axis..
			    g.setGrayScale(200);
			    g.setStrokeStyle(Graphics.DOTTED);
			    System.out.println("B, dif"+b+", "+x);

			    // Top end is bottomY - yCount*yStep, the height of the highest row.
			    g.drawLine(x, getHeight()-(3*Resources.smallFontHeight+yCount*yStep)+5, x, bottomY);

			    x+=xStep;
			}
			
			// Draw the horizontal lines...
			y=bottomY;
			g.setGrayScale(200);
			
			System.out.println("to start y with, "+Resources.smallFontHeight);
			// Rows start one step above the bottom axis: row b lies at bottomY-20*(b+1) and is
			// labelled minValue+20*b, the same mapping the series use.
			y=bottomY-yStep;
			short value=minValue;
	
			for(byte b=0; b < yCount; b++){      
			    g.setGrayScale(200);
			    g.setStrokeStyle(Graphics.DOTTED);
			    g.drawLine(leftX, y, leftX+(xCount-1)*xStep, y);	
				
			    System.out.println("B, dif"+b+", "+y);
	    	
			   // Only multiples of 20 reach these tests. At 160 and 80 the red line is drawn 10
			   // pixels, i.e. 10 mg/dl, lower, marking 150 as High and 70 as Low; at 180 the High
			   // line sits on the row itself.
			   if(value == 180 || value-10 == 150 || value-10 == 70){
					g.setStrokeStyle(Graphics.SOLID);
					g.setColor(255, 0, 0);
			    	if(value-10 == 150){
			    		g.drawLine(leftX, y+10, leftX+(xCount-1)*xStep, y+10);
			    		g.drawString("High", leftX+(xCount-1)*xStep, y+2+10, Graphics.BASELINE | Graphics.LEFT);
			    	}
			    	else if(value-10 == 70){
			    		g.drawLine(leftX, y+10, leftX+(xCount-1)*xStep, y+10);
			    		g.drawString("Low", leftX+(xCount-1)*xStep, y+2+10, Graphics.BASELINE | Graphics.LEFT);
			    	}
			    	else{
						g.drawString("High", leftX+(xCount-1)*xStep, y+2, Graphics.BASELINE | Graphics.LEFT);
						g.drawLine(leftX, y, leftX+(xCount-1)*xStep, y);
					}	
				}
				
				// 80 also passes the Low test above, so that row gets a red line at 70 and a green
				// Ok line at 80; captions go just right of the last vertical line.
				if(value == 120 || value == 80){
					g.setStrokeStyle(Graphics.SOLID);
					g.setColor(0, 164, 0);
					g.drawString("Ok", leftX+(xCount-1)*xStep, y+2, Graphics.BASELINE | Graphics.LEFT);
					g.drawLine(leftX, y, leftX+(xCount-1)*xStep, y);
				}
				
			    g.setColor(0);

						g.drawString(""+value, leftX, y+3, Graphics.BASELINE | Graphics.RIGHT);								
						
						value+=20;
			    y-=yStep;
			}
			
	    	g.setColor(0);
			g.setStrokeStyle(Graphics.SOLID);
	    	g.drawLine(leftX, bottomY, getWidth()-20, bottomY);
			g.drawLine(leftX, Resources.smallFontHeight-2, leftX, bottomY);
	
			g.drawString("mg/dl", leftX, Resources.smallFontHeight-2, Graphics.BOTTOM | Graphics.HCENTER);
			
			// Each legend name is underlined in its series colour, pink for PreLunch and purple
			// for PostLunch.
			g.drawString("PreLunch", leftX+Resources.smallFont.stringWidth("mg/dl ")+7, Resources.smallFontHeight-2, Graphics.BOTTOM | Graphics.LEFT);

	    	g.setColor(255, 89, 255);
	    	g.drawLine(leftX+Resources.smallFont.stringWidth("mg/dl ")+7, Resources.smallFontHeight-2, leftX+Resources.smallFont.stringWidth("mg/dl ")+7+Resources.smallFont.stringWidth("PreLunch"), Resources.smallFontHeight-2);

			g.setFont(Resources.boldFont);

			g.setColor(0);
    g.drawString("PostLunch", getWidth()-2, Resources.smallFontHeight-2, Graphics.BOTTOM | Graphics.RIGHT);
			g.setColor(103, 0, 206);
			g.drawLine(getWidth()-2-Resources.smallFont.stringWidth("PostLunch"), Resources.smallFontHeight-2,  getWidth()-2, Resources.smallFontHeight-2);

			g.setColor(89, 0, 179);
			// Soft-key captions for handleKey's -6 (History) and -7 (Back) cases.
			g.drawString("History", 1, getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("Back", getWidth()-1, getHeight()-1, Graphics.BOTTOM | Graphics.RIGHT);
			
			g.drawImage(Resources.leftArrowSource, 0, getHeight()-Resources.boldFontHeight-5, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(Resources.leftArrow, getWidth(), getHeight()-Resources.boldFontHeight-5, Graphics.BOTTOM | Graphics.RIGHT);

	    	// Series are drawn last so their lines and markers lie over the grid.
	    	drawPreLunchSeries(g);
			drawPostLunchSeries(g);
	}
	else{
	    	g.setColor(89, 0, 179);
	    	g.setFont(Resources.boldFont);
			g.drawString("No Data Available", getWidth()/2, getHeight()/2, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Press any key..", getWidth()/2, getHeight()/2+Resources.boldFontHeight, Graphics.TOP | Graphics.HCENTER);
		}
	
    }
    
    /**
     * Plots up to xCount-1 pre-lunch readings, point i at x = leftX+xStep*(i+1) and y =
     * bottomY-yStep-(reading-minValue), joining each to the previous one and writing the date
     * labels. Element 0 is read unconditionally, so at least one parsed record is needed.
     */
    private void drawPreLunchSeries(Graphics g){
	
		int displayCount, y1, y2, x1, x2, y;
	 	short leftLevel;
	 	String point;
	 	
	 	g.setColor(0);
	 	g.setFont(Resources.smallFont);
	
	 	// With 6 slots and 4 records, displayCount is 4: point 0 is drawn here, and the loop draws
	 	// points 1 to 3.
	 	displayCount=(byte) Math.min(xCount-1, preLunchValues.size());
	
	 	// y is the pixel row of minValue; readings rise one pixel per mg/dl above it.
	 	y=getHeight()-(3*Resources.smallFontHeight+yStep)+5;
	
	    x1=x2=leftX+xStep;
		g.drawString((String) dateLabels.elementAt(0), x2, bottomY, Graphics.TOP | Graphics.HCENTER);
	    
	    System.out.println("ShStarting index value: "+startIndex+", bmin: "+displayCount);
	
	    point=(String)preLunchValues.elementAt(0);
	    leftLevel=Short.parseShort(point);
	    y1=y-(leftLevel-minValue);
	
	    System.out.println("sy, y1: "+y+", "+y1);
	
	    g.setColor(255, 89, 255);
	    // The first marker is red at 140 or above, or 70 or below.
	    if(leftLevel >= 140 | leftLevel <=70) g.setColor(198, 0, 0);
	
	    g.fillRect(x1-3,y1-3,6, 6);

		for(byte b=0; b < displayCount-1; b++){
	    
	    g.setColor(0);
	    // Alternate the date labels between two rows
	    if((b+1)%2 == 0) g.drawString((String) dateLabels.elementAt(b+1), x2+xStep, bottomY, Graphics.TOP | Graphics.HCENTER);
	    else  g.drawString((String) dateLabels.elementAt(b+1), x2+xStep, bottomY+Resources.smallFontHeight, Graphics.TOP | Graphics.HCENTER);
	    point=(String)preLunchValues.elementAt(b+1);
	    leftLevel=Short.parseShort(point);
	    y2=y-(leftLevel-minValue);
	
	     // Connect to the previous point..
	    g.setColor(255, 89, 255);
	    g.drawLine(x1, y1, x2+xStep, y2);
	    
	    // Later markers turn red only strictly above 140 or below 70; otherwise they keep the pink
	    // set for the line.
	    if(leftLevel > 140 | leftLevel < 70)
	        g.setColor(198, 0, 0);
	
	    g.fillRect(x2+xStep-3,y2-3,6, 6);
	    // The new point becomes the start of the next segment.
	    x1=x2+xStep;
		    y1=y2;
	    x2+=xStep;

		}
    }
    
    /**
     * Same layout as drawPreLunchSeries for the post-lunch vector, without date labels; its count
     * uses preLunchValues.size(), which equals the post-lunch size because parseRecord adds to
     * both.
     */
    private void drawPostLunchSeries(Graphics g){
	
	int displayCount, y1, y2, x1, x2, y;
	short leftLevel;
	String point;
	
	displayCount=(byte) Math.min(xCount-1, preLunchValues.size());
	
	y=getHeight()-(3*Resources.smallFontHeight+yStep)+5;
	
	x1=x2=leftX+xStep;
	
	System.out.println("ShStarting index value: "+startIndex+", bmin: "+displayCount);
	
	point=(String)postLunchValues.elementAt(0);
	leftLevel=Short.parseShort(point);
	y1=y-(leftLevel-minValue);
	
	System.out.println("sy, y1: "+y+", "+y1);
	
	    g.setColor(103, 0, 206);
	    // Red at 180 or above, or 70 or below, for this and every later post-lunch marker.
	    if(leftLevel >= 180 | leftLevel <=70) g.setColor(198, 0, 0);
	
	    g.fillRect(x1-3,y1-3,6, 6);
	
		 g.setColor(0);
	    
	    for(byte b=0; b < displayCount-1; b++){
	    
	  point=(String)postLunchValues.elementAt(b+1);
	    leftLevel=Short.parseShort(point);
	    y2=y-(leftLevel-minValue);
	
	     // Connect to the previous point..
	    g.setColor(103, 0, 206);
	    g.drawLine(x1, y1, x2+xStep, y2);
	    
	    if(leftLevel >= 180 | leftLevel <=70)
		       g.setColor(198, 0, 0);
	
	    g.fillRect(x2+xStep-3,y2-3,6, 6);
	    x1=x2+xStep;
		y1=y2;
	    x2+=xStep;

	    }
    }
    
    public final void keyRepeated(int keyCode) {
	
	// With no data, a held key, like a pressed one, returns to the parent screen.
	if(noData) Resources.display.setCurrent(parentCanvas);
	else handleKey(keyCode);
	
	repaint();
    }
    
    public final void keyPressed(int keyCode) {
	    
	    
	if(noData) Resources.display.setCurrent(parentCanvas);
	else handleKey(keyCode);
	repaint();

    }
    
    /**
     * Switches screens or pages; the caller repaints afterwards, so a new page appears once
     * parseRecords has refilled the vectors.
     */
    private void handleKey(int keyCode){
	
	    LogListScreen logScreen;
	    
	switch(keyCode)  {
	    // Right soft key: Back
	    case    -7:
		{
		    Resources.display.setCurrent(parentCanvas);
		    return;
		}
		
	    // Left soft key: History
	    case    -6:
		{
		    logScreen=new LogListScreen( this);
		    Resources.display.setCurrent(logScreen);
		    System.gc();
		    break;
		}
		
	    // Next page of records
	    case    -4:
		{
		    // Advances one page of xCount-1 records; with xCount 7, startIndex goes 0, 6, 12.
		    startIndex+=(xCount-1);
		    records=Resources.diabetesTracker.readRange(startIndex, xCount-1);
		    // An empty page undoes the step and skips parsing, so the vectors, and the chart,
		    // still show the previous page.
		    if(records.size() == 0){
			startIndex-=(xCount-1);
			System.out.println("not in processing data, "+startIndex);

			return;
		    }
		    else{
			System.out.println("in Processing data");

			parseRecords();
			return;
		    }
		}
	   
	    // Previous page of records
	    case -3:
		{
		    startIndex-=(xCount-1);
		    // Going back from the first page clamps at 0 and re-reads it.
		    if(startIndex < 0) startIndex=0;
		    records=Resources.diabetesTracker.readRange(startIndex, xCount-1);
		    // A null read leaves the previous vectors in place.
		    if(records != null){
			parseRecords();
			return;
		    }
		    break;
		    }
	}
    }
}
