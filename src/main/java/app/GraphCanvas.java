package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 * Line chart of systolic and diastolic blood pressure readings, showing one page of xCount-1
 * records. Grid lines are yStep pixels apart and valueStep mmHg apart; valueStep is 20 (one pixel
 * per mmHg) whenever the screen has room for 40 to 240, and a wider multiple of 10 otherwise.
 */
public final class GraphCanvas extends Canvas{
    
    private byte yCount, xCount;
    
    // Y and X increments....
    private byte yStep=20, xStep=30;
    
    // The x and y ordinate at which to draw the value..
    private int bottomY, leftX;
    
    // y of the units and legend line, just below the BP header..
    private int topY;
    
    // mmHg between two horizontal grid lines..
    private short valueStep=20;
    
    private short minValue=40, maxValue, startIndex;
    
    private Canvas parentCanvas;
    
    private boolean noData=false;
    
    private Vector records, systolicValues, diastolicValues, dateLabels;
    
    private Timer timer;
    
    private int tickCount=0;
    
    /** Creates the blood pressure chart; parentCanvas is shown again on Back. */
    GraphCanvas(Canvas parentCanvas) {
	
	this.parentCanvas=parentCanvas;
 
	setFullScreenMode(true);
	
	layout();
	
	// Ticks start one second after construction and repeat every second until hideNotify.
	startTimer();
    }
    
    /**
     * Called once a second by TickTask, on the timer thread. tickCount is never reset, so the ad
     * refresh fires only on the tick where the count equals getRefreshTicks.
     */
    public final void tick() {
	tickCount++;
	if(tickCount == AdManager.getRefreshTicks()){
		AdManager.refreshAds();
		System.out.println("ADDS UPDATED ###################################");
	}
	repaint();
	serviceRepaints();
    }
    
    private void startTimer() {
	// The null check keeps showNotify from starting a second Timer after the constructor.
	if(timer == null){
		timer=new Timer();
		timer.schedule(new TickTask(this), 1000L, 1000L);
	}
    }
    
    private void layout() {
	
	// The header band is headerHeight+3 rows; the units and legend sit on the small-font line
	// below it.
	topY=Resources.headerHeight+3+Resources.smallFontHeight;
	
	// Number of horizontal grid lines that fit under the header, leaving one small-font line for
	// the units and three for the dates and soft keys.
	yCount=(byte) ((getHeight()-(Resources.headerHeight+3)-(4*Resources.smallFontHeight))/yStep);	
	System.out.println("total y ordinates.. "+yCount);
	
	// Example: a width of 240 gives 215/30 = 7 columns, so a page holds xCount-1 = 6 records.
	xCount=(byte) ((getWidth()-25)/xStep);	
	System.out.println("Total xordinates: "+xCount);
	
	// Example: 320 - 48 + 5 = 277.
	bottomY=getHeight()-3*Resources.smallFontHeight +5;
	leftX=Resources.smallFont.stringWidth("000 ");
	
	// Diastolic readings start at 35 and systolic ones end at 240. The step is the smallest
	// multiple of 10, at least 20, that lets the lines reach 240 from 40: 11 lines give 20, 6
	// lines give 40.
	valueStep=(short) ((200+yCount-2)/(yCount-1));
	valueStep=(short) (((valueStep+9)/10)*10);
	if(valueStep < 20) valueStep=20;
	minValue=40;
	// Each grid line is valueStep above the one below, e.g. 40 + 20*10 = 240.
	maxValue=(short) (minValue+valueStep*(yCount-1));
	
	System.out.println("BP End Value: "+maxValue);
	
	// A null result sets noData; any key then returns to the parent.
	startIndex=0;
	records=Resources.bpTracker.getRecordRange(0, xCount-1);
	noData=records == null;
	if(!noData) parseRecords();
    }
    
    private void parseRecords(){

		String srecord;
	
		systolicValues =new Vector();
		diastolicValues =new Vector();
		dateLabels=new Vector();
		
		System.gc();
		
		for(int d=0; d<records.size();d++){
			srecord=(String)records.elementAt(d);
			parseRecord(srecord);
		}
    }
    
