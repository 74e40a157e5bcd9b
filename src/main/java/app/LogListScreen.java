/*
 * Shows stored glucose log entries as a scrolling list of two-line rows, each with a date and pre-
 * and post-lunch readings. Records come from Resources.diabetesTracker.readAll() as '@'-separated
 * strings, and splitRecord turns each into timestamp, two readings and a note for paint and
 * formatDetails. Key input goes through handleKey, where mode 0 moves the selection and mode 1
 * passes keys to the options menu for details, graph, delete or delete all. Up and down can also
 * move focus into the top and bottom ad areas, and a timer runs only between showNotify and
 * hideNotify.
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

public final class LogListScreen extends Canvas {
	/**
	 * Null when the store has no records, which also sets noData; otherwise it holds one raw
	 * record string per row in readAll order.
	 */
	private String[] logs;
	private int leftMargin;
	private int headerHeight;
	private int listHeight;
	/**
	 * Number of full rows that fit in listHeight, recomputed by layoutItems.
	 */
	private byte visibleItems;
	private int firstVisible;
	/**
	 * Index into logs of the highlighted row; set to -1 or logs.length while an ad area has focus,
	 * so no row matches.
	 */
	private int selectedIndex;

	/**
	 * 0 while browsing the list, 1 while the options menu is open.
	 */
	private byte mode;
	private boolean noData;

	private Canvas parentScreen;

	private String[] menuItems = { "View Details", "View Graph", "Delete", "Delete All" };
	private OptionsMenu menu;

	private String leftLabel = "Options";
	private String rightLabel = "Back";
	private LogDetailForm detailScreen;
	private Timer timer;
	int tickCount;
	
	public LogListScreen(Canvas parent) {
		parentScreen = parent;

		setFullScreenMode(true);

		// Runs before the menu is built and already needs getHeight(), because layoutItems reads
		// it once full-screen mode is set.
		loadRecords();

		// Places the menu just above the soft-key bar.
		menu = new OptionsMenu(0, getHeight() - Resources.boldFontHeight - 3,
				menuItems, Resources.boldFont, LogListScreen.this);
	}

	private void loadRecords() {

		logs = Resources.diabetesTracker.readAll();

		if (logs == null) {

			noData = true;

		} else {

			 // After every reload, including one that follows a delete, the selection goes back to
			 // the first record.
			 selectedIndex = 0;

			layoutItems();
			detailScreen = new LogDetailForm(this);
		}

	}

	private void layoutItems() {
		// Layout
		leftMargin = (byte) 2;
		headerHeight = 10 + Resources.headerHeight;

		// Height left for rows after the header, the title line, the soft-key bar and their gaps.
		listHeight = getHeight() - (headerHeight
				+ 2 + Resources.boldFontHeight
				+ 3 + Resources.smallFontHeight
				+ 3);

		// Each row is two small-font lines plus 7 px. With a 12 px font a row is 31 px, so a
		// listHeight of 200 gives 6 rows.
		visibleItems = (byte) (listHeight / (2 * Resources.smallFontHeight + 7));
		System.out.println("no. of vertical items: " + visibleItems);

		firstVisible = 0;
	}

	
	
	public final void sizeChanged(int width, int height) {
		if (!noData) {
			layoutItems();
			// Keeps the selection on screen after a resize. For example, selectedIndex 8 with 5
			// rows gives firstVisible 4, so rows 4 to 8 are shown.
			if (selectedIndex >= visibleItems) {
				firstVisible = selectedIndex - visibleItems + 1;
			}
			if (firstVisible < 0) {
				firstVisible = 0;
			}
		}
		repaint();
	}

	public final void paint(Graphics g) {

		// Paint background
		int sx = getWidth();
		g.setGrayScale(255);
		g.fillRect(0, 0, sx, getHeight());

		Resources.drawDiabetesHeader(g, getWidth());
		 int i;
		 int y;
		if (!noData) {
			// Set the clip region
			g.setClip(0, 30, getWidth(),
					visibleItems * (2 * (Resources.smallFontHeight + 6)) - 2);

			// Draw title
			g.setGrayScale(5);
			g.setFont(Resources.boldFont);
			g.drawString("Total Logs: " + logs.length, leftMargin - 2,
					30, Graphics.LEFT | Graphics.TOP);
			// Hidden while an ad area has focus, since selectedIndex then holds -1 or logs.length
			// rather than a real row.
			if( !AdManager.isTopFocused()&& !AdManager.isBottomFocused()){
			g.drawString("Log: " + (selectedIndex + 1), sx, 30,
					Graphics.RIGHT | Graphics.TOP);
			}
			y = 30 + Resources.boldFontHeight + 3;

			// List items
			g.setFont(Resources.smallFont);
			// Draw one extra, partly visible row if more records follow
			int cnt;
			// With 5 rows and 12 logs, cnt becomes 6 and a clipped extra row is drawn. With 3
			// logs, cnt stays 3.
			if ((cnt = Math.min(visibleItems, logs.length)) != logs.length) {
				cnt += 1;
			}
			i = firstVisible;
			g.setGrayScale(220);
			g.drawLine(0, y, sx, y);
			for (int j = 0; j < cnt; j++) {
				String[] record = splitRecord(i);

				if (selectedIndex == i) {
					// Show selection code
					g.setColor(240, 225, 255);
					g.fillRect(2, y + 1, sx - 4, 2
							* Resources.smallFontHeight + 2);
					g.setColor(184, 113, 255);
					g.drawRect(2, y + 1, sx - 4, 2 * Resources.smallFontHeight
							+ 2);
					g.setColor(89, 0, 179);
					g.drawRect(0, y - 1, sx, 2 * Resources.smallFontHeight + 6);
					g.drawRect(1, y, sx - 2, 2 * Resources.smallFontHeight + 4);

				} else {
					g.setGrayScale(220);
					g.drawLine(0, y + 2 * Resources.smallFontHeight + 7, sx, y
							+ 2 * Resources.smallFontHeight + 7);
				}

				// draw text
				g.setColor(10, 10, 10);
				// The first field must be a decimal millisecond count, or parseLong throws while
				// painting.
				long millis = Long.parseLong(record[0]);
				g.drawString((new Date(millis)).toString(), leftMargin, y + 1,
						Graphics.LEFT | Graphics.TOP);

				g.drawString("PreLunch : " + record[1], leftMargin, y + 1
						+ Resources.smallFontHeight + 2, Graphics.LEFT
						| Graphics.TOP);
				g.drawString("PostLunch : " + record[2], sx - 4, y + 1
						+ Resources.smallFontHeight + 2, Graphics.RIGHT
						| Graphics.TOP);

				// Increment drawing y pos + the item spacing
				y += (2 * Resources.smallFontHeight) + 7;

				// Stops at the last record even if cnt would go further, for example when
				// firstVisible is near the end of the list.
				if (++i == logs.length) {
					// Reached end
					break;
				}
			}
		} else {
			g.setColor(89, 0, 179);
			g.setFont(Resources.boldFont);
			g.drawString("No Data Available", getWidth() / 2, getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
		}

		// Restores the full-screen clip so the menu, soft keys and ads can draw outside the list
		// area.
		g.setClip(0, 0, getWidth(), getHeight());
		if(!AdManager.isTopFocused()&& !AdManager.isBottomFocused()){
			if (menu.active)
				menu.paint(g);
		}
		
		// Soft key bar
		g.setColor(240, 225, 255);
		g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(),
				Resources.boldFontHeight + 2);
		g.setColor(89, 0, 179);
		g.fillRect(0, getHeight() - Resources.boldFontHeight - 2, getWidth(), 2);
		g.setFont(Resources.boldFont);
		g.drawString(leftLabel, 1, getHeight() - 1, Graphics.LEFT
				| Graphics.BOTTOM);
		g.drawString(rightLabel, getWidth() - 1, getHeight() - 1,
				Graphics.RIGHT | Graphics.BOTTOM);


		if (AdManager.isActive()) {
			if (AdManager.getAdPosX() > 25) {
				AdManager.setAdPos(AdManager.getAdPosY(), 30);
			}
			if (AdManager.getAdSizeX() > 30) {
				AdManager.setAdSize(AdManager.getAdSizeY(), 30);
			}
			AdManager.paintTop(g);
			// The bottom ad is not painted while the menu is open.
			if (!menu.active)
				AdManager.paintBottom(g);
		}

	}

	/**
	 * Splits on '@' and keeps only the text before each '@', so anything after the last '@' is
	 * dropped. For example, "t@80@120@note@" gives {"t","80","120","note"}. Fields that are not
	 * present stay null. The note, the fourth field, runs to the last '@', so it may hold '@'.
	 */
	private String[] splitRecord(int index) {
		String totalRecord;
		// Four slots are enough: once the fourth field is cut at the last '@', the remainder has
		// no '@' and the loop ends.
		String[] splitedRecs = new String[4];
		totalRecord = logs[index];
		int del1 = totalRecord.indexOf('@');
		byte pos = 0;

		while (del1 != -1) {

			splitedRecs[pos] = totalRecord.substring(0, del1);
			totalRecord = totalRecord.substring(del1 + 1);
			del1 = (pos < 2) ? totalRecord.indexOf('@') : totalRecord.lastIndexOf('@');
			pos++;
		}

		return splitedRecs;
	}

	private void handleKey(int key) {
		switch (mode) {
		case 0:
			switch (key) {
			case -6:
				// Options only opens the menu when neither ad area has focus.
				if (!AdManager.isTopFocused() && !AdManager.isBottomFocused()) {
					if (!menu.active) {
						System.out.println("PPPPPPPPPPPPPPP");
						menu.setActive(true);
						menu.active = true;
						mode = 1;
						rightLabel = "Cancel";
						leftLabel = "Select";
						break;
					}
				}
				break;

			// Back returns to the parent screen and clears ad focus. A MainMenuCanvas parent also
			// rebuilds its menu.
			case -7:
				Resources.display.setCurrent(parentScreen);
				if (AdManager.isActive()) {
					AdManager.setTopFocused(false);
					AdManager.setBottomFocused(false);
				}
				if (parentScreen instanceof MainMenuCanvas) {
					MainMenuCanvas mainMenu = (MainMenuCanvas) parentScreen;

					mainMenu.buildMenu();
				}

				break;
			// When an ad area has focus, select scrolls that ad; otherwise it opens the detail
			// form for the selected record.
			case -5:
				if (AdManager.isTopFocused()) {
					if (AdManager.canScrollUp()) {
						System.out.println("--------TOP HIT----");
						AdManager.scrollUp();
					}

				} else if (AdManager.isBottomFocused()) {
					if (AdManager.canScrollDown()) {
						System.out.println("----------BOTTOM HIT---");
						AdManager.scrollDown();
					}
				}
				if( AdManager.isTopFocused()|| AdManager.isBottomFocused())
					break;
				String[] rec = splitRecord(selectedIndex);
				detailScreen.setDetails(formatDetails(rec));

				Resources.display.setCurrent(detailScreen);
				break;
			// With ads active, moving up from the first record cycles focus to the top ad, then
			// the bottom ad, then wraps to the last record. Each step skips an ad that cannot
			// scroll.
			case -1:
				if (AdManager.isActive()) {
					if (selectedIndex == 0) {
						if (AdManager.canScrollUp()) {
							AdManager.setTopFocused(true);
							AdManager.setBottomFocused(false);
							selectedIndex = -1;

						} else if (AdManager.canScrollDown()) {
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(true);
							selectedIndex = logs.length;
						} else {
							selectedIndex = logs.length - 1;
							// Scrolls so the last record sits in the bottom row. With 12 logs and
							// 5 rows, firstVisible is 7 and rows 7 to 11 show. With fewer logs
							// than rows the value is negative and is clamped to 0.
							firstVisible = logs.length - visibleItems;
							if (firstVisible < 0) {
								firstVisible = 0;
							}
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(false);
						}
					} else if (AdManager.isTopFocused()) {
						if (AdManager.canScrollDown()) {
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(true);
							selectedIndex = logs.length;
						} else {
							selectedIndex = logs.length - 1;
							firstVisible = logs.length - visibleItems;
							if (firstVisible < 0) {
								firstVisible = 0;
							}
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(false);
						}
					} else if (AdManager.isBottomFocused()) {
						selectedIndex = logs.length - 1;
						firstVisible = logs.length - visibleItems;
						if (firstVisible < 0) {
							firstVisible = 0;
						}

						AdManager.setTopFocused(false);
						AdManager.setBottomFocused(false);
					} else {
						selectedIndex--;
						// Shifts the window up by one when the selection moves above it.
						if (selectedIndex < firstVisible) {
							firstVisible--;
						}
					}
				} else {
					if (selectedIndex == 0) {
						selectedIndex = logs.length - 1;
						firstVisible = logs.length - visibleItems;
						if (firstVisible < 0) {
							firstVisible = 0;
						}
					} else {
						selectedIndex--;
						if (selectedIndex < firstVisible) {
							firstVisible--;
						}
					}
				}
				break;
			// Moving down mirrors moving up: from the last record, focus goes to the bottom ad,
			// then the top ad, then wraps to the first record.
			case -2:
				if (AdManager.isActive()) {
					if (selectedIndex == logs.length - 1) {
						if (AdManager.canScrollDown()) {
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(true);
							selectedIndex = logs.length;

						} else if (AdManager.canScrollUp()) {
							AdManager.setTopFocused(true);
							AdManager.setBottomFocused(false);
							selectedIndex = (byte) -1;
						} else {
							selectedIndex = 0;
							firstVisible = 0;
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(false);
						}
					} else if (AdManager.isBottomFocused()) {
						if (AdManager.canScrollUp()) {
							AdManager.setTopFocused(true);
							AdManager.setBottomFocused(false);
							selectedIndex = (byte) -1;
						} else {
							selectedIndex = 0;
							firstVisible = 0;
							AdManager.setTopFocused(false);
							AdManager.setBottomFocused(false);
						}
					} else if (AdManager.isTopFocused()) {
						selectedIndex = 0;
						firstVisible = 0;
						AdManager.setTopFocused(false);
						AdManager.setBottomFocused(false);
					} else {
						selectedIndex++;
						// Shifts the window down by one when the selection passes its last row.
						if (selectedIndex >= (firstVisible + visibleItems)) {
							firstVisible++;
						}
						break;
					}
				} else {
					if (selectedIndex == logs.length - 1) {
						selectedIndex = 0;
						firstVisible = 0;
					} else {
						selectedIndex++;
						if (selectedIndex >= (firstVisible + visibleItems)) {

							firstVisible++;
						}
					}
				}
				break;
			}

			break;
		// Menu mode ignores keys while an ad area has focus. Otherwise the menu sees each key
		// first, and this method then acts on cancel or select.
		case 1: // Menu
			if (AdManager.isTopFocused() || AdManager.isBottomFocused())
				return;

			menu.handleKey(key);
			switch (key) {
			case -7:
				// Cancel
				mode = 0;
				rightLabel = "Back";
				leftLabel = "Options";
				break;
			case -5:
				// Select
				switch (menu.getSelectedIndex()) {
				case 0:
					// View details
					String[] record = splitRecord(selectedIndex);
					detailScreen.setDetails(formatDetails(record));
					Resources.display.setCurrent(detailScreen);
					break;
				case 1:
					// View Chart
					GlucoseChartCanvas chart = new GlucoseChartCanvas(this);

					Resources.display.setCurrent(chart);

					break;
				case 2:
					// Delete
					System.out.println("Into delete record ");
					// Deletes by list position, which must match the order readAll returned. The
					// list is then reloaded.
					Resources.diabetesTracker.deleteRecord(selectedIndex);
					loadRecords();

					break;
				case 3:
					// Delete all
					RecordStoreWrapper tracker = Resources.diabetesTracker;
					System.out.println("Delete All Records");
					try {
						if (RecordStore.listRecordStores() != null) {
							// The store is closed before deleteRecordStore, because RMS refuses to
							// delete a store that is still open. The tracker is then
							// re-initialised and the list reloaded.
							tracker.enumeration = null;
							if (tracker.store != null) {
								tracker.store.closeRecordStore();
							}
							RecordStore.deleteRecordStore("Diabetes");
							System.out.println("All Records deleted SuccessFully !!");
						}
					} catch (RecordStoreException e) {
						// Any record-store failure here becomes an unchecked exception that
						// carries only the message.
						throw new RuntimeException(e.getMessage());
					}
					Resources.initDiabetesTracker();

					loadRecords();

					break;
				}
				// Close the menu as if Cancel was pressed
				handleKey(-7);
				break;
			}
			break;
		}
	}

	private String formatDetails(String[] record) {
		String str = "";

		// Time
		long millis = Long.parseLong(record[0]);
		Date dt = new Date(millis);
		str += "Date: " + dt.toString() + " \n \n ";

		// Readings
		str += "Readings \n ";
		// Dividing mg/dl by 18 gives mmol/l. For example, 100 gives 5.555..., which is shown as
		// 5.55.
		str += "PreLunch: " + record[1] + " mg/dl " + "( "
				+ truncateDecimals((Integer.parseInt(record[1]) / 18d) + "")
				+ " mmol/l ) " + "\n ";
		str += "PostLunch: " + record[2] + " mg/dl " + "( "
				+ truncateDecimals((Integer.parseInt(record[2]) / 18d) + "")
				+ " mmol/l ) " + "\n \n ";
		
		//Add Comment
		str+="Note: "+record[3]+" \n \n ";

		return str;
	}

	/**
	 * Cuts the decimal string to two places after the point without rounding. The extra "0" makes
	 * a one-digit fraction long enough: "7.0" becomes "7.00".
	 */
	private static String truncateDecimals(String num) {
		String str = num;
		num += "0";
		int endIndex = num.indexOf('.') + 3;
		str = num.substring(0, endIndex);

		return str;
	}

	public final void keyPressed(int key) {

		// With no data, only ad focus, ad scrolling and Back are handled.
		if (!noData)
			handleKey(key);
		else {

			System.out.println("NO RECORD FOUND ==========");
			if (AdManager.isActive()) {
				if (key == -1) {
					if (AdManager.canScrollUp() && !AdManager.isTopFocused()) {
						AdManager.setTopFocused(true);
						AdManager.setBottomFocused(false);

					}
				} else if (key == -2) {
					if (AdManager.canScrollDown()
							&& !AdManager.isBottomFocused()) {
						AdManager.setTopFocused(false);
						AdManager.setBottomFocused(true);

					}
				}
				if (key == -5) {
					if (AdManager.isTopFocused()) {
						if (AdManager.canScrollUp()) {
							System.out.println("--------TOP HIT----");
							AdManager.scrollUp();
						}

					} else if (AdManager.isBottomFocused()) {
						if (AdManager.canScrollDown()) {
							System.out.println("----------BOTTOM HIT---");
							AdManager.scrollDown();
						}
					}
				}
			}
			if (key == -7) {
				AdManager.setTopFocused(false);
				AdManager.setBottomFocused(false);

				System.out.println("BACK FROM VIEW LOG ENTRY========");
				Resources.display.setCurrent(parentScreen);
			}

		}
		repaint();
	}

	public final void keyRepeated(int key) {
		if (!noData)
			handleKey(key);
		else {

			// With no data, any repeated key returns to the parent screen.
			Resources.display.setCurrent(parentScreen);
		}
		repaint();
	}


	protected final void showNotify() {	
		if(timer == null) {
			timer = new Timer();
			// The first refresh runs after 100 ms, then one runs every second while the screen is
			// shown.
			timer.schedule(new RefreshTask(this), 100, 1000);
		}				
	}

	protected final void hideNotify() {
		if(timer != null) {
			timer.cancel();
			// A cancelled Timer cannot be rescheduled, so it is dropped here and showNotify
			// creates a new one.
			timer = null;
		}		
	}

}
