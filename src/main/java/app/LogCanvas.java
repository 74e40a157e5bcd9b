/*
 * Shows the stored readings as a full-screen list, with a header, a soft-key bar and ad slots that
 * AdManager manages. Each '@'-separated record becomes a two-line row with date, systolic,
 * diastolic and pulse values. loadRecords pulls the rows from Resources.bpTracker, and paint draws
 * them from topIndex, selectedIndex and visibleItems. Keys go through a two-state machine: state 0
 * moves the selection or ad focus, and state 1 hands keys to the popup OptionsMenu and runs the
 * chosen action. While the canvas is shown, a one-second Timer runs; hideNotify stops it and
 * showNotify starts it again.
 */
package app;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdManager;
import unnamed.OptionsMenu;

public final class LogCanvas extends Canvas {
	
	/**
	 * 0 while the list owns the keys and 1 while the popup menu is open; handleKey branches on it,
	 * and every menu action ends by setting it back to 0.
	 */
	private byte menuState;
	private String rightLabel;
	private String leftLabel;
	/**
	 * The order matters because handleKey matches menu.getSelectedIndex() 0 to 3 against these
	 * entries: details, graph, delete one, delete all.
	 */
	private String[] menuItems;
	private TextViewCanvas detailScreen;
	private String[] records;
	/**
	 * Index of the record drawn in the first row; paint copies it and walks forward from there.
	 */
	private int topIndex;
	private int textX;
	private int listTop;
	private int listHeight;
	/**
	 * computeLayout derives this from the screen height, but paint sets it to 5 on every pass, so
	 * key handling after the first paint scrolls by 5 rows.
	 */
	private byte visibleItems;
	/**
	 * Values 0 to records.length-1 select a record; records.length marks focus on the bottom ad
	 * and records.length+1 focus on the top ad. With 4 records, 4 means bottom ad and 5 means top
	 * ad.
	 */
	private int selectedIndex;
	/**
	 * When set, paint shows a placeholder and the key methods use a reduced path that only handles
	 * ad focus and going back.
	 */
	private boolean noData;
	/**
	 * Counts timer ticks toward AdManager's refresh threshold.
	 */
	private int tickCount;
	private Timer 	 timer;
	private Canvas parentDisplayable;
    private OptionsMenu menu; // used for popup menu
    
    public LogCanvas(Canvas parent) {
    	tickCount = 0;
        rightLabel = "Back";
        leftLabel = "Options";
        this.menuItems = new String[]{"View Details", "View Graph", "Delete", "Delete All"};
        this.parentDisplayable = parent;
        this.setFullScreenMode(true);
        loadRecords();
        // create popup menu
        this.menu = new OptionsMenu(0, this.getHeight() - Resources.boldFontHeight - 3, this.menuItems, Resources.boldFont, this);
        startTimer();
    }
    public final void tick() {
		tickCount=tickCount+1;
		// Uses an equality test, so the counter must land exactly on the threshold to trigger a
		// reset.
		if(tickCount== AdManager.getRefreshThreshold()){
			tickCount=0;
			AdManager.resetRefreshCounter();
			System.out.println("ADDS UPDATED ###################################");
		}	
		
		// serviceRepaints makes the queued paint finish before tick returns, so each timer tick
		// redraws at once.
		repaint();
		serviceRepaints();		
	}
    private void startTimer(){
      	// Prevents a second Timer when showNotify runs while one is still active.
      	if( timer==null){
    		timer = new Timer();
    		// First run after one second, then once every second.
    		timer.schedule( new PollTimerTask(this), 1000L, 1000L); 
    	}
    }
    
