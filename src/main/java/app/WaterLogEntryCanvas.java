/*
 * Shows a full-screen form for logging one water-intake record with a date, an amount and a note,
 * and saves it as one "@"-joined string through Resources.waterTracker. The canvas draws the rows,
 * a scrollbar, a Save/Back bar, pop-up messages, a save prompt and ads. Key presses move focus
 * among the rows and two ad slots. The select key opens a Form editor whose Done command returns
 * through commandAction to fill values and storedValues. A Timer, started on show and cancelled on
 * hide, calls tick each second to repaint and refresh ads.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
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

/**
 * Listens only to its own editor Form's Done command; on the canvas itself, input arrives as raw
 * key codes handled in handleKey.
 */
public final class  WaterLogEntryCanvas extends Canvas implements CommandListener {
  /**
   * Non-null only while a tick is scheduled; startTimer creates it and hideNotify cancels and
   * clears it.
   */
  private Timer timer;
 /**
  * Row labels; their count sets the number of rows, and selected uses labels.length and
  * labels.length + 1 as markers for bottom-ad and top-ad focus.
  */
 private String[] labels = {"Date : ", "Water Intake : ", "Notes : "};
  /**
   * values holds the text shown in each row and storedValues what gets stored; the two differ for the
   * date and the intake rows.
   */
  private String[] values = {"", "", ""};
    /**
     * Suffix drawn after the intake value, indexed by unitCode; index 2 is empty and is the
     * starting value, so no unit shows before one is chosen.
     */
    private String[] unitsArray = {"Lts", "fl oz", ""};
  
  /**
   * Joined by validateAndSave: the date as epoch milliseconds, the intake in litres with two
   * decimals, and the note text.
   */
  private String[] storedValues = {"", "", ""};
  /**
   * Set per row in paint to that row's label width, which is where the value text begins.
   */
  private int labelWidth ;
  private int margin ;
  private int topY ;
  /**
   * Height left for rows: screen height less topY, two bold-font lines and 10 pixels.
   */
  private int listHeight;
  /**
   * Number of rows, each boldFontHeight + 7 tall, that fit in listHeight.
   */
  private byte visibleItems;
   /**
    * Largest allowed scrollOffset; zero or negative when all rows fit, and then paint draws no
    * scrollbar.
    */
   private byte maxScroll;
  /**
   * Index of the first row drawn.
   */
  private byte scrollOffset;
  /**
   * Focused row 0 to 2, or 3 while the bottom ad has focus and 4 while the top ad has focus.
   */
  private byte selected;
  private byte mode;//0=  edit ; 1= exit confirm
  /**
   * Highlighted button in the save prompt, 0 for Yes and 1 for No; it keeps its value from one
   * prompt to the next.
   */
  private byte confirmChoice;
    /**
     * Rebuilt each time the intake editor opens; commandAction reads it only for the intake row,
     * after handleKey has built it.
     */
    private ChoiceGroup unitGroup;
    private StringItem  info=new StringItem("Unit Conversion : ","1Lt = 33.8140227 fl oz");
  /**
   * One editor form reused for every row; handleKey empties and refills it before showing it.
   */
  private Form form = new Form("Water Tracker");
   /**
    * Replaced by handleKey for the intake and note rows; commandAction reads whichever instance is
    * current.
    */
   private TextField txtField = new TextField("","", 50, TextField.ANY);
   private Command done = new Command("Done", Command.OK, 1);
  /**
   * Picks the text of paint's message box: 0 and 1 come from empty fields, 3 and 4 from the save
   * result, 5 from declining to save. Any code of 3 or more returns to the calling screen once
   * dismissed.
   */
  private byte messageCode;
  private boolean showingMessage = false;
    private DateField dateField;
      /**
       * Epoch milliseconds as text, starting at the moment the canvas is built; it presets the
       * date editor and becomes storedValues[0] once a date is accepted.
       */
      private String timestamp = new StringBuffer(String.valueOf(new java.util.Date().getTime())).toString();	
    
    private Canvas callingCanvas;
    private byte unitCode=2;

