/*
 * Shows the saved water-intake log entries as a scrolling list with two ad slots, an options menu
 * and a soft-key bar. The constructor loads the records, computes the layout, builds the
 * OptionsMenu and starts a Timer that runs app.TimerRefreshTask every second while the screen is
 * shown. keyPressed passes keys to handleCommand when records exist. There, menuState 0 moves the
 * selection or the ad focus and opens entries, and menuState 1 feeds keys to the open menu. paint
 * and the key handling share selectedIndex and firstItem: paint draws rows starting at firstItem
 * and highlights selectedIndex. Each record is an '@'-separated string that readRecord splits.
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

/*
 * Log list screen 
 */

public final class LogListCanvas extends Canvas
{
	/**
	 * Null while no timer runs; startTimer creates one only when this is null, and hideNotify
	 * cancels it and sets it back to null so showNotify can start a new one.
	 */
	private Timer timer = null;
	/**
	 * Ticks counted since the last ad refresh.
	 */
	private int tickCount =  0;

	/**
	 * Raw record strings from Resources.waterTracker; a null result sets noData instead.
	 */
	private String[] records;
	/**
	 * Number of full rows that fit on screen, stored as a byte; paint recomputes it with its own
	 * formula, so navigation uses whatever the last paint set.
	 */
	private byte visibleItems;
	private int textX;
	/**
	 * Running y position used while paint lays out the header and the rows.
	 */
	private int paintY;
	private int listTop;
	private int listHeight;
	/**
	 * Index of the record drawn in the top row; the code keeps it between 0 and records.length -
	 * visibleItems.
	 */
	private int firstItem;
	/**
	 * Besides row indexes, this also holds records.length while the bottom ad has focus and
	 * records.length + 1 while the top ad has focus.
	 */
	private int selectedIndex; 

	private String[] menuItems;
	private String leftLabel;
	private String rightLabel;
	/**
	 * 0 while the list has the keys, 1 while the options menu is open.
	 */
	private byte menuState;
	private Canvas parentCanvas;

	private OptionsMenu menu;
	private WaterTextViewCanvas detailScreen;
	/**
	 * Set when getAllRecords returned null; detailScreen is then never built, and keyPressed
	 * handles only the ad keys and Back.
	 */
	private boolean noData;


	public LogListCanvas(Canvas parent)
	{
		menuItems = new String[4];
		menuItems[0] = "View Details";
		menuItems[1] = "View Graph";
		menuItems[2] = "Delete";
		menuItems[3] = "Delete All";

		leftLabel = "Options";
		rightLabel = "Back";

		paintY = 0;
		parentCanvas = parent;


		// Full-screen mode is set first so that getHeight, used by the layout and the menu
		// position, covers the whole display.
		setFullScreenMode(true);
		loadRecords();

		// The menu is anchored one bold line above the bottom, just over the soft-key bar that
		// paint draws last.
		menu = new OptionsMenu(0,getHeight()-Resources.boldFontHeight-3,
				menuItems,Resources.boldFont,this);

		startTimer();
	}

	// Advertisement Service Code

	public void tick()
	{
		tickCount++;
		// The count goes back to 0 at each refresh, so ads refresh once every refresh interval.
		if(tickCount == AdManager.getRefreshTicks())
		{
			AdManager.refreshAds();
			tickCount = 0;
			System.out.println("ADDS UPDATED ###################################");
		}
		// serviceRepaints makes the repaint finish before tick returns.
		repaint();
		serviceRepaints();
	}

	private void startTimer()
	{
		if(timer==null)
		{
			timer = new java.util.Timer();
			// First run after 1000 ms, then every 1000 ms.
			timer.schedule(new app.TimerRefreshTask(this), 1000,1000);
		}
	}

	// End of Ad Service Code

	private void loadRecords() {
		records = Resources.waterTracker.getAllRecords();
		if(records==null)
		{
			noData = true;
		}
		else{
			// Every reload, including the one after a delete, puts the selection back on the first
			// row.
			selectedIndex = 0;
			computeLayout();

			detailScreen = new WaterTextViewCanvas(this);

		}
	}