    private void loadRecords(){
    	records=null;
    	records = Resources.bpTracker.getRecords();	
    	// A null result from the tracker is treated as "no records" and only sets noData; in that
    	// case selectedIndex and the layout stay as they were.
    	if (records == null) {
			this.noData=true;
		} else {
	        // initialize data
			selectedIndex = 0;		        
	        computeLayout();
	        // A new detail screen is built on every reload, for example after a delete, with this
	        // canvas passed to it.
	        detailScreen = new TextViewCanvas(this);	       
		}    
    }
    
   
    private void computeLayout() {    	
        // compute few drawing positions
        this.textX = 2;
        this.listTop = Resources.headerHeight + 10 ;
		    // The list area is the height left after the header offset and room for the summary
		    // line and the soft-key bar: 2 + boldFontHeight + 3 + smallFontHeight + 3 pixels.
		    listHeight = this.getHeight() - (this.listTop + 2 + Resources.boldFontHeight + 3 + Resources.smallFontHeight + 3);
       
        // determine maximum visible items according to listHeight
        this.visibleItems = (byte) (this.listHeight / (2 * Resources.smallFontHeight + 7));
        System.out.println("no. of vertical items: "+this.visibleItems);
        this.topIndex = 0;
    }  
    // on canvas resizing   
    public final void sizeChanged(int width, int height) {
    	width=getWidth();
    	if(!noData){
    		computeLayout();
    		// Scrolls so the selection is the last visible row and then clamps topIndex into
    		// 0..length-visibleItems. With selectedIndex 9, 10 records and 5 rows, topIndex
    		// becomes 5, which the upper clamp keeps.
    		if (this.selectedIndex >= visibleItems) {
                this.topIndex = this.selectedIndex - visibleItems + 1;
            }
            if (this.topIndex > records.length - visibleItems) {
                this.topIndex = records.length - visibleItems;
            }
            if (this.topIndex < 0) {
                this.topIndex = 0;
            }
    		
    	}          
        this.repaint();
    }
    
