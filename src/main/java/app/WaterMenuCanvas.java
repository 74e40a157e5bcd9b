/*
 * Draws and drives a scrolling five-entry menu for a water-intake tracker, followed by two ad
 * slots that the selection can move onto. computeLayout works out how many rows fit and how far
 * the list can scroll. paint and keyPressed both read those values together with selectedIndex and
 * scrollOffset, so a layout change must recompute them before the next paint. A java.util.Timer is
 * started in the constructor and in showNotify and is cancelled in hideNotify; it schedules a
 * once-a-second task built with this canvas, and tick counts those beats to refresh ads and
 * repaint. Choosing an entry hands the display to another screen or to a shared text screen, and
 * key -7 returns to the parent canvas.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class WaterMenuCanvas extends Canvas {
	/**
	 * Non-null only while a schedule is live. hideNotify cancels and clears it so startTimer can
	 * build a fresh one, because a cancelled java.util.Timer cannot schedule again.
	 */
	private Timer timer;
	/**
	 * Number of tick calls since the last ad refresh.
	 */
	private int tickCount = 0;
	public WaterMenuCanvas(Canvas parent) {
		// The array order is the selectedIndex that keyPressed switches on: 0 opens the log list,
		// 1 the entry screen, 2 the graph, and 3 and 4 the shared text screen.
		this.menuItems = new String[] { "History", "Log Entry", "Graph", "Advantages of drinking water", "Help" };
		this.selectedIndex = 0;
		this.scrollOffset = 0;
		this.parentCanvas = parent;
		// Full-screen mode is set before computeLayout, which sizes the rows from getHeight.
		this.setFullScreenMode(true);
		this.computeLayout();
		// Built once with this canvas as its parent and reused for both text entries.
		this.textScreen = new WaterTextViewCanvas(this);
		startTimer();
	}

	/**
	 * Each call repaints. serviceRepaints blocks until that paint has finished, so the paint is
	 * done before tick returns.
	 */
	public final void tick() {
		this.tickCount++;
		// tickCount goes back to 0 at each refresh, so the ads refresh once every refresh interval.
		if (this.tickCount == AdManager.getAdRefreshTicks()) {
			AdManager.refreshAds();
			this.tickCount = 0;
			System.out.println("ADDS UPDATED ###################################");
		}

		this.repaint();
		this.serviceRepaints();
	}
	/**
	 * The first run is one second away and later runs are one second apart. The null check keeps
	 * the constructor and showNotify from creating two timers.
	 */
	private void startTimer() {
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new WaterMenuTickTask(this), 1000L, 1000L);
		}
	}
	/**
	 * Each row takes boldFontHeight + 5 pixels, and the space below topY gives up one more row
	 * height for the soft-key bar. Example: height 160, headerHeight 40 and boldFontHeight 15 give
	 * topY 50, availableHeight 160 - 70 = 90, visibleCount 90 / 20 = 4 and scrollRange 5 - 4 = 1.
	 * A taller screen gives a negative scrollRange, meaning all items fit. scrollOffset is reset
	 * to 0, so callers must restore it afterwards.
	 */
	private void computeLayout() {
		this.margin = 8;
		this.topY = Resources.headerHeight + 10;
		this.availableHeight = this.getHeight() - (this.topY + Resources.boldFontHeight + 5);
		this.visibleCount = (byte) (this.availableHeight / (Resources.boldFontHeight + 5));
		System.out.println(new StringBuffer("no. of vertical items: ").append(this.visibleCount).toString());
		this.scrollRange = (byte) (this.menuItems.length - this.visibleCount);
		this.scrollOffset = 0;
	}

	
	/**
	 * Redraws the whole screen each time, in this order: background, header, scroll bar, visible
	 * rows, soft-key bar, and ads on top.
	 */
	public final void paint(Graphics graphics) {
		this.setFullScreenMode(true);
		int width = this.getWidth();
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, width, this.getHeight());
		Resources.drawWaterHeader(graphics, this.getWidth());
		graphics.setFont(Resources.boldFont);
		int y = this.topY + 3;
		// Rows are drawn from scrollOffset onward. Because scrollOffset stays within
		// 0..scrollRange, index never passes the last item.
		int count = Math.min(this.visibleCount, this.menuItems.length);
		byte index = this.scrollOffset;
		int scrollBarWidth = 0;
		graphics.setColor(0);
		// scroll bar on the right when not all items fit
		if (this.scrollRange > 0) {
			scrollBarWidth = 4;
			int trackHeight = this.visibleCount * (Resources.boldFontHeight + 5);
			// The track is split into scrollRange + 1 thumb positions, and the leftover pixels are
			// added to the thumb so that its last position ends at the track bottom. Example:
			// visibleCount 2 with 19-pixel rows gives a 38-pixel track. With scrollRange 3 the
			// thumb is 9 + 2 = 11 pixels, and at scrollOffset 3 it spans 27 to 38.
			int thumbHeight = trackHeight / (this.scrollRange + 1);
			int remainder = trackHeight % (this.scrollRange + 1);
			graphics.setColor(255, 255, 255);
			graphics.fillRect(this.getWidth() - 4 - 2, y - 1, 4, trackHeight);
			graphics.setColor(210, 210, 210);
			graphics.drawRect(this.getWidth() - 4 - 2, y - 1, 4, trackHeight);
			graphics.setColor(187, 187, 255);
			graphics.fillRect(this.getWidth() - 4 - 2, y - 1 + index * thumbHeight, 5, thumbHeight + remainder);
		}

		for (int row = 0; row < count; ++row) {
			// Only a menu row can match. While an ad holds the selection (index length or length +
			// 1), no row is highlighted.
			if (this.selectedIndex == index) {
				graphics.setColor(237, 237, 255);
				graphics.fillRoundRect(this.margin - 1 - scrollBarWidth, y, width - (2 * this.margin - 2) - scrollBarWidth,
						Resources.boldFontHeight + 4, 6, 6);
				graphics.setColor(187, 187, 255);
				graphics.drawRoundRect(this.margin - 1 - scrollBarWidth, y, width - (2 * this.margin - 2) - scrollBarWidth,
						Resources.boldFontHeight + 4, 6, 6);
				graphics.setColor(13, 13, 254);
				graphics.drawRoundRect(this.margin - 2 - scrollBarWidth, y - 2, width - (2 * this.margin - 4) - scrollBarWidth,
						Resources.boldFontHeight + 8, 8, 8);
				graphics.drawRoundRect(this.margin - 3 - scrollBarWidth, y - 1, width - (2 * this.margin - 6) - scrollBarWidth,
						Resources.boldFontHeight + 6, 10, 10);
				graphics.drawString(this.menuItems[index], this.margin + 5, y + 2, Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setColor(50, 50, 50);
				graphics.drawString(this.menuItems[index], this.margin + 5, y + 2, Graphics.TOP | Graphics.LEFT);
			}

			// Same row pitch that computeLayout used for visibleCount.
			y = y + Resources.boldFontHeight + 5;
			++index;
		}

		// soft key bar
		graphics.setColor(237, 237, 255);
		graphics.fillRect(0, this.getHeight() - Resources.boldFontHeight - 2, this.getWidth(), Resources.boldFontHeight + 2);
		graphics.setColor(13, 13, 254);
		graphics.fillRect(0, this.getHeight() - Resources.boldFontHeight - 2, this.getWidth(), 2);
		graphics.setFont(Resources.boldFont);
		graphics.drawString("Select", 1, this.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawString("Back", this.getWidth() - 1, this.getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
		// The clip is reset to the full screen before the ads are drawn.
		graphics.setClip(0, 0, this.getWidth(), this.getHeight());
		// The last value is one pixel above the top edge of the soft-key bar. The ads are then
		// placed at y 25, each at its own x.
		AdManager.setScreenArea(this.getWidth(), this.getHeight(), 0, this.getHeight() - Resources.boldFontHeight - 3);
		if (AdManager.hasAds()) {
			AdManager.setFirstAdPosition(AdManager.getFirstAdX(), 25);
			AdManager.paintFirstAd(graphics);
			AdManager.setSecondAdPosition(AdManager.getSecondAdX(), 25);
			AdManager.paintSecondAd(graphics);
		}
	}

	
	/**
	 * Handles -7 (back), KEY_NUM5, -5 and -6 (select), -2 (down) and -1 (up); any other code only
	 * repaints. Going down, the selection rings through last item, second ad (index length), first
	 * ad (index length + 1) and back to item 0. Going up walks the same ring in reverse. An ad is
	 * a stop only when hasAds and its own ready check are both true.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -7:
			// Both ad flags are cleared when leaving; selectedIndex is left unchanged.
			Resources.display.setCurrent(this.parentCanvas);
			AdManager.setFirstAdSelected(false);
			AdManager.setSecondAdSelected(false);
			break;
		// An ad selection is opened first. selectedIndex is then length or length
		// + 1, which matches no menu case, so only the ad opens.
		case Canvas.KEY_NUM5:
		case -5:
		case -6:
			if (AdManager.isFirstAdSelected()) {
				if (AdManager.isFirstAdReady()) {
					AdManager.openFirstAd();
				}
			} else if (AdManager.isSecondAdSelected()) {
				if (AdManager.isSecondAdReady()) {
					AdManager.openSecondAd();
				}
			}

			
			Object screen;
			// Each screen is built anew with this canvas as its parent, and System.gc asks the VM
			// to reclaim screens left behind.
			switch (this.selectedIndex) {
			case 0:
				screen = new LogListCanvas(this);
				Resources.display.setCurrent((Displayable) screen);
				
				System.gc();
				break;
			case 2:
				screen = new WaterGraphCanvas(this);
				Resources.display.setCurrent((Displayable) screen);
				
				System.gc();
				break;
			case 1:
				screen = new WaterLogEntryCanvas(this);
				Resources.display.setCurrent((Displayable) screen);
				
				System.gc();
				break;
			case 3:
				// textScreen is one shared screen, and setText replaces its content for both text
				// pages.
				this.textScreen.setText(" \n \n ADVANTAGES OF DRINKING WATER  \n \n Drinking Water Revs up the Metabolism. \n \n German researches reported that after test subjects drank two cups of water, their metabolism soared by 30% and stayed elevated for 30-40 minutes. Drinking 10-12 glasses of water a day can help you lose weight. Now how is that for a benefit ? \n \n What that means in weight loss terms is that drinking water increases the calories you burn while exercising. After your exercise session is completed and you drink more water your body continues to burn calories. Who knew? The better news is for couch potatoes. The metabolism is still affected in a positive way by drinking water, even if you don't work out. \n \n Drinking Water is the Ultimate Anti-Aging Ingredient. \n \n Water is the ultimate anti-aging product. Water plumps up the skin and smoothes out some facial wrinkles. Water is the only true moisturizer. The common sense reason to drink water is that our bodies are made up of mostly this substance. \n \n Water is Fuel to the Body. \n \n We lose a certain amount of water each day through urination, respiration and perspiration. We must replace this fluid to remain healthy. The body is estimated to be made up of from 60-70 percent water. So to keep our bodies running smoothly, we have to replace the water on a daily basis . \n \n Water regulates the temperature of the body. If you are prone to chills or hot flashes, try drinking more water. You can't get your body in balance without giving it all the liquid nutrients that it requires. Since our blood is over 50% water, we need the blood flowing smoothly to take nutrients to our organs. Every organ in the body needs water to operate properly. \n \n Water is Brain Food. \n \n If you are having a fuzzy day, and the brain does not seem to be working properly, drink a glass of water. The brain depends on the water flowing through your body to work efficiently. The whole truth is drinking sufficient amounts of water to keep your body running smoothly is the best gift that you can give yourself . \n \n Think of drinking water to replace lost fluids as being as important as putting gas in your automobile. Each day that you drive your car, you use gas. At some point all of the gas is depleted. In order for the car to run, you have to stop at the gas station. \n \n The same principal holds true with replenishing the water that your body loses on a daily basis. Unfortunately, you can not wait until the body has used up its total supply. You must replace the fluids in your body on a daily basis. If you stop drinking water or you do not drink enough, your body may be found on the side of the road. The sign might read OUT OF WATER. \n \n 10 Reasons why you have to drink more water: \n \n 1) Get Healthy Skin. \n \n 2) Flush Toxins. \n \n 3) Reduce Your Risk Of Heart Attack. \n \n 4) Cushion And Lube Your Joints And Muscles. \n \n 5) Get Energized And Be Alert. \n \n 6) Stay Regular. \n \n 7) Reduce Your Risk Of Disease And Infection. \n \n 8) Regulate Your Body Temperature. \n \n 9) Burn More Fat And Build More Muscle. \n \n 10) Get Well. \n \n  \n \n ");
				Resources.display.setCurrent(this.textScreen);
				break;
			case 4:
				this.textScreen.setText(" \n \n Log Entries: Record your daily water consumptions (Water you drink). \n \n History: Track your Water Consumption log entries. \n \n Graph: View the graphical representation of your Water Consumption. \n \n Advantages of drinking water: Know the good effects of drinking more water. \n \n  \n \n ");
				Resources.display.setCurrent(this.textScreen);
			}
			break;
		
		// down: past the last item the selection moves onto the ads (index length and length + 1)
		case -2:
			// From the last item the second ad is tried before the first. With no ready ad the
			// selection wraps to item 0 and scrollOffset to 0, so the top of the list shows.
			if (this.selectedIndex == this.menuItems.length - 1) {
				if (AdManager.hasAds()) {
					if (AdManager.isSecondAdReady()) {
						if (!AdManager.isSecondAdSelected()) {
							AdManager.setSecondAdSelected(true);
							AdManager.setFirstAdSelected(false);
							this.selectedIndex = (byte) this.menuItems.length;
						}
					} else if (AdManager.isFirstAdReady()) {
						if (AdManager.isFirstAdReady()) {
							if (!AdManager.isFirstAdSelected()) {
								AdManager.setFirstAdSelected(true);
								AdManager.setSecondAdSelected(false);
								this.selectedIndex = (byte) (this.menuItems.length + 1);
							}
						}
					} else {
						this.selectedIndex = 0;
						this.scrollOffset = 0;
					}
				} else {
					this.selectedIndex = 0;
					this.scrollOffset = 0;
				}
			} else if (this.selectedIndex == this.menuItems.length) {
				if (AdManager.hasAds()) {
					if (AdManager.isFirstAdReady()) {
						if (!AdManager.isFirstAdSelected()) {
							AdManager.setFirstAdSelected(true);
							AdManager.setSecondAdSelected(false);
							this.selectedIndex = (byte) (this.menuItems.length + 1);
						}
					} else if (!AdManager.isFirstAdReady()) {
						AdManager.setFirstAdSelected(false);
						AdManager.setSecondAdSelected(false);
						this.selectedIndex = 0;
						this.scrollOffset = 0;
					}
				}
			} else if (this.selectedIndex == this.menuItems.length + 1) {
				AdManager.setFirstAdSelected(false);
				AdManager.setSecondAdSelected(false);
				this.selectedIndex = 0;
				this.scrollOffset = 0;
			} else {
				AdManager.setFirstAdSelected(false);
				AdManager.setSecondAdSelected(false);
				// Scrolls by one when the selection passes the last visible row. Example:
				// visibleCount 4, scrollOffset 0, selectedIndex 3 becomes 4, which equals 0 + 4,
				// so scrollOffset becomes 1.
				++this.selectedIndex;
				if (this.selectedIndex >= this.scrollOffset + this.visibleCount) {
					++this.scrollOffset;
				}
			}
			break;
		// up: from the first item the selection moves onto the ads before wrapping to the last item
		case -1:
			// From item 0 the first ad is tried before the second, the reverse of the down order.
			if (this.selectedIndex == 0) {
				if (AdManager.hasAds()) {
					if (AdManager.isFirstAdReady()) {
						if (!AdManager.isFirstAdSelected()) {
							AdManager.setFirstAdSelected(true);
							AdManager.setSecondAdSelected(false);
							this.selectedIndex = (byte) (this.menuItems.length + 1);
						}
					} else if (AdManager.isSecondAdReady()) {
						if (AdManager.isSecondAdReady()) {
							if (!AdManager.isSecondAdSelected()) {
								AdManager.setSecondAdSelected(true);
								AdManager.setFirstAdSelected(false);
								this.selectedIndex = (byte) this.menuItems.length;
							}
						}
					} else {
						this.selectedIndex = (byte) (this.menuItems.length - 1);
						// Puts the last item on the bottom row. With five items and visibleCount 4
						// the offset is 1; when all items fit, the negative result is clamped to
						// 0.
						this.scrollOffset = (byte) (this.menuItems.length - this.visibleCount);
						if (this.scrollOffset < 0) {
							this.scrollOffset = 0;
						}
					}
				} else {
					this.selectedIndex = (byte) (this.menuItems.length - 1);
					this.scrollOffset = (byte) (this.menuItems.length - this.visibleCount);
					if (this.scrollOffset < 0) {
						this.scrollOffset = 0;
					}
				}
			} else if (this.selectedIndex == this.menuItems.length + 1) {
				if (AdManager.hasAds()) {
					if (AdManager.isSecondAdReady()) {
						if (!AdManager.isSecondAdSelected()) {
							AdManager.setSecondAdSelected(true);
							AdManager.setFirstAdSelected(false);
							this.selectedIndex = (byte) this.menuItems.length;
						}
					} else if (!AdManager.isSecondAdReady()) {
						AdManager.setFirstAdSelected(false);
						AdManager.setSecondAdSelected(false);
						this.selectedIndex = (byte) (this.menuItems.length - 1);
						this.scrollOffset = (byte) (this.menuItems.length - this.visibleCount);
						if (this.scrollOffset < 0) {
							this.scrollOffset = 0;
						}
					}
				}
			} else if (this.selectedIndex == this.menuItems.length) {
				AdManager.setFirstAdSelected(false);
				AdManager.setSecondAdSelected(false);
				this.selectedIndex = (byte) (this.menuItems.length - 1);
				this.scrollOffset = (byte) (this.menuItems.length - this.visibleCount);
				if (this.scrollOffset < 0) {
					this.scrollOffset = 0;
				}
			} else {
				AdManager.setFirstAdSelected(false);
				AdManager.setSecondAdSelected(false);
				--this.selectedIndex;
				// Scrolls up by one when the selection moves above the first visible row.
				if (this.selectedIndex < this.scrollOffset) {
					--this.scrollOffset;
				}
			}
		}

		// Repaints after every key, including keys that changed nothing.
		this.repaint();
	}

	/**
	 * computeLayout resets scrollOffset, so the offset is rebuilt to keep the selection on the
	 * bottom row and is then clamped to 0..scrollRange. Example: visibleCount 3 and selectedIndex
	 * 4 give offset 2. With an ad selected at index 5, offset 3 is clamped to scrollRange 2.
	 */
	public final void sizeChanged(int width, int height) {
		this.getWidth();
		this.computeLayout();
		if (this.selectedIndex >= this.visibleCount) {
			this.scrollOffset = (byte) (this.selectedIndex - this.visibleCount + 1);
		}

		if (this.scrollOffset > this.scrollRange) {
			this.scrollOffset = this.scrollRange;
		}

		if (this.scrollOffset < 0) {
			this.scrollOffset = 0;
		}

		this.repaint();
	}
	
	/**
	 * On the first display the constructor's timer is already set, so no second timer is created.
	 */
	protected final void showNotify() {
		this.startTimer();
	}

	/**
	 * Stops the beats while hidden, so no ad refresh or repaint runs off screen. The field is then
	 * cleared so showNotify can build a new Timer.
	 */
	protected final void hideNotify() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}

	}

	/**
	 * Left inset for rows and text; the highlight widths subtract 2 * margin.
	 */
	private int margin;

	/**
	 * Top of the list area under the header; rows start 3 pixels lower.
	 */
	private int topY;

	/**
	 * Height left for rows; it is read only in computeLayout.
	 */
	private int availableHeight;

	/**
	 * Rows that fit on screen. It can exceed the item count, and paint caps it at
	 * menuItems.length.
	 */
	private byte visibleCount;

	/**
	 * menuItems.length - visibleCount. A value of 0 or less means no scrolling and no scroll bar.
	 */
	private byte scrollRange;

	private String[] menuItems;

	/**
	 * Values 0..length-1 pick a menu item, length marks the second ad and length + 1 the first ad.
	 */
	byte selectedIndex;

	/**
	 * Index of the top visible item, kept within 0..max(0, scrollRange).
	 */
	private byte scrollOffset;

	/**
	 * Screen restored by key -7.
	 */
	private Canvas parentCanvas;

	private WaterTextViewCanvas textScreen;

}