	private void computeLayout()
	{

		textX = 2;
		listTop = Resources.headerHeight + 10;
		// Space left after the header, the bold soft-key bar, a small-font line and their padding.
		listHeight = getHeight() - (listTop + 2 + Resources.boldFontHeight
				+ 3 + Resources.smallFontHeight + 3);
		// A row is two small-font lines plus 7 px; for example a listHeight of 200 with a 12 px
		// font gives 200/31 = 6 rows.
		visibleItems = (byte)(listHeight /
				(2*Resources.smallFontHeight + 7));
		System.out.println("no. of vertical items: " + visibleItems);
		firstItem = 0;
	}
	public void sizeChanged(int width, int height)
	{
		width = getWidth();
		if(!noData)
		{
			computeLayout();
			// Scrolls so the selection stays visible; for example selectedIndex 9 with 6 visible
			// rows gives firstItem 4, which shows rows 4 to 9.
			if(selectedIndex >= visibleItems)
			{
				firstItem = selectedIndex - visibleItems+1;
			}
			// Clamps so that no blank rows show below the last record; with fewer records than
			// rows the result is negative and the next line sets it to 0.
			if(firstItem > records.length - visibleItems) firstItem = records.length - visibleItems;
			if(firstItem<0) firstItem = 0;
		}


		repaint();
	}