   /**
    * Handles Done for the selected row. Bad input shows an Alert whose next screen is the form, so
    * the user stays in the editor. Good input sets the row's shown and stored text and shows the
    * canvas again. Other commands are ignored.
    */
   public final  void commandAction(Command c, Displayable d) { 
       java.util.Date date;

		if(c == done) {
			switch(selected){
			case 0:
			
			 date=dateField.getDate();
				 // A date later than the current moment is refused; the check compares
				 // milliseconds, so even one minute ahead fails.
				 if( (date.getTime())>(new java.util.Date().getTime())) {
					   Resources.display.setCurrent(new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR),form);
				 }	
				 
				 else{
			// Keeping the accepted time lets the date editor reopen on it.
			timestamp=new StringBuffer(String.valueOf(date.getTime())).toString();			
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
					// Shown as day\month\year ( hour:minute ) with no zero padding, so nine
					// minutes past eight appears as "8:9"; Calendar.MONTH counts from 0, hence the
					// +1.
					values[selected] = cal.get(Calendar.DATE)+"\\"+(cal.get(Calendar.MONTH)+1)+"\\"+cal.get(Calendar.YEAR)+" ( "+cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+" ) ";
					storedValues[selected]=timestamp;
		
	Resources.display.setCurrent(this);
				 }
			break;
				case 1 :
					String intakeText=txtField.getString();
					// An empty field leaves the row unchanged and just returns to the canvas.
					if (intakeText.equalsIgnoreCase("")){                                  
						 Resources.display.setCurrent(this);
						}
						
						else{
                             float amount=0;
                             // Text that is no number, such as "." or "-" alone, stays 0 and gets the range alert.
                             try { amount=Float.parseFloat(intakeText); } catch (NumberFormatException e) { }
                              // The group's indexes 0 and 1 match unitsArray, so the unit chosen
                              // here also becomes the suffix drawn on the canvas.
                              unitCode = (byte)unitGroup.getSelectedIndex();
                             String unit = unitGroup.getString(unitCode);
                               
		// Fluid ounces are turned into litres before the range check; for example, 100 fl oz
		// becomes about 2.957 litres.
		if (unit.equalsIgnoreCase("fl oz")){
               amount = (float)(amount/33.814);
                             }                 
                             // The check is in litres, and both bounds pass: 2 to 22 litres, which
                             // is roughly 67.6 to 743.9 fl oz.
                             if(amount > 22.0F | amount  < 2.0F){
                                 
				   Resources.display.setCurrent(new Alert("Note", "Enter Value between 2 lts (or 67.7 fl oz) to 22 lts (or 743 fl oz)", null, AlertType.ERROR),form);
			
           
           }
           else{
          				  
					  // The row shows the text as typed, in the chosen unit, while storedValues gets the
					  // litre figure below.
					  values[selected]=intakeText;
           
                    // keep two digits after the decimal point
                    String amt = ""+amount; amt += "0";
                    // Appending "0" ensures at least two digits follow the point, so the substring
                    // never runs past the end. Extra digits are cut, not rounded: 2.5 gives
                    // "2.50", and 100 fl oz (about 2.9573 litres) gives "2.95".
                    int indexDecimal = amt.indexOf('.');
                    if (indexDecimal != -1){
                     storedValues[selected] = amt.substring(0, indexDecimal + 3);
                    }
                    else {
                     storedValues[selected] = (""+amount);
                    }
                    
                    Resources.display.setCurrent(this);
					}
					}
					break;
				  default:
                     // The note row stores the text exactly as shown, even when it is empty.
                     values[selected]=txtField.getString();
                     storedValues[selected]=txtField.getString();
                     Resources.display.setCurrent(this);
				break;
			}  
				// Runs after every Done, so the canvas redraws whichever row was changed.
				repaint();
			}
	}
  
  public WaterLogEntryCanvas(Canvas caller) {
    // Kept for goBack, which shows this screen again.
    callingCanvas = caller;
    // Set before computeLayout so the layout is computed for the full-screen area.
    setFullScreenMode(true);
     

    // Only a starting value; paint replaces it for each row.
    labelWidth = Resources.boldFont.stringWidth("XXXXXXXXXXXX");
    // Done is the editor form's only command, and its events go to commandAction.
    form.addCommand(done);
    form.setCommandListener(this);
    computeLayout();

    // Starts ticking at once; the null check in startTimer stops showNotify from creating a second
    // timer.
    startTimer();
    
    
  }
  
      private int tickCount = 0;
      /**
       * Run once a second by the timer. tickCount goes back to 0 at each ad refresh, so the ads
       * refresh once every refresh interval.
       */
      public final void tick() {
      tickCount++;
      if(tickCount == AdManager.getRefreshInterval()) {
                      AdManager.refreshAds();
                      tickCount = 0;
                                          System.out.println("ADDS UPDATED " + "###################################");
                  }
                   
                          // Repaints each second so the ads are redrawn; serviceRepaints blocks
                          // the timer thread until that paint has finished.
                          repaint();
                          serviceRepaints();
         }
         /**
          * Does nothing while a timer already exists, so both the constructor and showNotify can
          * call it; the first tick comes after one second, then one every second.
          */
         private void startTimer() {
                      if(timer == null) {
                              timer = new Timer();
                              timer.schedule(new WaterLogEntryTickTask(this), 1000, 1000);
                      }

                 }

  
  /**
   * Example: a 320-pixel screen with a 40-pixel header and a 16-pixel font gives topY 50,
   * listHeight 320 - (50 + 32 + 10) = 228, visibleItems 228 / 23 = 9 and maxScroll 3 - 9 = -6, so
   * no scrollbar. At 120 pixels, listHeight is 28, visibleItems 1 and maxScroll 2.
   */
  private void computeLayout() {
    margin = 2;
    topY = Resources.headerHeight + 10;
    listHeight = getHeight() - (topY + 2 * Resources.boldFontHeight + 10);

    visibleItems= (byte)(listHeight/ ( Resources.boldFontHeight+7));
    System.out.println("no. of vertical items: "+visibleItems);                   
    maxScroll = (byte)(labels.length - visibleItems);
    // Resets scrolling, so a caller that needs the selection visible must scroll again afterwards,
    // as sizeChanged does.
    scrollOffset = 0;
  }
  
  public final  void sizeChanged(int w, int h) {
      int width = getWidth();
    computeLayout();
    // If the selected row would fall below the window, scrolls so it becomes the last visible row.
    if(selected >= visibleItems) {
      
      scrollOffset = (byte)(selected - visibleItems+1);
    }
    // The upper clamp comes first: when every row fits, maxScroll is negative, and the lower clamp
    // then brings the offset back to 0.
    if(scrollOffset > maxScroll)
      scrollOffset = maxScroll;
    
    if(scrollOffset < 0)
      scrollOffset = 0;
    repaint();
  }
  
  /**
   * Requires only the date and intake rows; on the first empty one it shows that row's message and
   * returns without saving. Otherwise it appends each stored value followed by "@", giving millis,
   * "@", a figure such as 2.50, "@", the note and a final "@".
   */
  private void validateAndSave() {
      // The loop stops before the last index, so the note is never checked; messageCode becomes
      // the index of the empty row.
      for(byte d = 0; d < values.length - 1; d++) { if(values[d].length() <= 0) {showingMessage = true;  messageCode = d; return;}}
      String newentry= "";
      for(int i=0;i<storedValues.length;i++){
    	  newentry =newentry+storedValues[i]+"@";
    	  System.out.println("str:"+newentry);
    	  
      }
                  // True from addRecord gives code 4 and false gives code 3; both send the user
                  // back once the message is dismissed.
                  boolean saveSuccess =  Resources.waterTracker.addRecord(newentry);
             if(saveSuccess == true){
               showingMessage = true;
                      messageCode = 4;
              				}
                      else{
                      showingMessage = true;
              			messageCode = 3;
              		}
    System.gc();
  }
  
  /**
   * Draws in layers: background and header, title, scrollbar, rows, bottom bar, then the message
   * box or save prompt, and the ads last so they lie over the rest.
   */
  public final void paint(Graphics g) {
    setFullScreenMode(true);
    int canvasWidth= getWidth();
     String unitSuffix = "";
    
    g.setGrayScale(255);
   
    g.fillRect(0, 0, canvasWidth, getHeight());
    Resources.drawWaterHeader(g,getWidth());
    g.setFont( Resources.boldFont);
    int y = topY;

    g.setColor(13,13,254);
    g.setFont( Resources.boldFont);
    g.drawString("Log New Entry ", margin - 2, y, g.LEFT |g.TOP);
    // Rows start one row height below the title.
    y += Resources.boldFontHeight + 7;
    int count = 0;
    // Draws at most visibleItems rows, starting with the row at scrollOffset.
    int loopMax = Math.min(visibleItems, labels.length);
    int scroll = scrollOffset;
    int scrollbarWidth = 0;
    if(maxScroll > 0) {
      //scrollbar is visible (!)
      scrollbarWidth = 4;
      int availHeight = visibleItems*(Resources.boldFontHeight+7);
      // The track covers the visible rows and is split into maxScroll + 1 thumb positions; the
      // remainder is added to the thumb so its last position ends flush with the track. Example:
      // one 23-pixel row and maxScroll 2 give barHeight 7 and heightRem 2, so the 9-pixel thumb
      // sits at 0, 7 or 14 and ends at 23.
      int barHeight = availHeight/(maxScroll+1);
      int heightRem = availHeight%(maxScroll+1);
      g.setColor(255,255,255);
      g.fillRect(getWidth()-scrollbarWidth-4, y, scrollbarWidth ,availHeight);
      g.setColor(240,225,255);  
      g.drawRect(getWidth()-scrollbarWidth-4,y,scrollbarWidth ,availHeight);
      g.setColor(187,187,255);  
      g.fillRect(getWidth()-scrollbarWidth-4, y+(scroll)*(barHeight), scrollbarWidth, barHeight+heightRem);
    }
    while(count < loopMax) {
      unitSuffix = "";
      // Each row's value text starts just past that row's own label.
      labelWidth = Resources.boldFont.stringWidth(labels[scroll]);
      // While an ad has focus, selected is 3 or 4, so no row gets the highlight band.
      if(selected == scroll) {
    	  
        g.setColor(237,237,255);
        g.fillRoundRect(margin-2, y, canvasWidth-(2 * margin-4)-scrollbarWidth, Resources.boldFontHeight + 6, 6, 6);  
        g.setColor(187,187,255);
        g.drawRoundRect(margin -2 + labelWidth, y, canvasWidth, Resources.boldFontHeight + 6, 12, 12);  
         g.setColor(13,13,254);
        g.drawRoundRect(margin + labelWidth, y-2, canvasWidth, Resources.boldFontHeight + 10, 14, 14);  
        g.drawRoundRect(margin + labelWidth - 1, y-1, canvasWidth, Resources.boldFontHeight + 8, 16, 16);  
        
      }else{
    	  g.setColor(55,55,55);
      }
       // The unit suffix goes on the second drawn row, which is the intake row while scrollOffset
       // is 0.
       if(count==1){
           unitSuffix = " "+unitsArray[unitCode];
      }
      g.drawString(values[scroll]+unitSuffix, labelWidth + margin + 1, y + 2,  Graphics.LEFT |Graphics.TOP);
      g.drawString(labels[scroll], margin + 1, y + 2, Graphics.LEFT |Graphics.TOP);
      
      y = y + Resources.boldFontHeight+7;
      count++;
      scroll++;
    }
    // Bottom bar: Save sits over the left soft key (-6) and Back over the right one (-7), matching
    // handleKey.
    g.setColor(237,237,255);  
    g.fillRect(0,getHeight()-Resources.boldFontHeight-2,getWidth(),Resources.boldFontHeight+2);
    g.setColor(13,13,254);  
    g.fillRect(0,getHeight()-Resources.boldFontHeight-2,getWidth(),2);
    g.setFont(Resources.boldFont);
    g.drawString("Save", 1, getHeight()-1, Graphics.LEFT | Graphics.BOTTOM);
    g.drawString("Back", getWidth()-1, getHeight()-1, Graphics.RIGHT | Graphics.BOTTOM);
    
    //Message box showing:
    if(showingMessage) {
         Graphics g1 = g;
             // Centres vertically a box three small-font lines tall.
             int y1 = (getHeight()-(Resources.smallFontHeight+2)*3)/2;
             int moveSelection = 0;
         String message = "";
                 switch(messageCode) {
                 case 0:  message = "Date not Entered ";
        moveSelection = 1; break;
      case 1:  message = "Water Intake Reading not Entered ";
                     
        moveSelection = 1;
                  break;
      case 2:  message = "Note is not Entered ";
        moveSelection = 1;
                  break;
               case 3: 
           message = "Record saved Successfully ";
        moveSelection = 1;
                  break;
               case 4: message = "Database Full, Delete some Logs";
                  break;
               case 5: message = "Record Not Saved";
                  break;
                
              
      }
                 // Codes that set moveSelection also move the selection to the index equal to the code,
                 // and scroll so it is visible.
                 if(moveSelection != 0) {
                     selected = messageCode;
                     if(selected >= visibleItems) {
            scrollOffset = (byte)(selected - visibleItems  + 1);
            if(scrollOffset > maxScroll) scrollOffset = maxScroll;
          }else {
            scrollOffset = 0;
          }
          
        }
        
        g1.setFont(Resources.smallFont);
             int strWidth = Resources.smallFont.stringWidth(message);
            // Centres the box on the message width, with 6 pixels of padding on each side.
            int x1 = (getWidth()-strWidth)/2;
        g1.setColor(237,237,255);
                      g1.fillRoundRect(x1 - 6, y1 - 5, strWidth + 12, (Resources.smallFontHeight+2)*3, 14, 14);
                         g1.setColor(13,13,254); 
                      g1.drawRoundRect(x1 - 6, y1 - 5, strWidth + 12, (Resources.smallFontHeight+2)*3, 14, 14);
                      g1.setGrayScale(0);
                      g1.drawString(message, x1, y1 , g1.LEFT |g1.TOP);
                      int buttonY = y1+ Resources.smallFontHeight + 4;
                      
                      //Draw Ok button with rounded edges
                     int okwidth =  Resources.smallFont.stringWidth("   OK   ");
                      // The OK button is centred using its text width plus 8 pixels.
                      int totalw = okwidth + 4 + 4;
                      
                      g1.setColor(13,13,254);
                      g1.fillRoundRect(((getWidth()-totalw)/2)-2, buttonY, okwidth+4, Resources.smallFontHeight+3, 5, 7);
                      g1.setColor(255,255,255);
                      g1.drawString("   Ok   ", ((getWidth()-totalw)/2), buttonY, g1.LEFT | g1.TOP);
      }
    
    //Show options
    if(mode == 1){
         // Save prompt, reached by Back when the date or intake row has text; its box is four
         // small lines tall, which the <<2 in the fill computes.
         Graphics g1 = g;
        WaterLogEntryCanvas canvas = this;
        g1.setFont(Resources.smallFont);
             int y1 = (getHeight()-(Resources.smallFontHeight+2)*6)/2;
         
        g1.setColor(237,237,255);
      
        String message="Do you want to save";
        String message2="the Record?";
       
        g1.setFont(Resources.smallFont);
        		int  strWidth = Resources.smallFont.stringWidth(message);
        		int x1 = (canvas.getWidth()-strWidth)/2;
                      g1.fillRoundRect(x1 - 6, y1 - 5, strWidth + 12, ((Resources.smallFontHeight+2)<<2), 14, 14);
                         g1.setColor(13,13,254); 
                     
                          g1.drawRoundRect(x1 - 6, y1 - 5, strWidth + 12, (Resources.smallFontHeight+2)*4, 14, 14);
                         g1.setGrayScale(0);		
                         g1.drawString(message,x1,y1,Graphics.LEFT|Graphics.TOP);
                         y1 += Resources.smallFontHeight+1;
                         g1.drawString(message2,x1,y1,Graphics.LEFT|Graphics.TOP);
                      
          
        g1.setFont(Resources.boldFont);
        y1 += Resources.smallFontHeight+4;
        //Yes    No
        int okwidth =  Resources.boldFont.stringWidth("Yes");
                      int totalw = okwidth + 4 + 4;
                      // Room for two buttons of okwidth + 8 each plus a 5-pixel gap, centred as
                      // one group; both buttons use the width of "Yes".
                      totalw=(totalw<<1)+5;
                      // The button matching confirmChoice is filled blue, and the other gets a
                      // plain pale rectangle.
                      switch(confirmChoice) {
                  case 0:
                      //Draw Yes button with rounded edges
                      g1.setColor(13,13,254);
                      g1.fillRoundRect(((canvas.getWidth()-totalw)/2)-2, y1, okwidth+4, Resources.boldFontHeight+3, 5, 7);
                      g1.setColor(255,255,255);
                      g1.drawString("Yes", ((canvas.getWidth()-totalw)/2), y1, g1.LEFT | g1.TOP);
                      
                      //Draw non-selected No option
                      g1.setColor(237,237,255);
                      g1.fillRect(((canvas.getWidth()-totalw)/2)-2+okwidth+4+5, y1,  okwidth+4, Resources.boldFontHeight+3);
                      g1.setColor(0);
                      g1.drawString(" No", ((canvas.getWidth()-totalw)/2)+okwidth+4+5, y1, g1.LEFT | g1.TOP);
                      
                  break;
                  
                  case 1:
                      //Draw non-selected Yes option
                      g1.setColor(237,237,255);
                      g1.fillRect(((canvas.getWidth()-totalw)/2)-2, y1, okwidth+4, Resources.boldFontHeight+3);
                      g1.setColor(0);
                      g1.drawString("Yes", ((canvas.getWidth()-totalw)/2), y1, g1.LEFT | g1.TOP);
                      
                      //Draw selected No option with rounded edges                      
                      g1.setColor(13,13,254);
                      g1.fillRoundRect(((canvas.getWidth()-totalw)/2)-2+okwidth+4+5, y1, okwidth+4, Resources.boldFontHeight+3, 5, 7);
                      g1.setColor(255,255,255);
                      g1.drawString(" No", ((canvas.getWidth()-totalw)/2)+okwidth+4+5, y1, g1.LEFT | g1.TOP);
                                         
                  break;
}
    }
    g.setClip(0, 0, getWidth(), getHeight());
    // The last value passed is the y one pixel above the bottom bar's top edge.
    AdManager.setScreenArea(getWidth(), getHeight(),0,getHeight()-Resources.boldFontHeight-3);
    // Ads are placed and painted after everything else, so they draw over the form and any pop-up.
    if(AdManager.isVisible()) {
                                  AdManager.placeTopAd(AdManager.topAdOffset(),25);
                                  AdManager.paintTopAd(g);
                                  AdManager.placeBottomAd(AdManager.bottomAdOffset(),25);
                                  AdManager.paintBottomAd(g);
                   }
  }
  
  /**
   * Held keys act like repeated presses, so holding up or down keeps moving focus; the same
   * dismiss rule as keyPressed applies.
   */
  public final void keyRepeated(int keyCode){
		if(showingMessage) {
			showingMessage = false;
			if(messageCode >= 3) {
				goBack();
			}
		} else {
			handleKey(keyCode);
		}
		 repaint();
		}  
  
  /**
   * True when the date or intake row has text; as in validateAndSave the note is left out, so with
   * only a note Back leaves without asking.
   */
  private boolean hasAnyEntry(){
    boolean hasAnyEntry = false;
    for(byte i = 0; i < values.length - 1; i++) {
            if(!values[i].equalsIgnoreCase("")) {
              hasAnyEntry = true;
              break;
            }
    }
    return hasAnyEntry;
  }
  
  /**
   * Dispatches on mode. In mode 0, keys move focus through rows and ad slots, open editors, save
   * or leave; in mode 1, they drive the save prompt. Callers repaint after it returns.
   */
  private void handleKey(int keyCode){
	  WaterLogEntryCanvas canvas = this;
	  switch(mode) {
	  case 0:
		  //Main screen mode
		  switch(keyCode) {
		  // Back leaves at once when date and intake are empty; otherwise it switches to the save
		  // prompt.
		  case -7: // right soft key
			  if(canvas.hasAnyEntry()) {
				  canvas.mode = 1;
			  }else {
				  goBack();
			  }
			  break;
		  case -6: // left soft key
			  validateAndSave();
			  AdManager.setTopSelected(false);
			  AdManager.setBottomSelected(false);
			  break;			  
		  case -5: // select key
		  case Canvas.KEY_NUM5:
			// Emptied first so the form holds only the current row's editor; this happens even
			// when an ad has focus and no editor is added.
			canvas.form.deleteAll();
			switch(canvas.selected){
      case 0:		
				
    	// A new DateField each time, preset from timestamp, so it shows the last accepted date or
    	// the moment the canvas was built.
    	canvas.dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);
		long millis =Long.parseLong(canvas.timestamp);	
		canvas.dateField.setDate(new java.util.Date(millis));
		canvas.form.append(canvas.dateField);
				
			break;
				case 1:
					
					// Preset with the shown text (the number as typed, in its unit) and limited to
					// 4 decimal characters, such as "22.5" or "743".
					canvas.txtField = new TextField("* Enter the Water Intake: ",canvas.values[canvas.selected], 4,TextField.DECIMAL );
					canvas.unitGroup = new ChoiceGroup("Unit: ", Choice.EXCLUSIVE);
                  canvas.unitGroup.append("lts", null);
                  canvas.unitGroup.append("fl oz", null);
                  // unitCode 2 means no unit has been chosen yet, so litres is preselected.
                  if(canvas.unitCode == 2)
                    canvas.unitCode = 0;
                  canvas.unitGroup.setSelectedIndex(canvas.unitCode, true);
                  canvas.form.append(canvas.txtField);
                  canvas.form.append(canvas.unitGroup);
                  canvas.form.append(canvas.info);
					break;
				case 2:			
					canvas.txtField= new TextField("Enter the Note : ",canvas.values[canvas.selected], 50,TextField.ANY);
                   canvas.form.append(canvas.txtField);
				break;
			
			// Selected is 3 or 4 here, meaning an ad has focus, so no editor is added.
			default:
           break;
	}	
			// Shows the form only when no ad has focus; otherwise it opens the focused ad if that
			// ad exists.
			if (!AdManager.isTopSelected() && !AdManager.isBottomSelected())
			 Resources.display.setCurrent(canvas.form);
			  if(AdManager.isTopSelected()){
                                 if(AdManager.hasTopAd()){
                                         System.out.println("--------TOP HIT----");
                                         AdManager.openTopAd();
                                    }
                            } 
                           else if (AdManager.isBottomSelected() && AdManager.hasBottomAd()){
                                         System.out.println("----------BOTTOM HIT---");
                                         AdManager.openBottomAd();
                                     
                                    }
			  break;
		  // From the first row, up goes to the top ad, then the bottom ad, then wraps to the last
		  // row. A slot is passed over when its ad is missing, and both are when ads are not
		  // visible.
		  case -1: // up
			  if(canvas.selected == 0) {
            if(AdManager.isVisible())                            
            {
            if(AdManager.hasTopAd()){
                      if(!AdManager.isTopSelected()){
                          AdManager.setTopSelected(true);
                             AdManager.setBottomSelected(false);
                            // labels.length + 1 marks top-ad focus.
                            selected = (byte)(labels.length + 1);
                     }
                         break;  
              }else if(AdManager.hasBottomAd()){  
            			   if(AdManager.hasBottomAd() && !AdManager.isBottomSelected()){
                               AdManager.setBottomSelected(true);
                              AdManager.setTopSelected(false);
                        selected = (byte)(labels.length);
                          } 
                            break;
                    }
                      }
                      
			    canvas.selected = (byte)(labels.length - 1);
	              // Scrolls so the last row sits at the bottom of the window, or to 0 when all
	              // rows fit; with one visible row, the offset is 2.
	              canvas.scrollOffset = (byte)(labels.length - canvas.visibleItems  );
                 
                if(canvas.scrollOffset < 0){
                  canvas.scrollOffset = 0;
              }
            } else if(selected == labels.length+1){
                          if(AdManager.isVisible()){
                            if(AdManager.hasBottomAd()){
                                      if(!AdManager.isBottomSelected()){         
                                               AdManager.setBottomSelected(true);
                                               AdManager.setTopSelected(false);
                                         selected = (byte)(labels.length);
                                    }
                                    break;
                               }else if(!AdManager.hasBottomAd()){
                                        AdManager.setTopSelected(false);
                                        AdManager.setBottomSelected(false);
                                       selected = (byte)(labels.length - 1);
                                               scrollOffset = (byte)(labels.length - visibleItems  );
                                                 if(scrollOffset < 0){
                                                 scrollOffset = 0;
                                              }
                                    break;
                             }
                          }  
            }else if(selected == labels.length){
                    AdManager.setTopSelected(false);
                    AdManager.setBottomSelected(false);
                   selected = (byte)(labels.length - 1);
                           scrollOffset = (byte)(labels.length - visibleItems  );
                             if(scrollOffset < 0){
                             scrollOffset = 0;
                          }
                }
	                
				else{
          // Moving between rows clears ad focus; the window scrolls up one row once the selection
          // goes above it.
          AdManager.setTopSelected(false);
                      AdManager.setBottomSelected(false);
					
				//decrease the selection item
				selected--;
				
				//adjust scrolling index
				if(selected < scrollOffset) {
					scrollOffset--;
				}
			}
		
			break;
		  // Down mirrors up: last row, then bottom ad, then top ad, then wraps to the first row.
		  case -2: // down
			  if(canvas.selected == canvas.labels.length - 1) {
                                                if(AdManager.isVisible()){
            if(AdManager.hasBottomAd()){
                     if(!AdManager.isBottomSelected()){
                        AdManager.setBottomSelected(true);
                        AdManager.setTopSelected(false);
                canvas.selected = (byte)(canvas.labels.length);
                                                                      
                     }
                      break;
                 }else if(AdManager.hasTopAd()){
                            if(AdManager.hasTopAd() && !AdManager.isTopSelected()){
                                AdManager.setTopSelected(true);
                                AdManager.setBottomSelected(false);
                                canvas.selected = (byte)(canvas.labels.length + 1);
                               break;
                            }

                     break;
                          }
                      }
                      // Wraps to the first row when no ad takes focus.
                      canvas.selected = 0;
                      canvas.scrollOffset = 0;
             }else if(canvas.selected == canvas.labels.length){
                
                if(AdManager.isVisible()){
                   if(AdManager.hasTopAd()){
                    if(!AdManager.isTopSelected()){
                        AdManager.setTopSelected(true);
                        AdManager.setBottomSelected(false);
                        canvas.selected = (byte)(canvas.labels.length + 1);
                        break;
                         }
                         }
                  else if(!AdManager.hasTopAd()){
                      AdManager.setTopSelected(false);
                      AdManager.setBottomSelected(false);
                  canvas.selected = 0;
                  canvas.scrollOffset = 0;

          break;
              }
            }
      }else if(canvas.selected == canvas.labels.length +1){           
                  AdManager.setTopSelected(false);
                  AdManager.setBottomSelected(false);
                  canvas.selected = 0;
                  canvas.scrollOffset = 0;
           
         break;
      }
     
			else{
          AdManager.setTopSelected(false);
                      AdManager.setBottomSelected(false);
				
				//increase the selection item
				canvas.selected++;
				
				//adjust scrolling index
				if(canvas.selected >= canvas.scrollOffset + canvas.visibleItems) {
					canvas.scrollOffset++;
				}
			}
		  break;
		  default:
			  break;
		  }
	  
	  
	  break;
	  // Keys -3 and -4 move between Yes and No, and select confirms; other keys do nothing.
	  case 1:
		  //exit confirmation
		  System.out.println("Into handle confirmation");
		  switch(keyCode) {
		  case -4: //select NO
			  canvas.confirmChoice = 1;
			  break;
		  case -3: //select YES
			  canvas.confirmChoice = 0;
			  break;
		  case -5:
			  switch(canvas.confirmChoice) {
			  // Yes saves and returns to mode 0; the message validateAndSave sets decides what
			  // follows: an empty field keeps the user here, and a save result sends them back
			  // once dismissed.
			  case 0:
				  //save & exit
                                    validateAndSave();
                                  canvas.mode=0;
                            
                                 return ;
			  // No shows code 5, so the next key press closes it and returns to the calling screen
			  // without saving.
			  case 1:
				  //exit
				  canvas.showingMessage = true;
				  canvas.messageCode = 5;
				  canvas.mode = 0;
				  break;
			  }
			  break;
		  default:
				  break;
		  }	 
		  				  
	  		
	  }		  	
}
/**
 * While a message is up, a key only closes it, and codes 3 and up also return to the caller;
 * otherwise the key goes to handleKey. The canvas repaints in both cases.
 */
public final void keyPressed(int keyCode){
	if(showingMessage) {
		showingMessage = false;
		if(messageCode >= 3) {
			goBack();
		}
	} else {
		handleKey(keyCode);
	}
	repaint();
}



 /**
  * Clears ad focus, rebuilds the main menu's items and shows the calling screen again.
  */
 private void goBack() {
	 AdManager.setTopSelected(false);
     AdManager.setBottomSelected(false);
	 	 
	 System.out.println("BACK NEW LOG ENTRY CANVAS========");
	 Resources.midlet.mainMenu.buildMenu();
     Resources.display.setCurrent(callingCanvas);
   }

 /**
  * Restarts the per-second tick whenever the canvas comes back on screen.
  */
 protected final void showNotify() {
	 
         startTimer();
   }
 /**
  * A cancelled Timer cannot be scheduled again, so it is dropped and startTimer builds a new one
  * on the next show.
  */
 protected final void hideNotify() {
         if(timer != null) {
                 timer.cancel();
                 timer = null;
         }
  }

  
}