    public final void paint(Graphics g){
    	int aWidth;
    	aWidth=this.getWidth();
    	g.setGrayScale(255);
    	g.fillRect(0, 0, aWidth, this.getHeight());
    	
    	 //Header
        g.setColor(255, 235, 235);
        g.fillRect(0, 0, this.getWidth(), Resources.headerHeight + 1);
        g.setColor(232, 0, 0);
        g.drawLine(0, Resources.headerHeight + 1, this.getWidth(), Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, this.getWidth(), Resources.headerHeight + 2);
        g.drawImage(Resources.bpIcon, 1, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(176, 0, 0);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.bpTitle, Resources.healthIcon.getWidth()+3, 2, Graphics.TOP | Graphics.LEFT);
        
        
        
        
    	
    	// Fixed start that matches the top of the clip set below.
    	int textY = 30;
		this.visibleItems =5; // fixed number of visible rows
		int topIndex = this.topIndex;
		
		// Clips the list to 5 row slots of 2 * (smallFontHeight + 6) pixels each, so an extra
		// partial row cannot spill into the ads or the soft-key bar.
		g.setClip(0, 30, this.getWidth(), this.visibleItems * (2 * (Resources.smallFontHeight +6)) - 2);
		System.out.println("noofitems==111============"+this.visibleItems);
		
		if (! noData) {
			g.setGrayScale(5);
			g.setFont(Resources.boldFont);
			g.drawString("Total Logs: " + this.records.length, this.textX - 2, textY, Graphics.TOP | Graphics.LEFT);
			// The 1-based log number appears only while no ad has focus; while an ad has focus,
			// selectedIndex holds a marker value, so only "Log: " is drawn.
			if((AdManager.isTopFocused()==false) && (AdManager.isBottomFocused()==false))
				g.drawString("Log: " + (selectedIndex + 1), aWidth, textY, Graphics.TOP | Graphics.RIGHT);
			else if((AdManager.isTopFocused()==true) || (AdManager.isBottomFocused()==true))
				g.drawString("Log: " , aWidth, textY, Graphics.TOP | Graphics.RIGHT);
			textY += Resources.boldFontHeight + 3;
			 g.setFont( Resources.smallFont);
	            // One extra row is drawn when the list is longer than the visible rows, so the
	            // clip shows it as partly cut off. 12 records give 6 rows; 3 records give 3.
	            int rowCount = Math.min(this.visibleItems, this.records.length);
	            if(rowCount!=this.records.length){
	            	rowCount++;
	            }
	            g.setGrayScale(220);
	            g.drawLine(0, textY, aWidth, textY);
	            int l;
	            for (l = 0; l < rowCount; l++) {
	               
	            	// Splits the record at the local topIndex, which walks forward one record per
	            	// row while the field keeps the scroll position.
	            	String[] fields = splitRecord(topIndex);
	                // Only a row whose index equals selectedIndex gets the highlight box; when an
	                // ad has focus, no row matches.
	                if (this.selectedIndex == topIndex) {
	                
	                    g.setColor(255, 236, 236);

	                    g.fillRect(2, textY + 1, aWidth - 4, 2 * Resources.smallFontHeight + 2);
	                    g.setColor(255, 183, 183);
	                    g.drawRect(2, textY + 1, aWidth - 4, 2 * Resources.smallFontHeight + 2);
	                    g.setColor(232, 0, 0);
	                    g.drawRect(0, textY - 1, aWidth, 2 * Resources.smallFontHeight + 6);
	                    g.drawRect(1, textY, aWidth - 2, 2 * Resources.smallFontHeight + 4);

	                } else {                                                                                                               
	                    g.setGrayScale(220);
	                    g.drawLine(0, textY + 2 * Resources.smallFontHeight + 7, aWidth, textY + 2 * Resources.smallFontHeight + 7);
	                }
	                g.setColor(10, 10, 10);
	                // The first field must be a decimal millisecond timestamp; if it is missing or
	                // not numeric, parseLong throws and this paint ends there.
	                long timeStamp = Long.parseLong(fields[0]);
	                Date date = new Date(timeStamp);
	                g.drawString(date.toString(), this.textX, textY + 1, Graphics.TOP | Graphics.LEFT);                                    
	                g.drawString("Dia.: " + fields[2], this.getWidth() / 2, textY + 1 + Resources.smallFontHeight + 2, Graphics.TOP | Graphics.HCENTER);                 
	                g.drawString("Sys.: " + fields[1], this.textX, textY + 1 + Resources.smallFontHeight + 2, Graphics.TOP | Graphics.LEFT);                                    
	                g.drawString("Pulse: " + fields[3], aWidth - 4, textY + 1 + Resources.smallFontHeight + 2,Graphics.TOP | Graphics.RIGHT);                          
	                // Advances by the same row height that computeLayout divides by, 2 *
	                // smallFontHeight + 7.
	                textY += 2 * Resources.smallFontHeight + 7;
	                // Stops at the end of the list even if fewer than rowCount rows were drawn.
	                if (++topIndex == this.records.length ){
	                	
	                	break;
	                }	               	                	              
	            }
        } else {
        		g.setColor(176, 0, 0);        		
        		g.setFont(Resources.boldFont);
                g.drawString("No Data Available", this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);       
        }

		// Resets the clip to the full screen so the ads and soft-key bar can draw outside the list
		// area.
		g.setClip(0, 0, this.getWidth(), this.getHeight());
		// Lays out the ads across the screen width, with 2 and the top edge of the soft-key bar
		// passed in as the vertical bounds.
		AdManager.layoutAds(getWidth(), getHeight(), 2,getHeight()-Resources.boldFontHeight- 3);
	
		if (AdManager.isAdShown() == true) {
			AdManager.placeLeftAd(AdManager.getLeftAdX(), 25);
			AdManager.drawLeftAd(g);
			AdManager.placeRightAd(AdManager.getRightAdX(), 25);
			AdManager.drawRightAd(g);
		}
		
	

        // The popup is drawn only while neither ad has focus, matching the rule in handleKey that
        // ignores menu keys during ad focus.
        if (! AdManager.isTopFocused() && ! AdManager.isBottomFocused()) {
            if (this.menu.active) this.menu.paint(g);
        }
        
        // buttons area
        g.setColor(255, 235, 235);
        // Drawn last, so the soft-key bar stays on top of any list row or popup that reaches the
        // bottom edge.
        g.fillRect(0, this.getHeight() - Resources.boldFontHeight - 2, this.getWidth(), Resources.boldFontHeight + 2);
        g.setColor(212, 0, 0);
        g.fillRect(0, this.getHeight() - Resources.boldFontHeight - 2, this.getWidth(), 2);
        g.setFont(Resources.boldFont);
        g.drawString(this.leftLabel, 1, this.getHeight()-1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(this.rightLabel, this.getWidth() - 1, this.getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);

    }
    
    // splits a stored record into its '@'-separated fields
	private String[] splitRecord(int recordIndex) {
		// Keeps only text that ends in '@', so anything after the last '@' is dropped.
		// "1000@120@80@72@x@" gives {1000,120,80,72,x}. Missing fields stay null, and the note,
		// the fifth field, runs to the last '@', so it may hold '@' itself.
		String[] record = new String[5];
		int field = 0;
		int index = 0;
		String rest = records[recordIndex];
		System.out.println("SRecord: "+records[recordIndex]);
		index = rest.indexOf('@');
		while (index != -1) {
			record[field] = rest.substring(0, index);
			field++;
			rest = rest.substring(index + 1);

			// Once the fifth field has been cut at the last '@', rest holds no '@', so the loop
			// stops with field at most 5 and stays inside the array.
			index = (field < 4) ? rest.indexOf('@') : rest.lastIndexOf('@');
		}
		return record;
	}
    
	private void handleKey(int keyCode) {
		// The labeled loop lets a finished menu action replay a key through the same state
		// machine; any path that does not continue reaches the return below.
		keyLoop:
        while(true) {
            switch(this.menuState) {
            case 0:
                switch(keyCode) {
                // Going back clears ad focus and rebuilds the main menu before switching to the
                // parent screen.
                case -7:
                	System.out.println("BACK FROM VIEW LOG !!!!========");
                	Resources.midlet.mainMenu.buildMenu();
                	AdManager.setTopFocus(false);
					AdManager.setBottomFocus(false);
					Resources.display.setCurrent(parentDisplayable);
                	break;
                // Opens the popup only when no ad has focus and the menu is not already open, then
                // swaps the soft-key labels to Select and Cancel.
                case -6:
                    if(AdManager.isTopFocused()==false && AdManager.isBottomFocused()==false){
                    	if (! this.menu.active) {
                    		System.out.println("PPPPPPPPPPPPPPP");
                    		this.menu.setActive(true);
                    		this.menu.active = true;
                    		this.menuState = 1;
                    		this.rightLabel = "Cancel";
                        	this.leftLabel="Select";
                    	}
                    }                                           
                    break;
                // Scrolls whichever ad has focus; only when neither has focus does the same key
                // open the details of the selected record.
                case -5:
                	if(AdManager.isTopFocused())
                	{
                		if(AdManager.canScrollUp())
            			{
                			System.out.println("--------TOP HIT----");
            				AdManager.scrollUp();
            			}
                			
                	}else if(AdManager.isBottomFocused()){
                		if(AdManager.canScrollDown())
            			{
                    		System.out.println("----------BOTTOM HIT---");
            				AdManager.scrollDown();
            			}
                	}
                	if(AdManager.isTopFocused()==false && AdManager.isBottomFocused()==false)
                    {
                		String[] val=this.splitRecord( this.selectedIndex);
                		detailScreen.setText(formatRecord(val));
                		Resources.display.setCurrent(detailScreen);
                    }
                	break;
                case -2:
                	System.out.println("Down KEY =================");
					// From the last record, focus moves to the bottom ad if it can scroll down,
					// otherwise to the top ad if it can scroll up; with no ads shown, the
					// selection wraps to the first row. With 4 records: 3, then 4 (bottom ad),
					// then 5 (top ad), then 0.
					if (selectedIndex == records.length-1) {
						if (AdManager.isAdShown() == true) {
							if (AdManager.canScrollDown() == true) {
								if (AdManager.isBottomFocused() == false) {
									AdManager.setBottomFocus(true);
									AdManager.setTopFocus(false);
									this.selectedIndex = records.length;
								}
							} else if (AdManager.canScrollDown() == false) {
								if (AdManager.canScrollUp() == true) {
									if (AdManager.isTopFocused() == false) {
										AdManager.setTopFocus(true);
										AdManager.setBottomFocus(false);
										this.selectedIndex = records.length + 1;
									}
								}
							}
						} else if(AdManager.isAdShown() == false){
							this.selectedIndex = (byte) (0);
							topIndex=0;							
						}
					} else if (selectedIndex == records.length) {
						if (AdManager.isAdShown() == true) {
							if (AdManager.canScrollUp() == true) {
								if (AdManager.isTopFocused() == false) {
									AdManager.setTopFocus(true);
									AdManager.setBottomFocus(false);
									this.selectedIndex = records.length + 1;
								}
							} else if (AdManager.canScrollUp() == false) {
								AdManager.setTopFocus(false);
								AdManager.setBottomFocus(false);
								this.selectedIndex = (byte) (0);									
								topIndex=0;									
							}
						}
					} else if (selectedIndex == records.length + 1) {
						AdManager.setTopFocus(false);
						AdManager.setBottomFocus(false);
						this.selectedIndex = (byte) (0);						
						topIndex=0;	
					} else {			
						
						AdManager.setTopFocus(false);
						AdManager.setBottomFocus(false);
						
						// A normal step scrolls the window by one when the selection passes the
						// last visible row.
						this.selectedIndex++;						
						if (this.selectedIndex>= this.topIndex
								+ this.visibleItems) {
							this.topIndex++;
						}						
					}
				break;
				case -1:
				System.out.println("UP KEY ===================");
				// Up from the first record tries the top ad, then the bottom ad. Otherwise it
				// wraps to the last record with the window aligned to the end: 12 records and 5
				// rows give topIndex 7, showing records 7 to 11.
				if (selectedIndex == 0) {
					if (AdManager.isAdShown() == true) {
						if (AdManager.canScrollUp() == true) {
							if (AdManager.isTopFocused() == false) {
								AdManager.setTopFocus(true);
								AdManager.setBottomFocus(false);
								this.selectedIndex = records.length + 1;
							}
						} else if (AdManager.canScrollDown() == true) {
							if (AdManager.canScrollDown() == true) {
								if (AdManager.isBottomFocused() == false) {
									AdManager.setBottomFocus(true);
									AdManager.setTopFocus(false);
									this.selectedIndex = records.length;
								}
							}
						} else {
							this.selectedIndex = records.length - 1;								
							topIndex = records.length - visibleItems;
							if(this.topIndex<0){
					    		   this.topIndex = 0;								
				    			}
						}
					} else if(AdManager.isAdShown() == false){						
						this.selectedIndex = records.length - 1;						
						topIndex = records.length - visibleItems;
						if(this.topIndex<0){
				    		   this.topIndex = 0;								
			    			}
						
					}
				} else if (selectedIndex == records.length + 1) {
					if (AdManager.isAdShown() == true) {
						if (AdManager.canScrollDown() == true) {
							if (AdManager.isBottomFocused() == false) {
								AdManager.setBottomFocus(true);
								AdManager.setTopFocus(false);
								this.selectedIndex = records.length;
							}
						} else if (AdManager.canScrollDown() == false) {
							AdManager.setTopFocus(false);
							AdManager.setBottomFocus(false);
							this.selectedIndex = records.length - 1;							
							topIndex = records.length - visibleItems;
							if(this.topIndex<0){
					    		   this.topIndex = 0;								
				    			}
						}							
					}
				} else if (selectedIndex == records.length) {
					AdManager.setTopFocus(false);
					AdManager.setBottomFocus(false);
					this.selectedIndex = records.length - 1;					
					topIndex = records.length - visibleItems;
					if(this.topIndex<0){
			    		   this.topIndex = 0;								
		    			}
				}else{				
					AdManager.setTopFocus(false);
					AdManager.setBottomFocus(false);
					// Scrolls the window back by one when the selection moves above the first
					// visible row.
					this.selectedIndex--;										
					if (this.selectedIndex < this.topIndex) {
						this.topIndex--;
						
					}					
					
				}
				break;
			}
    		break;
            case 1:
                // While an ad has focus, menu mode ignores every key.
                if (AdManager.isTopFocused()==false && AdManager.isBottomFocused()==false) {
                    this.menu.handleKey(keyCode);
                    switch(keyCode) {
                    // Closing the menu restores state 0 and the original labels, then falls
                    // through to the shared break.
                    case -7:
                        this.menuState = 0;
                        this.rightLabel = "Back";
                        this.leftLabel = "Options";
                    case -1:                   
                    case -2:
                    case -3:
                    case -4:
                    default:
                        break;
                    case -6:
                        break;
                    case -5:
                        // run the chosen menu action
                        switch(this.menu.getSelectedIndex()) {
                        case 0:
                            String[] val=this.splitRecord( this.selectedIndex);
                    		detailScreen.setText(formatRecord(val));
                    		Resources.display.setCurrent(detailScreen);
                                                

                            break ;

                        case 1:
                        	GraphCanvas graphView = new GraphCanvas(this);
                        	Resources.display.setCurrent(graphView);
                        	break;
                            
                        case 2:
                        	System.out.println("Into delete record ");
                        	 // The list is reloaded right after the delete, so the records,
                        	 // indexes and detail screen match the store again.
                        	 Resources.bpTracker.deleteRecord(selectedIndex);				    	     			
                        			    	    	
                        	loadRecords();
                        	
                        	break;
                        case 3:
                        	RecordDatabase tracker = Resources.bpTracker;

                        	System.out.println("Delete All Records");
                        	
                        	
                        	// The open store is closed before it is deleted, because MIDP refuses
                        	// to delete a record store that is still open. Its enumeration
                        	// reference is dropped first.
                        	if(RecordStore.listRecordStores()!=null){													
                        		try {
                        			tracker.enumeration = null;
                        			if (tracker.store != null) {
                        				tracker.store.closeRecordStore();
                        			}
                        			RecordStore.deleteRecordStore("BP");
                        			System.out.println("All Records deleted SuccessFully !!");
                        		} catch (RecordStoreException e) {
                        			e.printStackTrace();
                        		}
                        	}
                        	// Re-creates the tracker so later reads use a fresh store, then
                        	// reloads the list, which may now be empty.
                        	Resources.initBpTracker();
                        	loadRecords();
                        	
                        	break;
                        }
                        
                         // Replays the close key through the menu state, which resets menuState
                         // and the labels after any action.
                         keyCode = -7;
                        continue keyLoop;
                    }
                }
        }
            // Reached whenever a pass does not continue keyLoop, so each key runs the state
            // machine at most twice.
            return;
        }

    }
	/**
	 * Builds the detail text from the five split fields; the first must parse as a millisecond
	 * timestamp, and a missing note prints as the word null through string concatenation.
	 */
	private static String formatRecord(String[] record) {
		String text = "";
		text+="Date: ";
		long timeStamp = Long.parseLong(record[0]);
        Date date = new Date(timeStamp);
        text += date.toString()+" \n \n ";
		text+="Readings: \n ";
		text+="Systolic: "+record[1]+" mmHg \n ";
		text+="Diastolic: "+record[2]+" mmHg \n ";
		text+="Pulse Rate: "+record[3]+" \n ";
		text+=" \n Note: "+record[4]+" \n \n";		
		return text;
	}
	
	protected final void showNotify() {
		startTimer();
	}
	
	/**
	 * A cancelled java.util.Timer cannot be rescheduled, so it is dropped here and startTimer
	 * builds a new one when the canvas is shown again.
	 */
	protected final void hideNotify() {
		if (timer!= null) {
			timer.cancel();	timer= null;
		}
	}
    
    public final void keyPressed(int keyCode) {
		// With records, every key goes to handleKey. Without them, up and down only move focus
		// between the ads, the select key scrolls the focused ad, and the back key returns to the
		// parent.
		if (! this.noData) {
			handleKey(keyCode);
		} else {
			if(AdManager.isAdShown()==true){
				if(keyCode== -1){
					if(AdManager.canScrollUp()){
						if(AdManager.isTopFocused()==false){
							AdManager.setTopFocus(true);
							AdManager.setBottomFocus(false);
						}						
					}
				}			
				else if(keyCode== -2){
					if(AdManager.canScrollDown()){
						if(AdManager.isBottomFocused()==false){
							AdManager.setTopFocus(false);
							AdManager.setBottomFocus(true);
						}						
					}
				}	
				
				if(keyCode== -5){
					if(AdManager.isTopFocused())
					{
						if(AdManager.canScrollUp())
	        			{
							System.out.println("--------TOP HIT----");
	        				AdManager.scrollUp();
	        			}
	        			
					}else if(AdManager.isBottomFocused()){
						if(AdManager.canScrollDown())
	        			{
	                		System.out.println("----------BOTTOM HIT---");
	        				AdManager.scrollDown();
	        			}
					}
				}	
			}
			if (keyCode == -7  ) {
				// go back to the parent screen
				 AdManager.setTopFocus(false);
				AdManager.setBottomFocus(false);
				System.out.println("BACK FROM VIEW LOG ENTRY========");
				Resources.midlet.mainMenu.buildMenu();
				Resources.display.setCurrent(parentDisplayable);
			}
			
		}
		// Repaints after every key so focus and selection changes show at once.
		this.repaint();
	}
    
    public final void keyRepeated(int keyCode) {
		if (! this.noData) {	
				handleKey(keyCode);		
		} else {
			// With no data, any held key returns to the parent screen without clearing ad focus or
			// rebuilding the main menu.
			Resources.display.setCurrent(parentDisplayable);
		}	
		this.repaint();
	}
    

}