	public void paint(Graphics g)
	{
		final int width = getWidth();
		int height = getHeight();

		g.setGrayScale(255);
		g.fillRect(0,0,width,getHeight());
		Resources.drawWaterHeader(g,getWidth());

		paintY = 30;
		// For example a height of 320 with a 16 px bold font and a 12 px small font gives
		// (320-30-16-16-2)/30 = 8 rows.
		visibleItems = (byte)((getHeight()-paintY -
				Resources.boldFont.getHeight()-Resources.boldFontHeight-2)
				/(2*Resources.smallFontHeight + 6));
		// The clip limits drawing to the list area, so the extra row drawn below it is cut off.
		g.setClip(0, paintY,getWidth(), visibleItems*(2*(Resources.smallFontHeight+6))-2);

		if(!noData)
		{

			g.setGrayScale(5);

			g.setFont(Resources.boldFont);

			g.drawString("Total Logs: " + records.length, textX-2,
					paintY, Graphics.TOP | Graphics.LEFT);



			//Record No Display

			if(!AdManager.isTopSelected()&& !AdManager.isBottomSelected())
			{
				// The number shown is 1-based; while an ad has focus, selectedIndex is not a row,
				// so no number is shown.
				g.drawString("Log: " + (selectedIndex+1), width,
						paintY, Graphics.TOP | Graphics.RIGHT);
			}
			else if(AdManager.isTopSelected()|| AdManager.isBottomSelected())
			{
				g.drawString("Log: ", width,
						paintY, Graphics.TOP | Graphics.RIGHT);

			}
			paintY += Resources.boldFontHeight + 3;

			g.setFont(Resources.smallFont);

			int itemsToPaint = Math.min(visibleItems, records.length);
			if(itemsToPaint!=records.length)
			{
				itemsToPaint++;
			}
			// +1 ^^ is for last extra item to show the complete item
			int currentItem = firstItem;

			g.setGrayScale(220);
			g.drawLine(0, paintY, width, paintY);
			// The break at the end stops the loop at the last record, so the extra row never reads
			// past the array.
			for(int i = 0; i<itemsToPaint; i++){
				String[] record = readRecord(currentItem);

				// The selected row gets a fill and three borders; other rows get only a separator
				// line at their bottom edge.
				if(selectedIndex==currentItem)

				{
					g.setColor(237,237,255);
					g.fillRect(2,paintY+1, width-4, 2*Resources.smallFontHeight + 2);//vertical offeset: first 1px + below height =2px
					// horizontal offset 2px on each side

					g.setColor(187,187,255);
					g.drawRect(2,paintY+1, width-4, 2*Resources.smallFontHeight + 2);

					g.setColor(13,13,254);
					g.drawRect(0, paintY-1, width, 2*Resources.smallFontHeight + 6);
					g.drawRect(1, paintY, width-2, 2*Resources.smallFontHeight + 4);
				}
				else{
					g.setGrayScale(220);
					g.drawLine(0, (paintY+2*Resources.smallFontHeight + 7), width, (paintY+2*Resources.smallFontHeight + 7));
				}

				g.setColor(10,10,10);

				// Field 0 holds epoch milliseconds and field 1 the water amount.
				long date = Long.parseLong(record[0]);
				g.drawString(new java.util.Date(date).toString(), textX,
						paintY + 1, Graphics.TOP | Graphics.LEFT);


				g.drawString("Water : " + record[1], textX,
						paintY + 1 + Resources.smallFontHeight + 2 , Graphics.TOP | Graphics.LEFT);
				// The step matches the 2*smallFontHeight + 7 row height used by computeLayout.
				paintY += (2*Resources.smallFontHeight + 7);

				if(++currentItem == records.length)
					break;
			}

		}


		else if(noData)
		{
			//displays no data available
			g.setColor(13,13,254);
			g.setFont(Resources.boldFont);
			g.drawString("No Data Available", getWidth() / 2, getHeight()/2,
					Graphics.TOP | Graphics.HCENTER);
		}

		// The clip is reset so the ads and the soft-key bar can draw anywhere on screen.
		g.setClip(0, 0, getWidth(), getHeight());

		// Display Ads
		AdManager.setScreenArea(getWidth(), getHeight(), 2, getHeight() - Resources.boldFontHeight - 3);
		if(AdManager.isEnabled())
		{

			AdManager.positionTopAd(AdManager.getTopAdX(),25);
			AdManager.drawTopAd(g);

			AdManager.positionBottomAd(AdManager.getBottomAdX(),25);
			AdManager.drawBottomAd(g);
		}

		height = getHeight();


		// Display commands

		if(!AdManager.isTopSelected() && !AdManager.isBottomSelected() && menu.active)
		{
			menu.paint(g);
		}
		g.setColor(237,237,255);
		g.fillRect(0,getHeight()-Resources.boldFontHeight-2,getWidth(),Resources.boldFontHeight+2);
		g.setColor(13,13,254);
		g.fillRect(0,getHeight()-Resources.boldFontHeight-2,getWidth(),2);

		g.setFont(Resources.boldFont);
		g.drawString(leftLabel, 1, height-1, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(rightLabel, getWidth() -1, height-1,
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * A field is kept only when an '@' follows it. The note, the last field, runs to the last '@',
	 * so it may hold '@' itself.
	 */
	private String[]  readRecord(int index)
	{
		String[] readings = new String[3];
		String record = null;
		byte count = 0;
		record = records[index];
		System.out.println("SRecord: " + records[index]);
		// format: saveDate.getTime()  + "@" + waterIntake + "@" + notes + "@";
		int sepIndex = record.indexOf('@');
		while(sepIndex!=-1)
		{
			readings[count] = record.substring(0,sepIndex);
			record = record.substring(sepIndex+1);
			sepIndex = (count < 1) ? record.indexOf('@') : record.lastIndexOf('@');
			count++;
		}
		return readings;

	}

	private void handleCommand(int key)
	{

		String[] record;

		switch(menuState){
		case 0: switch(key)
		{
		case -1://UP key
			System.out.println("UP KEY ===================");
			// Up from the first row moves to the top ad, or else to the bottom ad, or else wraps
			// to the last row.
			if(selectedIndex==0)
			{
				if(AdManager.isEnabled())
				{
					if(AdManager.hasTopAd())
					{
						if(!AdManager.isTopSelected())
						{
							AdManager.setTopSelected(true);
							AdManager.setBottomSelected(false);
							selectedIndex = records.length + 1;
						}
						break;
					}
					else if(AdManager.hasBottomAd())
					{
						if(AdManager.hasBottomAd())
						{
							if(!AdManager.isBottomSelected())
							{
								AdManager.setBottomSelected(true);
								AdManager.setTopSelected(false);

								selectedIndex = records.length;
								break;
							}

						}
					}
					else
					{
						selectedIndex = records.length -1;
						// Scrolls so the last row sits at the bottom of the view; for example 10
						// records with 6 visible rows gives firstItem 4.
						firstItem = records.length - visibleItems;
						if(firstItem<0) firstItem=0;
						break;
					}
				}
				else
				{
					selectedIndex = records.length -1;
					firstItem = records.length - visibleItems;
					if(firstItem<0) firstItem=0;
					break;

				}
			}
			else
			{
				// Up from the top ad moves to the bottom ad if there is one, or else wraps to the
				// last row.
				if(selectedIndex == (records.length+1))
				{
					if(AdManager.isEnabled())
					{
						if(AdManager.hasBottomAd())
						{
							if(!AdManager.isBottomSelected())
							{
								AdManager.setBottomSelected(true);
								AdManager.setTopSelected(false);
								selectedIndex = records.length;
								break;
							}
						}
						else if(!AdManager.hasBottomAd())
						{
							AdManager.setTopSelected(false);
							AdManager.setBottomSelected(false);
							selectedIndex = records.length - 1;
							firstItem = records.length - visibleItems;
							if(firstItem<0) firstItem=0;
							break;
						}				
					}
				}
				else if(selectedIndex == records.length)
				{
					AdManager.setTopSelected(false);
					AdManager.setBottomSelected(false);
					selectedIndex = records.length - 1;
					firstItem = records.length - visibleItems;
					if(firstItem<0) firstItem=0;
					break;
				}
				else
				{
					AdManager.setTopSelected(false);
					AdManager.setBottomSelected(false);
					// Moves up one row, scrolling the view when the selection passes its top.
					selectedIndex--;
					if(selectedIndex < firstItem)
					{
						firstItem--;
					}
				}
			}
			break;
		case -2: //Down Key
			System.out.println("Down KEY =================");
			// Down from the last row moves to the bottom ad, or else to the top ad, or else wraps
			// to row 0.
			if(selectedIndex == (records.length-1))
			{
				if(!AdManager.isEnabled())
				{
					selectedIndex = 0;
					firstItem=0;
					break;
				}
				else if(AdManager.hasBottomAd())
				{
					if(!AdManager.isBottomSelected())
					{
						AdManager.setBottomSelected(true);
						AdManager.setTopSelected(false);
						selectedIndex = records.length;
						break;
					}
				}
				else
				{
					if(!AdManager.hasTopAd())
					{
						selectedIndex = 0;
						firstItem=0;
						break;
					}
					if(AdManager.hasTopAd())
					{
						if(!AdManager.isTopSelected())
						{
							AdManager.setTopSelected(true);
							AdManager.setBottomSelected(false);
							selectedIndex = records.length + 1;
							break;
						}
					}
				}
			}
			else
			{
				if(selectedIndex==records.length)
				{
					if(AdManager.isEnabled())
					{
						if(AdManager.hasTopAd())
						{
							if(!AdManager.isTopSelected())
							{
								AdManager.setTopSelected(true);
								AdManager.setBottomSelected(false);
								selectedIndex = records.length + 1;
								break;
							}
						}
						else if(!AdManager.hasTopAd())
						{
							AdManager.setTopSelected(false);
							AdManager.setBottomSelected(false);
							selectedIndex = 0;
							firstItem=0;
							break;
						}		
					}
				}
				else if(selectedIndex==(records.length+1))
				{
					AdManager.setTopSelected(false);
					AdManager.setBottomSelected(false);
					selectedIndex = 0;
					firstItem=0;
					break;
				}
				else
				{
					AdManager.setTopSelected(false);
					AdManager.setBottomSelected(false);
					selectedIndex++;
					// Scrolls by one when the selection moves past the last visible row.
					if(selectedIndex >= firstItem + visibleItems)
					{
						firstItem++;
					}
				}
			}

			break;
		case -5: //OK key

			if(AdManager.isTopSelected())
			{
				if(AdManager.hasTopAd())
				{
					System.out.println("--------TOP HIT----");
					AdManager.openTopAd();
				}
			}
			else if(AdManager.isBottomSelected())
			{
				if(AdManager.hasBottomAd())
				{
					System.out.println("----------BOTTOM HIT---");
					AdManager.openBottomAd();
				}
			}

			// Checked after the ad branch, so opening an ad never also opens an entry.
			if(!AdManager.isTopSelected() && !AdManager.isBottomSelected())
			{
				record = readRecord(selectedIndex);
				detailScreen.setText(buildDetailText(record));
				Resources.display.setCurrent(detailScreen);
			}


			break;

		case -7: //BACK KEY

			System.out.println("BACK FROM VIEW LOG !!!!========");
			// Ad focus is held in AdManager rather than in this screen, so it is cleared before
			// control returns to the parent.
			Resources.midlet.mainMenu.buildMenu();
			//reset values of record selected for watching ads
			AdManager.setTopSelected(false);
			AdManager.setBottomSelected(false);

			Resources.display.setCurrent(parentCanvas);
			break;

		case -6://Options/Menu Key

			// The menu opens only when no ad has focus; menuState 1 then sends later keys to the
			// menu.
			if(!AdManager.isTopSelected() && !AdManager.isBottomSelected() && !menu.active)
			{
				menu.setActive(true);
				menu.active = true;
				menuState = 1;
				rightLabel = "Cancel";
				leftLabel = "Select";
			}

			break;

		}

		break;

		case 1:
			if(!AdManager.isTopSelected() && !AdManager.isBottomSelected())
			{
				// The menu handles the key first, so getSelectedIndex below reads its updated
				// choice.
				menu.handleKey(key);
				switch(key)
				{
				case -7: //BACK KEY

					menuState = 0;
					rightLabel = "Back";
					leftLabel = "Options";

					break;
				case -5://ok key
					switch(menu.getSelectedIndex())
					{
					case 0:		//view details
						record = readRecord(selectedIndex);
						detailScreen.setText(buildDetailText(record));
						Resources.display.setCurrent(detailScreen);
						break;
					case 1: //view graph
						WaterGraphCanvas graph = new WaterGraphCanvas(this);
						Resources.display.setCurrent(graph);
						break;
					case 2: //delete
						System.out.println("Into delete record ");
						// The list position is passed as the record index; loadRecords then
						// rereads the list and resets the selection and the scroll to 0.
						Resources.waterTracker.deleteRecord(selectedIndex);
						loadRecords();
						break;

					case 3://delete all
						System.out.println("Delete All Records");
						try
						{
							// The store is closed before "Water" is deleted; if an exception is
							// thrown, the store stays as it is. initWaterTracker and loadRecords
							// then run either way, and loadRecords sets noData if the list comes
							// back null.
							if(RecordStore.listRecordStores() != null)
							{
								Resources.waterTracker.rs.closeRecordStore();
								RecordStore.deleteRecordStore("Water");
								System.out.println("All Records deleted SuccessFully !!");
							}
						}
						catch(RecordStoreException e)
						{
							// the store is left as it is
						}
						Resources.initWaterTracker();
						loadRecords();
						break;
					}
					// close the menu once the action is done
					handleCommand(-7);
					break;
				}
			}

		}

	}

	private String buildDetailText(String[] record)
	{
		long date;
		String text = "";
		date = Long.parseLong(record[0]);

		Date d = new Date(date);
		text =  text + "Date: " +d.toString() + " \n \n ";
		text = text + "Readings \n ";

		text += "Water Intake: " + record[1] + " Lts ( ";
		// Converts litres to fluid ounces. The appended "0" guarantees two digits after the point
		// before truncating, for example "0" gives "0.0" then "0.00", and "1" gives "33.8140" then
		// "33.81".
		String convertedQty = (Float.parseFloat(record[1])*33.814) + "" + 0;
		convertedQty = convertedQty.substring(0,convertedQty.indexOf('.')+3);
		text += convertedQty + " fl oz )"
		+ " \n ";
		text += "Note: " + record[2] + "" 
		+ " \n \n ";
		return text;
	}


	public void keyPressed(int keyCode) {
		// With records, every key goes to handleCommand; otherwise only ad focus, OK on an ad, and
		// Back are handled.
		if(!noData)
		{
			handleCommand(keyCode);
		}
		else
		{
			if(AdManager.isEnabled())
			{
				if(keyCode == -1)//UP
				{
					if(AdManager.hasTopAd()&& !AdManager.isTopSelected())
					{
						AdManager.setTopSelected(true);
						AdManager.setBottomSelected(false);			
					}
				}
				else if(keyCode == -2)//DOWN
				{
					if(AdManager.hasBottomAd() && !AdManager.isBottomSelected())
					{
						AdManager.setTopSelected(false);
						AdManager.setBottomSelected(true);
					}
				}
				if(keyCode == -5)//OK KEY
				{
					if(AdManager.isTopSelected())
					{
						if(AdManager.hasTopAd())
						{
							System.out.println("--------TOP HIT----");
							AdManager.openTopAd();
						}
					}
					else if(AdManager.isBottomSelected())
					{
						if(AdManager.hasBottomAd())
						{
							System.out.println("----------BOTTOM HIT---");
							AdManager.openBottomAd();
						}
					}
				}

			}
			if(keyCode == -7)//BACK KEY
			{
				AdManager.setTopSelected(false);
				AdManager.setBottomSelected(false);
				System.out.println("BACK FROM VIEW LOG ENTRY========");
				Resources.midlet.mainMenu.buildMenu();
				Resources.display.setCurrent(parentCanvas);
			}
		}
		repaint();
	}
	protected void showNotify()
	{
		startTimer();
	}
	/**
	 * A cancelled java.util.Timer cannot schedule again, so the field is nulled and showNotify
	 * creates a fresh one.
	 */
	protected void hideNotify()
	{
		if(timer!=null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