    /**
     * Fields are a timestamp in milliseconds, then systolic, diastolic, pulse and notes, each
     * ending in '@'. Only the first three are used; text after the last '@' is dropped.
     */
    private void parseRecord(String srecord){
		int index=0, count=0, systolic, diastolic;
		String field, dateLabel, values[], rest;
		Calendar cal;
	
      	values=new String[5];
		System.out.println("SRecord: "+srecord);
	
		index=srecord.indexOf('@');
		rest=srecord;
		
		while(index != -1){
	    	field=rest.substring(0,index);
			values[count++]=field;
		  	rest=rest.substring(index+1);
		  	// the note, the fifth field, runs to the last '@'
		  	index=(count < 4) ? rest.indexOf('@') : rest.lastIndexOf('@');
		}
		
		cal=Calendar.getInstance();
		
		Date date=new Date(Long.parseLong(values[0]));
		cal.setTime(date);
	
		System.out.println("Month : "+cal.get(Calendar.MONTH));
		// Calendar months are zero-based, hence the +1; the label reads day\month.
		dateLabel=""+cal.get(Calendar.DAY_OF_MONTH)+"\\"+(cal.get(Calendar.MONTH)+1);
		
		// Both readings are clamped to the grid, between minValue and maxValue.
		systolic=Integer.parseInt(values[1].trim());
		if(systolic > maxValue) systolic=maxValue;
		if(systolic < minValue) systolic=minValue;
		
		diastolic=Integer.parseInt(values[2].trim());
		if(diastolic > maxValue) diastolic=maxValue;
		if(diastolic < minValue) diastolic=minValue;
		
		// All three vectors gain one element per record, so they always have equal size.
		dateLabels.addElement(dateLabel);
		systolicValues.addElement(""+systolic);
		diastolicValues.addElement(""+diastolic);
    }
    
    /**
     * Action to be taken in case of Orientation change: the layout is redone and the chart goes
     * back to the first page.
     */
    protected void sizeChanged(int w, int h){
	layout();
	repaint();
    }
    
