package app;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdManager;
import unnamed.OptionsMenu;

/**
 * Lists the stored weight log entries. With ads enabled, selectedIndex may go two past the last
 * entry: records.length stands for the bottom ad and records.length + 1 for the top ad.
 */
public final class WeightLogCanvas extends Canvas {
	private int tickCount = 0;
	private Canvas previousScreen;
	private int listTop;
	private String[] records;		// Array of log strings

	// Timer that repaints the screen every second.
	private Timer timer;
	private String height = "";
	private String weight = "";
	
	// Options menu and its entries.
	private OptionsMenu optionsMenu;
	private String[] optionLabels = {"View Details", "View Graph", "Delete",
										"Delete All"};
	// The strings which are displayed, corresponding to the options menu
	// on the left, and the cancel/back menu on the right side.
	private String leftLabel = "Options";
	private String rightLabel = "Back";
	private int yOffset=0;

	// Indicates which menu state is active: 0 while browsing the list,
	// 1 while the options menu is open.
	private byte menuState;
	private EntryDetailsForm detailsForm;
	private boolean noRecords;
	private int textX;
	/**
	 * Stays 0 until the first paint sets it to 5, so scrolling checks made before then see an
	 * empty window.
	 */
	private byte visibleCount;
	private int scrollOffset;
	private int selectedIndex;
	
	public WeightLogCanvas(Canvas prev) {
		previousScreen = prev;
		setFullScreenMode(true);
		loadRecords();

		// Initialise options menu.
		optionsMenu = new OptionsMenu(
				0, (getHeight() - Resources.boldFontHeight - 3),
				optionLabels, Resources.boldFont, this);
				
		// Start the repaint timer.
		startTimer();
	}

