/*
 * STAND-IN for the ad service's SDK (unnamed.AdManager), which cannot be had here.
 * No ads are served: every ad question answers false, every ad paint, place, focus, select and
 * refresh call does nothing, and the refresh counters answer a number that ticks never reach.
 * Exit ends the MIDlet, About shows the MIDlet's name, version and vendor, and Buy App is a
 * billing stand-in that always answers unpaid.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

	private static MIDlet midlet;
	private static Canvas menu;

	public AdManager(MIDlet midlet, Canvas menu) {
		AdManager.midlet = midlet;
		AdManager.menu = menu;
	}

	/** The main menu's Exit key. */
	public static void handleRightSoftKey() { midlet.notifyDestroyed(); }

	/** The main menu's About row: the MIDlet's own descriptor properties. */
	public static void openAbout() {
		show("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion " + midlet.getAppProperty("MIDlet-Version")
				+ "\n" + midlet.getAppProperty("MIDlet-Vendor"), AlertType.INFO);
	}

	/** Billing stand-in: the purchase is never made. */
	public static void openBuyApp() { show("Buy App", "The purchase was not made.", AlertType.ERROR); }

	public static boolean hasBuyApp() { return true; }
	public static String getExtraItemLabel() { return ""; }

	private static void show(String title, String text, AlertType type) {
		Display display = Display.getDisplay(midlet);
		Alert alert = new Alert(title, text, null, type);
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert, display.getCurrent() != null ? display.getCurrent() : menu);
	}

	public static void drawBottomAd(Graphics g) { }
	public static void drawLeftAd(Graphics g) { }
	public static void drawRightAd(Graphics g) { }
	public static void drawTopAd(Graphics g) { }
	public static void paintBottom(Graphics g) { }
	public static void paintBottomAd(Graphics g) { }
	public static void paintFirstAd(Graphics g) { }
	public static void paintSecondAd(Graphics g) { }
	public static void paintTop(Graphics g) { }
	public static void paintTopAd(Graphics g) { }
	public static void layoutAd(int width, int height, int top, int bottom) { }
	public static void layoutAds(int width, int height, int top, int bottom) { }
	public static void positionAds(int width, int height, int top, int bottom) { }
	public static void setAdArea(int width, int height, int top, int bottom) { }
	public static void setBounds(int width, int height, int top, int bottom) { }
	public static void setDisplayArea(int width, int height, int top, int bottom) { }
	public static void setScreenArea(int width, int height, int top, int bottom) { }
	public static void setScreenLayout(int width, int height, int top, int bottom) { }
	public static void updateLayout(int width, int height, int top, int bottom) { }
	public static void moveLeftAd(int x, int y) { }
	public static void moveRightAd(int x, int y) { }
	public static void placeBottomAd(int x, int y) { }
	public static void placeLeftAd(int x, int y) { }
	public static void placeRightAd(int x, int y) { }
	public static void placeTopAd(int x, int y) { }
	public static void positionBottomAd(int x, int y) { }
	public static void positionTopAd(int x, int y) { }
	public static void prepareBottomAd(int x, int y) { }
	public static void prepareTopAd(int x, int y) { }
	public static void setAdPos(int x, int y) { }
	public static void setAdSize(int x, int y) { }
	public static void setBottomAdPosition(int x, int y) { }
	public static void setBottomAdSize(int x, int y) { }
	public static void setFirstAdPosition(int x, int y) { }
	public static void setSecondAdPosition(int x, int y) { }
	public static void setTopAdPosition(int x, int y) { }
	public static void setTopAdSize(int x, int y) { }
	public static void setBannerFocus(boolean on) { }
	public static void setBottomAdFocused(boolean on) { }
	public static void setBottomAdSelected(boolean on) { }
	public static void setBottomFocus(boolean on) { }
	public static void setBottomFocused(boolean on) { }
	public static void setBottomSelected(boolean on) { }
	public static void setFirstAdSelected(boolean on) { }
	public static void setInterstitialFocus(boolean on) { }
	public static void setLeftActive(boolean on) { }
	public static void setRightActive(boolean on) { }
	public static void setSecondAdSelected(boolean on) { }
	public static void setTopAdFocused(boolean on) { }
	public static void setTopAdSelected(boolean on) { }
	public static void setTopFocus(boolean on) { }
	public static void setTopFocused(boolean on) { }
	public static void setTopSelected(boolean on) { }
	public static void closeLeftAd() { }
	public static void closeRightAd() { }
	public static void dismissInterstitial() { }
	public static void initAds() { }
	public static void openBottomAd() { }
	public static void openExtraItem() { }
	public static void openFirstAd() { }
	public static void openSecondAd() { }
	public static void openTopAd() { }
	public static void refreshAds() { }
	public static void resetAdRefresh() { }
	public static void resetRefreshCounter() { }
	public static void scrollDown() { }
	public static void scrollUp() { }
	public static void showBanner() { }
	public static void updateAds() { }
	public static int bottomAdOffset() { return 0; }
	public static int bottomAdPosition() { return 0; }
	public static int topAdPosition() { return 0; }
	public static int getAdPosX() { return 0; }
	public static int getAdPosY() { return 0; }
	public static int getAdSizeX() { return 0; }
	public static int getAdSizeY() { return 0; }
	public static int getBottomAdContent() { return 0; }
	public static int getBottomAdWidth() { return 0; }
	public static int getBottomAdX() { return 0; }
	public static int getBottomAdY() { return 0; }
	public static int getFirstAdX() { return 0; }
	public static int getLeftAdPosition() { return 0; }
	public static int getLeftAdX() { return 0; }
	public static int getRightAdPosition() { return 0; }
	public static int getRightAdX() { return 0; }
	public static int getSecondAdX() { return 0; }
	public static int getTopAdContent() { return 0; }
	public static int getTopAdWidth() { return 0; }
	public static int getTopAdX() { return 0; }
	public static int getTopAdY() { return 0; }
	public static int topAdOffset() { return 0; }
	public static int getAdRefreshCount() { return Integer.MAX_VALUE; }
	public static int getAdRefreshTicks() { return Integer.MAX_VALUE; }
	public static int getRefreshInterval() { return Integer.MAX_VALUE; }
	public static int getRefreshThreshold() { return Integer.MAX_VALUE; }
	public static int getRefreshTicks() { return Integer.MAX_VALUE; }
	public static int getUpdateInterval() { return Integer.MAX_VALUE; }
	public static int getUpdateTick() { return Integer.MAX_VALUE; }
	public static boolean areAdsShown() { return false; }
	public static boolean canScrollDown() { return false; }
	public static boolean canScrollUp() { return false; }
	public static boolean hasAds() { return false; }
	public static boolean hasBottomAd() { return false; }
	public static boolean hasExtraItem() { return false; }
	public static boolean hasInterstitial() { return false; }
	public static boolean hasTopAd() { return false; }
	public static boolean isActive() { return false; }
	public static boolean isAdEnabled() { return false; }
	public static boolean isAdReady() { return false; }
	public static boolean isAdShown() { return false; }
	public static boolean isAdsActive() { return false; }
	public static boolean isAdsEnabled() { return false; }
	public static boolean isBannerReady() { return false; }
	public static boolean isBannerShowing() { return false; }
	public static boolean isBottomAdFocused() { return false; }
	public static boolean isBottomAdSelected() { return false; }
	public static boolean isBottomFocused() { return false; }
	public static boolean isBottomSelected() { return false; }
	public static boolean isEnabled() { return false; }
	public static boolean isFirstAdReady() { return false; }
	public static boolean isFirstAdSelected() { return false; }
	public static boolean isInterstitialShowing() { return false; }
	public static boolean isLeftAdAvailable() { return false; }
	public static boolean isLeftAdOpen() { return false; }
	public static boolean isRightAdAvailable() { return false; }
	public static boolean isRightAdOpen() { return false; }
	public static boolean isSecondAdReady() { return false; }
	public static boolean isSecondAdSelected() { return false; }
	public static boolean isShowingAds() { return false; }
	public static boolean isTopAdFocused() { return false; }
	public static boolean isTopAdSelected() { return false; }
	public static boolean isTopFocused() { return false; }
	public static boolean isTopSelected() { return false; }
	public static boolean isVisible() { return false; }
}