    /** Draws the red Blood Pressure header, as MenuCanvas does. */
    private void drawHeader(Graphics g){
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
    
    public final void paint(Graphics g){
	
		int x, y, legendX;
	
	// background color..
	g.setColor(255, 255, 255);
	g.fillRect(0,0, getWidth(), getHeight());
	
	drawHeader(g);
		
	if(!noData){
			
			g.setFont(Resources.smallFont);
	
			x=leftX;
			for(byte b=0; b < xCount;b++){
		
			    // draw the axis..
			    g.setGrayScale(200);
			    g.setStrokeStyle(Graphics.DOTTED);

			    // Each vertical line runs from the top grid line down to the axis.
			    g.drawLine(x, bottomY-yCount*yStep, x, bottomY);

			    x+=xStep;
			}
			
			// Draw the horizontal lines...
			g.setGrayScale(200);
			
			// The first grid line, labelled minValue, sits one step above the axis, the same
			// origin the series use.
			y=bottomY-yStep;
			short value=minValue;
	
			for(byte b=0; b < yCount; b++){      
			    g.setGrayScale(200);
			    g.setStrokeStyle(Graphics.DOTTED);
			    g.drawLine(leftX, y, leftX+(xCount-1)*xStep, y);	
				
			    g.setColor(0);
			    g.drawString(""+value, leftX, y+3, Graphics.BASELINE | Graphics.RIGHT);								
				
			    value+=valueStep;
			    y-=yStep;
			}
			
	    	g.setColor(0);
			g.setStrokeStyle(Graphics.SOLID);
	    	g.drawLine(leftX, bottomY, getWidth()-20, bottomY);
			g.drawLine(leftX, topY, leftX, bottomY);
	
			g.drawString("mmHg", leftX, topY, Graphics.BOTTOM | Graphics.HCENTER);
			
			// Systolic legend on the left, underlined in its series colour..
			legendX=leftX+Resources.smallFont.stringWidth("mmHg ")+7;
			g.drawString("Systolic", legendX, topY, Graphics.BOTTOM | Graphics.LEFT);
	    	g.setColor(232, 0, 0);
	    	g.drawLine(legendX, topY, legendX+Resources.smallFont.stringWidth("Systolic"), topY);

			// ..and Diastolic on the right.
			g.setColor(0);
			g.drawString("Diastolic", getWidth()-2, topY, Graphics.BOTTOM | Graphics.RIGHT);
			g.setColor(0, 0, 198);
			g.drawLine(getWidth()-2-Resources.smallFont.stringWidth("Diastolic"), topY, getWidth()-2, topY);

			g.setFont(Resources.boldFont);
			g.setColor(176, 0, 0);
			g.drawString("History", 1, getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
			g.drawString("Back", getWidth()-1, getHeight()-1, Graphics.BOTTOM | Graphics.RIGHT);
			
			g.drawImage(Resources.leftArrowSource, 0, getHeight()-Resources.boldFontHeight-5, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(Resources.leftArrow, getWidth(), getHeight()-Resources.boldFontHeight-5, Graphics.BOTTOM | Graphics.RIGHT);

	    	drawSeries(g, systolicValues, 232, 0, 0, true);
			drawSeries(g, diastolicValues, 0, 0, 198, false);
	}
	else{
	    	g.setColor(176, 0, 0);
	    	g.setFont(Resources.boldFont);
			g.drawString("No Data Available", getWidth()/2, getHeight()/2, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Press any key..", getWidth()/2, getHeight()/2+Resources.boldFontHeight, Graphics.TOP | Graphics.HCENTER);
		}
	
    }
    
    /**
     * Plots one series, joined by lines in the given colour, at most one page of points. The
     * first series also writes the date labels under the points.
     */
    private void drawSeries(Graphics g, Vector seriesValues, int red, int green, int blue, boolean withDates){
	
		int displayCount, y1, y2, x1, x2, y;
	 	short level;
	 	String point;
	 	
	 	g.setColor(0);
	 	g.setFont(Resources.smallFont);
	
	 	// At most one page.
	 	displayCount=Math.min(xCount-1, seriesValues.size());
	
	 	// y of the lowest grid line, where minValue sits.
	 	y=bottomY-yStep;
	
	    x1=x2=leftX+xStep;
	    if(withDates) g.drawString((String) dateLabels.elementAt(0), x2, bottomY, Graphics.TOP | Graphics.HCENTER);
	    
	    System.out.println("ShStarting index value: "+startIndex+", bmin: "+displayCount);
	
	    point=(String)seriesValues.elementAt(0);
	    level=Short.parseShort(point);
	    // Example: with minValue 40 and a step of 20, a reading of 120 plots 80 pixels above the
	    // minValue grid line.
	    y1=y-((level-minValue)*yStep)/valueStep;
	
	    g.setColor(red, green, blue);
	    g.fillRect(x1-3,y1-3,6, 6);

		// x2 trails one step behind the point being drawn, and x1/y1 hold the previous point to
		// connect from.
		for(byte b=0; b < displayCount-1; b++){
	    
		    if(withDates){
			    g.setColor(0);
			    // Alternate the date labels between two rows
			    if((b+1)%2 == 0) g.drawString((String) dateLabels.elementAt(b+1), x2+xStep, bottomY, Graphics.TOP | Graphics.HCENTER);
			    else  g.drawString((String) dateLabels.elementAt(b+1), x2+xStep, bottomY+Resources.smallFontHeight, Graphics.TOP | Graphics.HCENTER);
		    }
		    point=(String)seriesValues.elementAt(b+1);
		    level=Short.parseShort(point);
		    y2=y-((level-minValue)*yStep)/valueStep;
	
		    // Connect to the previous point..
		    g.setColor(red, green, blue);
		    g.drawLine(x1, y1, x2+xStep, y2);
	    
		    g.fillRect(x2+xStep-3,y2-3,6, 6);
		    x1=x2+xStep;
		    y1=y2;
		    x2+=xStep;
		}
    }
    
    public final void keyRepeated(int keyCode) {
	
	// With no data, any key, repeated or not, returns to the parent.
	if(noData) Resources.display.setCurrent(parentCanvas);
	else handleKey(keyCode);
	
	repaint();
    }
    
    public final void keyPressed(int keyCode) {
	    
	if(noData) Resources.display.setCurrent(parentCanvas);
	else handleKey(keyCode);
	repaint();

    }
    
    private void handleKey(int keyCode){
	
	    LogCanvas logCanvas;
	    Vector page;
	    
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
		    logCanvas=new LogCanvas(this);
		    Resources.display.setCurrent(logCanvas);
		    System.gc();
		    break;
		}
		
	    // Next page of records
	    case    -4:
		{
		    // Reads the page after this one; when there is none the chart stays on the current
		    // page.
		    page=Resources.bpTracker.getRecordRange(startIndex+(xCount-1), xCount-1);
		    if(page.size() == 0){
			System.out.println("not in processing data, "+startIndex);
			return;
		    }
		    else{
			System.out.println("in Processing data");
			startIndex+=(xCount-1);
			records=page;
			parseRecords();
			return;
		    }
		}
	   
	    // Previous page of records
	    case -3:
		{
		    // Clamps to the first page.
		    startIndex-=(xCount-1);
		    if(startIndex < 0) startIndex=0;
		    page=Resources.bpTracker.getRecordRange(startIndex, xCount-1);
		    if(page != null){
			records=page;
			parseRecords();
			return;
		    }
		    break;
		    }
	}
    }
    
    /**
     * Restarts the timer that hideNotify stopped.
     */
    protected final void showNotify() {
	startTimer();
    }
    
    /**
     * A cancelled java.util.Timer cannot be reused, so the field is cleared for startTimer.
     */
    protected final void hideNotify() {
	if(timer != null){
		timer.cancel();
		timer=null;
	}
    }
}