	public final void tick() {
		tickCount++;
		
		if(tickCount == AdManager.getUpdateInterval()) {
			tickCount = 0;
			AdManager.updateAds();
			System.out.println("ADDS UPDATED ###################################");
		}
		repaint();
		serviceRepaints();
	}
	/**
	 * The null check keeps showNotify from starting a second timer.
	 */
	private void startTimer() {
		// Start the repaint timer if it is not running.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RefreshTimerTask(this), 1000, 1000);
		}
	}
	/**
	 * Loads all weight log entry records and the stored personal details,
	 * and resets the selection and layout.
	 */
	private void loadRecords() {
		// First try reading the records.
		records = Resources.weightTracker.readAllRecords();

		// If records cannot be read, indicate this and return.
		if (records == null) {
			// Leaves weight, height and detailsForm unset. keyPressed then offers only ad
			// navigation and back.
			noRecords = true;
			return;
		}

		// If records were read successfully, reset selection to the
		// first item.
		selectedIndex = 0;
		
		   System.out.println("cming in read set Values: ");
	       // Reads the personal details store, creating it if absent. Record 5 gives weight and
	       // record 4 gives height. A missing record id throws, and the catch leaves both fields
	       // as they were.
	       try
	        {
	            RecordStore recordStore;
	            recordStore = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);

	            byte[] rec = recordStore.getRecord(5);
	           
	            if (rec==null)
	            {
	            	weight="";
	            }
	            else
	            {
	            	weight = new String(rec); 
	            	System.out.println("Weight: " + weight);
	            }
	            byte[] rec1 = recordStore.getRecord(6);
	            if (rec1!=null)
	            {
	            	new String(rec1);
	            }
	            byte[] rec2 = recordStore.getRecord(4);
	             if (rec2==null)
	            {
	            	height="";
	            }
	            else
	            {
	            	height = new String(rec2); 
	            }
	            recordStore.closeRecordStore();
	       }
	       catch (Exception e)
	       {
	           e.printStackTrace();
	           System.out.println("Into the readSet Values : ");
	       }
		

		resetLayout();
		detailsForm = new EntryDetailsForm(this);
	}

	/**
	 * Resets the layout of the items in the canvas. This method has to
	 * be called each time the size of the canvas changes or when
	 * records are loaded for the first time.
	 */
	private void resetLayout() {

		textX = 2;
		listTop = Resources.headerHeight + 10;
		getHeight();

		System.out.println("no. of vertical items: " + visibleCount);

		// The scroll offset should be zero.
		scrollOffset = 0;
	}
	
	public final void sizeChanged(int w,int h)
	{
		if (!noRecords)
        {
            resetLayout();
            // Keeps the selection inside the window after the reset. For example, selectedIndex 7
            // with 5 visible gives offset 3, showing rows 3 to 7. Before the first paint
            // visibleCount is 0 and the window stays at the top.
            if(visibleCount > 0 && selectedIndex >= visibleCount) {
            	scrollOffset = selectedIndex - visibleCount+1;
            }
            if (scrollOffset < 0){
                scrollOffset = 0;
            }
            	          
        }
        repaint();
	}
	
	/**
	 * Paints/draws graphics on the screen.
	 */
	
	public final void paint(Graphics g)
	{
		
		yOffset = 0;
		int width = getWidth();
		g.setGrayScale(255);
		g.fillRect(0, 0, width,getHeight());
		// Draw header.
		Resources.drawWeightHeader(g, getWidth());
	 	
		visibleCount = 5;
		yOffset=30;
		g.setClip(0, (yOffset), getWidth(),
    			visibleCount * (2 * (Resources.smallFontHeight + 6)) - 5);
		System.out.println("noofitems==111============"+visibleCount);
		
		
		if (!noRecords)
		{
			
			g.setGrayScale(5);
			g.setFont(Resources.boldFont);
			g.drawString("Total Logs: "+records.length,textX-2, yOffset, Graphics.LEFT | Graphics.TOP);
			if(!AdManager.isTopAdSelected() && !AdManager.isBottomAdSelected()){
				g.drawString("Log: "+(selectedIndex+1), width, yOffset, Graphics.RIGHT | Graphics.TOP);
			}else if(AdManager.isTopAdSelected() || AdManager.isBottomAdSelected()){
				
				// While an ad is selected, selectedIndex points past the entries, so no log number
				// is shown.
				g.drawString("Log: ", width, yOffset, Graphics.RIGHT | Graphics.TOP);
			}
			// Draw list items.
			yOffset+=Resources.boldFontHeight+3;
	
			g.setFont(Resources.smallFont);
			// Draws one row more than fits when there are more records, so a partly clipped row
			// shows below. For example, 8 records give 6 rows, and the sixth is cut by the clip
			// set above.
			int rowCount = Math.min(visibleCount, records.length);
			if(rowCount != records.length){
				rowCount++;
			}
			int itemno = scrollOffset;
			String[] record;
			long timestamp;
			String date;
			
			g.setGrayScale(220);
			g.drawLine(0,yOffset, width, yOffset);
			for (int n = 0; n < rowCount; n++)
			{
				record=parseRecord(itemno);
				if (selectedIndex == itemno){
					{g.setColor(0xFFE1FD);
					g.fillRect(2, 1+yOffset, width-4, 2*Resources.smallFontHeight+2);
					g.setColor(0xFF88F7);
					g.drawRect(2, 1+(yOffset), width-4, 2*Resources.smallFontHeight+2);
					g.setColor(0x790070);
					g.drawRect(0, yOffset-1, width, 2*Resources.smallFontHeight+6);
					g.drawRect(1, yOffset, width-2, 2*Resources.smallFontHeight+4);
				}
				}else{
					
					g.setGrayScale(220);

					g.drawLine(0,yOffset+2*Resources.smallFontHeight+7,
								width, (yOffset+2*Resources.smallFontHeight+7));
					
				}
				
				g.setColor(0x0A0A0A);
				timestamp = Long.parseLong(record[0]);
				date = new Date(timestamp).toString();
				
				String bmi = computeBmi(record[1]);
				g.drawString(date, textX, (yOffset+1),
						Graphics.LEFT | Graphics.TOP);
				
				g.drawString("Weight : "+record[1]+" kgs", textX, (yOffset+1+Resources.smallFontHeight+2),
						Graphics.LEFT | Graphics.TOP);
				g.drawString("BMI : "+bmi, (width-4), (yOffset+1+Resources.smallFontHeight+2),
						Graphics.RIGHT | Graphics.TOP);
				
				
				
				
				// Row pitch is two text lines plus 6 pixels. The clip height above is five such
				// rows less 5.
				yOffset+=2*Resources.smallFontHeight+6;
				// Stops at the last record, so the extra row never reads past the end of the
				// array.
				if(++itemno == records.length)
					break;
			}
			
		}
		else
		{
			g.setColor(0x790070);
			g.setFont(Resources.boldFont);
			g.drawString("No Data Available", getWidth()/2, (getHeight()/2),
				Graphics.TOP | Graphics.HCENTER);
		}
		
		// Draw options/cancel/back menus.
		g.setClip(0, 0, getWidth(), getHeight());
		
		// Define ad area
		AdManager.setAdArea(getWidth(), getHeight(), 0, getHeight() - Resources.boldFontHeight - 3);
		
		AdManager.setTopAdSize(width, 25);
		AdManager.drawTopAd(g);
		AdManager.setBottomAdSize(width, 25);
		AdManager.drawBottomAd(g);
		
		if(! AdManager.isTopAdSelected() && ! AdManager.isBottomAdSelected() && optionsMenu.active){
			optionsMenu.paint(g);
		}
		g.setColor(0xFFE1FD);
		g.fillRect(0, getHeight() - Resources.boldFontHeight - 2,
				getWidth(), Resources.boldFontHeight + 2);
		g.setColor(0x790070);
		g.fillRect(0, getHeight() - Resources.boldFontHeight - 2,
				getWidth(), 2);
	
		g.setFont(Resources.boldFont);
		g.drawString(leftLabel, 1, getHeight() - 1,
				Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(rightLabel, getWidth() - 1, getHeight() - 1,
				Graphics.RIGHT | Graphics.BOTTOM);
	}
	private String[] parseRecord(int pos)
    {
        String []field = new String[3];
        String rest;
        byte count = 0;
        int sepIndex;
        rest = records[pos];
        System.out.println("SRecord: " + records[pos]);
        // Fields are separated by '@'. The note, the third field, runs to the last '@', so it
        // may hold '@' itself.
        sepIndex = rest.indexOf('@');
        while(sepIndex!=-1){
            field[count++] = rest.substring(0, sepIndex);
            rest = rest.substring(sepIndex + 1);
            sepIndex = (count < 2) ? rest.indexOf('@') : rest.lastIndexOf('@');
        }
        return (field);
    }
	
	

	/**
	 * Handles options, back and cancel commands when the options menu/
	 * back/cancel menus are active.
	 */
	private void handleCommand(int cmd) {
		// Runs once, unless the options menu turns an action into a fake cancel. The continue then
		// reruns the switch with cmd -7 to restore the normal state.
		while (true) {
		System.out.println(" CASE 00..........0000");
		 switch (menuState) {
			case 0:
				System.out.println(" CASE 0000000000000000");
				switch (cmd) {
					case -7:
							System.out.println("BACK FROM VIEW LOG !!!!========");
							Resources.midlet.mainMenu.buildMenu();
							AdManager.setTopAdSelected(false);
							AdManager.setBottomAdSelected(false);
							Resources.display.setCurrent(previousScreen);
						break;
					case -6:
						// Opens the menu only while no ad is selected and the menu is hidden.
						if(! AdManager.isTopAdSelected() && ! AdManager.isBottomAdSelected() && ! optionsMenu.active){
							System.out.println("PPPPPPPPPPPPPPP");
							optionsMenu.setActive(true);
							optionsMenu.active = true;
							menuState = 1;
			
							// Change options/cancel menus for options menu.
							rightLabel = "Cancel";
							leftLabel = "Select";
						}
						break;
					case -5:

						if(AdManager.isTopAdSelected()){
							if(AdManager.hasTopAd()){
								System.out.println("--------TOP HIT----");
								AdManager.openTopAd();
							}
						}else if(AdManager.isBottomAdSelected()){
							
							if(AdManager.hasBottomAd()){
								System.out.println("----------BOTTOM HIT---");
								AdManager.openBottomAd();
								
							}
						}
					// Opens the details of the current entry unless an ad holds the selection.
					if(! AdManager.isTopAdSelected() && ! AdManager.isBottomAdSelected()){
						String[] record = parseRecord(selectedIndex);
						
						detailsForm.setDetails(buildDetails(record));
						
						Resources.display.setCurrent(detailsForm);
					}
						break;
					// With ads, the index runs past the last entry to the bottom ad, then to the
					// top ad, then wraps to 0. For example, with 3 records it goes 0, 1, 2, 3
					// (bottom), 4 (top), then 0. An ad that is absent is skipped.
					case -2:
						selectedIndex++;
						
						if (AdManager.isAdsEnabled()) {
							if(selectedIndex+1 > scrollOffset+visibleCount){
								scrollOffset++;
							}
							
							if(selectedIndex > records.length+1){
								selectedIndex = 0;
								scrollOffset = 0;
							}
							
							if(selectedIndex > (records.length-1)){
								scrollOffset = 0;
							}
							// Below the last item the bottom ad is selected,
							// one further the top ad.
							
							if(selectedIndex == records.length+1){
								if(AdManager.hasTopAd()){
									AdManager.setTopAdSelected(true);
									AdManager.setBottomAdSelected(false);
									
								}else{
									AdManager.setTopAdSelected(false);
									AdManager.setBottomAdSelected(false);
									selectedIndex = 0;
									scrollOffset = 0;
								}
							}										
							else if(selectedIndex == records.length){
								if(! AdManager.hasBottomAd()){
									if(AdManager.hasTopAd()){
										AdManager.setTopAdSelected(true);
										AdManager.setBottomAdSelected(false);
									}else{
										AdManager.setTopAdSelected(false);
										AdManager.setBottomAdSelected(false);
										selectedIndex = 0;
										scrollOffset = 0;
									}
								}else{
									if(!AdManager.isBottomAdSelected()){
										AdManager.setTopAdSelected(false);
										AdManager.setBottomAdSelected(true);
									}
								}
								
							
							}
							else{
								AdManager.setTopAdSelected(false);
								AdManager.setBottomAdSelected(false);
							}
						}
						else{
							// Without ads, moving past the last entry wraps to the first. The
							// window then scrolls one row at a time to follow.
							if (selectedIndex > (records.length-1))
							{
								selectedIndex = 0;
								scrollOffset = 0;
							}
							if(selectedIndex+1 > scrollOffset+visibleCount){
								scrollOffset++;
							}
						}
						
						break;
					case -1:
						System.out.println("UP KEY ======");
						if (AdManager.isAdsEnabled()) {
							
							// When leaving the bottom ad upward with more records than fit, scroll
							// to the last page. For example, 8 records and 5 visible give offset
							// 3.
							if (selectedIndex == records.length && records.length>visibleCount){
								scrollOffset =records.length-visibleCount;
							}							
								// Moving up from the first entry wraps to the top ad slot, with
								// the window on the last page.
								selectedIndex--;
								if (selectedIndex < 0){
									if(records.length<=visibleCount){
										selectedIndex = records.length+1;
										scrollOffset = 0;
									}else{
										selectedIndex = records.length+1;
										scrollOffset = records.length-visibleCount;
									}
								}
							if (selectedIndex < scrollOffset && scrollOffset > 0){
									scrollOffset--;
								}
							if(selectedIndex == records.length+1){
								if(!AdManager.hasTopAd()){
									if(AdManager.hasBottomAd()){
										AdManager.setTopAdSelected(false);
										AdManager.setBottomAdSelected(true);
									}else{
										AdManager.setTopAdSelected(false);
										AdManager.setBottomAdSelected(false);
										if(records.length<=visibleCount){
											selectedIndex = records.length-1;
											scrollOffset = 0;
										}else{
											selectedIndex = records.length-1;
											scrollOffset = records.length-visibleCount;
										}
									}
								}else{
									
									if(! AdManager.isTopAdSelected()){
										AdManager.setTopAdSelected(true);
										AdManager.setBottomAdSelected(false);
										
									}
								}
							}						
							else if(selectedIndex == records.length){
								if(! AdManager.hasBottomAd()){
									AdManager.setTopAdSelected(false);
									AdManager.setBottomAdSelected(false);
									if(records.length<=visibleCount){
										selectedIndex = records.length-1;
										
									}else{
										selectedIndex = records.length-1;
										scrollOffset = records.length-visibleCount;
									}
									
								}
								else if(AdManager.isBottomAdSelected()){
									
								}
								else{
									AdManager.setTopAdSelected(false);
									AdManager.setBottomAdSelected(true);
								}
							}
							else{
								AdManager.setTopAdSelected(false);
								AdManager.setBottomAdSelected(false);
							}
							
						}
						else{
							
							selectedIndex--;
							
							// Without ads, moving up from the first entry wraps to the last one
							// and scrolls to show it.
							if (selectedIndex < 0){
								if(records.length>visibleCount){
									selectedIndex = records.length-1;
									scrollOffset = records.length-visibleCount;
								}else{
									selectedIndex = records.length-1;
								}
							}
							if (selectedIndex < scrollOffset)
									scrollOffset--;
						}
						break;
				}
				break;
			case 1:
				System.out.println(" CASE 11111111111111111");
				
				if(! AdManager.isTopAdSelected() && ! AdManager.isBottomAdSelected()){

					optionsMenu.handleKey(cmd);
					
					switch (cmd) {
						case -7:
							// Cancel menu command was selected.
							menuState = 0;
		
							// Change options/cancel menus for normal state.
							rightLabel = "Back";
							leftLabel = "Options";
							break;
						case -5:
						
							// Options menu command was selected.
							// Perform the requested operation.
							switch (optionsMenu.getSelectedIndex()) {
							case 0:
								{
								String[] record = parseRecord(selectedIndex);
								detailsForm.setDetails(buildDetails(record));
							
								Resources.display.setCurrent(detailsForm);
								}
								break;
							case 1:
								WeightGraphCanvas graphCanvas =new WeightGraphCanvas(this);
								Resources.display.setCurrent(graphCanvas);
							
								break;
							case 2:
								System.out.println("Into delete record ");
								Resources.weightTracker.deleteRecord(selectedIndex);
								// Reloading resets the selection to 0 and rebuilds the details
								// form.
								loadRecords();
								break;
							case 3:
							    System.out.println("Delete All Records");
							    try
							    {
						       // listRecordStores returns null when the suite owns no record
						       // stores, so there is nothing to delete.
						       if(RecordStore.listRecordStores() != null)
						       {
						           // The record store is closed first because RMS refuses to
						           // delete a store that is still open.
						           Resources.weightTracker.store.closeRecordStore();
						            RecordStore.deleteRecordStore("Weight");
						            System.out.println("All Records deleted SuccessFully !!");
						           
						        }
							    }
							    catch (RecordStoreException e)
							    {
							    	// Rethrown unchecked, so a failed delete escapes keyPressed.
							    	throw new RuntimeException(e.getMessage());
							    }
						       Resources.initWeightTracker();
						       loadRecords();
						        break;
							}
		
							// Since the operation/action has been performed by this
							// point, fake a cancel command and run again, so that
							// the normal state and its options/back commands
							// are restored.
							cmd = -7;
							continue;
						}
				}
		
				break;
			}
		
			return;
		}
		
	}

	/**
	 * Helper method to build the details of a record, which are
	 * shown in the details form.
	 */
	private String buildDetails(String[] record) {
		String details = "";

		// List date and time info for the record.
		long timestamp = Long.parseLong(record[0]);
		String date = new Date(timestamp).toString();
		details = details + "Date: " + date + " \n \n ";

		// List weight for the record.
		details = details + "Weight: " + record[1] + " kgs" + " ( ";
		// Appending "0" ensures two digits follow the point before cutting at point + 3. For
		// example, 70.5 * 2.2 gives "155.100000000000020", which becomes "155.10".
		String pounds = (Float.parseFloat(record[1]) * 2.2)+"";
		 pounds += "0";
		    int ind1 =pounds.indexOf('.')+3;
		    pounds = pounds.substring(0,ind1);
		details = details + pounds + " lbs )" + " \n ";

		// Compare the weight of the record with the stored personal
		// weight, if there is one, and display the weight gained or
		// lost.
		String weightFluDetails = "";
		// An empty or missing stored weight skips the comparison.
		if (!weight.equalsIgnoreCase("")) {
			float currWeight = Float.parseFloat(record[1]);
			float lastWeight = Float.parseFloat(weight);
			// A zero difference falls to the else branch. Digits are cut, not rounded: 72.3 - 70
			// gives 2.3000031, shown as 2.30.
			float weightFlu = currWeight - lastWeight;
			String tempStr="";
			if (weightFlu > 0) {
				weightFluDetails += "Gained: " + weightFlu;
				weightFluDetails+="0";
                int ind = weightFluDetails.indexOf('.');
                if(ind != -1)
                	tempStr=weightFluDetails.substring(0,ind+3);
                else
                	tempStr = weightFluDetails.substring(0, weightFluDetails.length()-1);
			} else {
				weightFlu  = -weightFlu;
				weightFluDetails += "Loosed: " + weightFlu;
				weightFluDetails+="0";
                int ind = weightFluDetails.indexOf('.');
                if(ind != -1)
                		tempStr=weightFluDetails.substring(0,ind+3);
                else
                	tempStr = weightFluDetails.substring(0, weightFluDetails.length()-1);
			}
            
			if (weightFlu > 0) {
				details = details + tempStr + " kgs" + " \n ";
			} else {
				details = details + tempStr + " kgs" + " \n ";
			}
		}

		// Compute BMI.
		String bmi = computeBmi(record[1]);
		details = details + "BMI: " + bmi + " \n \n ";

		// List note for the record.
		details = details + "Note: " + record[2] + " \n \n ";

		return details;
	}

	/**
	 * Computes the BMI for the given weight in kilograms and the stored
	 * height in inches, cut to two decimals.
	 */
	private String computeBmi(String weight) {
		String bmi;
		// Without a stored height there is no BMI, so none is shown.
		if (height.length() == 0)
			return "";
		float currweight = Float.parseFloat(weight);
		// Height is taken in inches.
		float heightIncs = Float.parseFloat(height);
		float heightmtr = (float) (heightIncs / 39.37);
		float bmis;
	    // BMI is kg / m², cut to two decimals. For example, 70 kg and 68 in (1.727 m) give 23.46.
	    bmis = currweight / (heightmtr*heightmtr);
	    bmi = bmis+"";
	    int ind = bmi.indexOf('.');
	    if(ind !=-1)
	    	bmi=bmi.substring(0, (ind+3));
		return bmi;
	}

	/**
	 * Controls UI depending on key presses on the screen.
	 */
	public final void keyPressed(int keyCode) {
		System.out.println("PPPPPPPPPPPPPPOOOOOOOOOOOOOOOO");
		if (!noRecords) {
			handleCommand(keyCode);
		} else {
			System.out.println("NO RECORD FOUND ==========");
			if(AdManager.isAdsEnabled()){

				if(keyCode == -1){
					if(AdManager.hasTopAd() && (! AdManager.isTopAdSelected())){
						AdManager.setTopAdSelected(true);
						AdManager.setBottomAdSelected(false);
					}				
				}else if(keyCode == -2){
					if(AdManager.hasBottomAd() && (! AdManager.isBottomAdSelected())){
						AdManager.setTopAdSelected(false);
						AdManager.setBottomAdSelected(true);
					}
				}
				
				if(keyCode == -5){

					if(AdManager.isTopAdSelected()){
						if(AdManager.hasTopAd()){
							System.out.println("--------TOP HIT----");
							AdManager.openTopAd();
						}
					}else if(AdManager.isBottomAdSelected()){
						
						if(AdManager.hasBottomAd()){
							System.out.println("----------BOTTOM HIT---");
							AdManager.openBottomAd();
						}
					}
				}
			}


			if (keyCode == -7) {
				AdManager.setTopAdSelected(false);
				AdManager.setBottomAdSelected(false);
				System.out.println("BACK FROM VIEW LOG ENTRY========");
				Resources.midlet.mainMenu.buildMenu();
				Resources.display.setCurrent(previousScreen);
			}
		}
		repaint();
	}

	protected final void showNotify() {
		startTimer();
	}

	protected final void hideNotify() {
		// Stop timer.
		if (this.timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so it is dropped and startTimer builds a
			// new one.
			timer = null;
		}
	}
	
}
