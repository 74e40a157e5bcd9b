/*
 * Draws a full-screen main menu of six entries, with ad banners and a Select/Back bar, and opens
 * other screens on key presses. A one-second timer calls tick to repaint and, at set intervals,
 * refresh ads; it runs only while the canvas is shown. The selection index also tracks ad focus:
 * the two values past the last item stand for the top and bottom ads. keyPressed moves between
 * rows and ads, and paint highlights only real rows. computeLayout works out how many rows fit and
 * the scroll limits shared by paint, keyPressed and sizeChanged.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

public final class WeightMenuCanvas extends Canvas {
	private Timer timer;
	private int ticks = 0;
	
	/**
	 * keyPressed maps indices 0 to 5 to screens in this order, so reordering the array needs
	 * matching case changes.
	 */
	private String[] items = {"History", "Log Entry", "Graph", "Weight Status", "Suggested Tips", "Help"};
	
	private int leftMargin, listTop, availableHeight;
	/**
	 * 0 to 5 select a row, items.length (6) means the top ad has focus and items.length + 1 (7)
	 * means the bottom ad has focus.
	 */
	byte selected = 0;
	
	/**
	 * Number of whole rows that fit between the header and the control bar.
	 */
	private byte visibleCount;
	/**
	 * items.length minus visibleCount; it is zero or negative when every item fits, and paint then
	 * draws no scroll bar.
	 */
	private byte scrollRange;
	/**
	 * Index of the first row drawn; it is kept between 0 and scrollRange.
	 */
	private byte scrollOffset;

	/**
	 * One form reused for the status, tips and help texts; setText replaces its content before
	 * each showing.
	 */
	private EntryDetailsForm textScreen;
	/**
	 * Shown again when the back key (-7) is pressed.
	 */
	private Canvas previousCanvas = null;		
	
	public WeightMenuCanvas(Canvas previousCanvas) {
	     String[] str = { "This application does " , "not support Landscape mode"
               , " please shift your device " , " to Portrait mode." };		
		this.previousCanvas =previousCanvas;
		// Set before computeLayout, which sizes the list from getHeight.
		setFullScreenMode(true);
		computeLayout();		
		
		textScreen = new EntryDetailsForm(this);
	    // Also called from showNotify; the null check in startTimer keeps a second Timer from
	    // being created.
	    startTimer();
	  
	}
	 

		public final void tick() {
		ticks++;
		// Exact equality, and ticks starts again from 0, so the ad refresh fires once every
		// refresh interval.
		if (ticks == AdManager.getRefreshTicks()) {
			ticks = 0;
			AdManager.refreshAds();
			System.out.println("ADDS UPDATED ###################################");
		}	
		         // Repaints every tick so refreshed ad content appears; serviceRepaints blocks
		         // until that paint has finished.
		         repaint();
                 serviceRepaints();
     
	}
	private void startTimer(){
	    if(timer==null){
	    	timer = new Timer();
	        // One-second delay and period, so tick runs about once a second and the ad refresh
	        // interval is getRefreshTicks seconds.
	        timer.schedule(new WeightMenuTickTask(this), 1000, 1000);
	    }
	}
  
	private void computeLayout() {
		leftMargin = 8;
		listTop = Resources.headerHeight + 10;		
		availableHeight = (getHeight() - (listTop + Resources.boldFontHeight + 5));
		// Integer division drops a partial row. Example: height 160, header 40, font 15 gives
		// listTop 50, availableHeight 160 - 70 = 90 and visibleCount 90 / 20 = 4, so scrollRange
		// is 6 - 4 = 2.
		visibleCount = (byte)(availableHeight / (Resources.boldFontHeight + 5));
		System.out.println("no. of vertical items: " + visibleCount);

		scrollRange = (byte) (items.length - visibleCount);
		scrollOffset = 0;
	}

	public final void paint(final Graphics g) {
		// Full-screen mode is set again on every paint.
		setFullScreenMode(true);
		int w = getWidth();
		int y, start, len, rem, trackHeight, dash;
				int scrollbarSpace = 0;

		g.setColor(255, 255, 255);
		g.fillRect(0, 0, w, getHeight());

		/* Header */
		Resources.drawWeightHeader(g, getWidth());

		g.setFont(Resources.boldFont);
		y = listTop + 3;
		// Draws at most visibleCount rows starting at scrollOffset; with visibleCount 4 and
		// scrollOffset 2, rows 2 to 5 are drawn.
		len = Math.min(visibleCount, items.length);
		start = scrollOffset;
		g.setColor(0);

		if (scrollRange > 0) { // display scroll-bar
			scrollbarSpace = 4;

			// The track spans the visible rows. It is split into scrollRange + 1 thumb positions,
			// and the remainder is added to the thumb so it can reach the bottom.
			trackHeight = visibleCount * (Resources.boldFontHeight + 5);
			// Example: visibleCount 4 gives trackHeight 80, so dash is 80 / 3 = 26 and rem is 2.
			dash = trackHeight / (scrollRange + 1);
			rem = trackHeight % (scrollRange + 1);

			g.setColor(255, 255, 255); // clears previous drawing
			g.fillRect(getWidth() - 4 - 2, y - 1, 4, trackHeight);

			g.setColor(210, 210, 210); // draws scroll-bar border
			g.drawRect(getWidth() - 4 - 2, y - 1, 4, trackHeight);
			g.setColor(255, 136, 247); // draws dash in scroll-bar
			// At scrollOffset 2 the thumb starts at 52 px down the track and is 28 px tall, so it
			// ends exactly at the track's 80 px end.
			g.fillRect(this.getWidth() - 4 - 2, y - 1 + start * dash, 5, dash
					+ rem);
		}




		for (int i = 0; i < len; i++) {
		    int c = start + i;

			// Only a drawn row equal to selected is highlighted, so while an ad has focus (6 or 7)
			// no row is.
			if (selected == c) {
				g.setColor(255, 225, 253);
				// Fill, inner border and two outer borders, each outer frame 2 px wider than the
				// one inside it, make a layered highlight.
				g.fillRoundRect(leftMargin - 1 - scrollbarSpace, y, w
						- (2 * leftMargin - 2) - scrollbarSpace,
						Resources.boldFontHeight + 4, 6, 6);
				g.setColor(255, 136, 247);
				g.drawRoundRect(leftMargin - 1 - scrollbarSpace, y, w
						- (2 * leftMargin - 2) - scrollbarSpace,
						Resources.boldFontHeight + 4, 6, 6);
				g.setColor(121, 0, 112);
				g.drawRoundRect(leftMargin - 2 - scrollbarSpace, y - 2, w
						- (2 * leftMargin - 4) - scrollbarSpace,
						Resources.boldFontHeight + 8, 8, 8);
				g.drawRoundRect(leftMargin - 3 - scrollbarSpace, y - 1, w
						- (2 * leftMargin - 6) - scrollbarSpace,
						Resources.boldFontHeight + 6, 10, 10);
				g.drawString(items[c], leftMargin + 5, y + 2, g.LEFT
						| g.TOP);
			} else {
				g.setColor(50, 50, 50);
				g.drawString(items[c], leftMargin + 5, y + 2, g.LEFT
						| g.TOP);
			}

			// The row pitch is boldFontHeight + 5, the same unit computeLayout divides by, so the
			// drawn rows fill availableHeight.
			y += Resources.boldFontHeight + 5;
		}

		
		
		// draw control bar
		
		g.setColor(255, 225, 253);
		// Control bar strip boldFontHeight + 2 tall at the bottom edge; its top 2 px are then
		// painted darker as a divider.
		g.fillRect(0, getHeight()- Resources.boldFontHeight - 2, getWidth(), Resources.boldFontHeight + 2);
		
		
		g.setColor(121, 0, 112);
		g.fillRect(0, getHeight()- Resources.boldFontHeight - 2, getWidth(), 2);
		
		g.setFont(Resources.boldFont);
		g.drawString("Select", 1, getHeight()- 1, Graphics.BOTTOM | Graphics.LEFT);			
		g.drawString("Back", getWidth()- 1, getHeight()- 1, Graphics.BOTTOM | Graphics.RIGHT);			
			
		
		// Resets the clip to the whole canvas before ads are drawn.
		g.setClip(0, 0, getWidth(), getHeight());
		
		// The last argument is one pixel above the control bar, whose strip starts at getHeight()
		// - boldFontHeight - 2.
		AdManager.setScreenArea(getWidth(),  getHeight(), 0, getHeight() - Resources.boldFontHeight - 3 );
		
		if (AdManager.areAdsShown()) {
			
				// Both ads are prepared again on every paint, bottom first, then top.
				AdManager.prepareBottomAd(AdManager.getBottomAdContent(), 25);
				AdManager.drawBottomAd(g);
				
				AdManager.prepareTopAd(AdManager.getTopAdContent(), 25);
				AdManager.drawTopAd(g);
			
		}	

} //// function ends




	/**
	 * Key codes: -5, -6 and 5 select, -7 goes back, -2 moves down and -1 moves up. Moving walks
	 * through rows, top ad and bottom ad in a cycle. Every key ends with a repaint.
	 */
	public final void keyPressed(int keyCode) {

		
		switch (keyCode) {

		case -5:
		case -6:
		case Canvas.KEY_NUM5:
			

			/* If an ad is focused, open it */
			if (AdManager.isBottomAdFocused()) {
				// After an ad opens, the switch below still runs, but selected is then 6 or 7,
				// which matches no case.
				if (AdManager.hasBottomAd())
					AdManager.openBottomAd();
			} else if (AdManager.isTopAdFocused()) {
				if (AdManager.hasTopAd())
					AdManager.openTopAd();
			}		
			
			
			switch (selected) {
			

			case 0:
				WeightLogCanvas weightLogCanvas = new WeightLogCanvas(this);
				Resources.display.setCurrent(weightLogCanvas);
				// Each of these screens is built anew on every selection and shown at once; the
				// old menu stays alive as its back target.
				System.gc();
				break;
			case 1:
				WeightLogEntryCanvas logEntryCanvas = new WeightLogEntryCanvas(this);
				Resources.display.setCurrent(logEntryCanvas);
				System.gc();
				break;

			case 2:
				WeightGraphCanvas graphCanvas = new WeightGraphCanvas(this);
				Resources.display.setCurrent(graphCanvas);
				System.gc();
				break;

			case 3:

				textScreen
						.setText(" \n \n UNDER WEIGHT: \n \n BMI is equal to or less than 18.5 (Under weight) \n A lean BMI can indicate that your weight may be too low. You should consult your physician to determine if you should gain weight, as low body mass can decrease your body's immune system, which could lead to illness such as disappearance of periods (women), bone loss, malnutrition and other conditions. The lower your BMI the greater these risks become. \n \n NORMAL WEIGHT: \n BMI is between 18.5 and 24.9 (Normal Weight) \n People whose BMI is within 18.5 to 24.9 possess the ideal amount of body weight, associated with living longest, the lowest incidence of serious illness, as well as being perceived as more physically attractive people than persons with BMI in higher or lower ranges. \n \n OVER WEIGHT: \n BMI is between 25 and 29.9 (Overweight) \n Persons falling in this BMI range are considered overweight and would benefit from finding healthy ways to lower their weight, such as diet and exercise. Individuals who fall in this range are at increased risk for a variety of illnesses. If your BMI is 27-29.99 your risk of health problems becomes higher. In a recent study an increased rate of blood pressure, diabetes and heart disease was recorded at 27.3 for women and 27.8 for men \n \n OBESITY CLASS 1: \n BMI is between 30-34.99 (Obese Class 1) \n Individuals with a BMI of 30-34.99 are in a physically unhealthy condition, which puts them at risk for serious illnesses such as heart disease, diabetes, high blood pressure, gall bladder disease, and some cancers. This holds especially true if you have a larger than recommended Waist Size. These persons would benefit greatly by modifying their lifestyle. Ideally, see your doctor and consider reducing your weight by 5-10 percent. Such a weight reduction will result in considerable health improvements. \n \n OBESITY CLASS 2: \n If you have a BMI of 35-39.99 your risk of weight-related health problems and even death, is severe. See your doctor and reduce your weight to a lower BMI. \n \n  \n \n ");

				// The shared form is given its new text before it is shown.
				Resources.display.setCurrent(textScreen);
				break;

			case 4:
				textScreen
						.setText(" \n \n UNDER WEIGHT: \n \n The best way to add weight is to increase your intake of complex carbohydrates, particularly whole grain ones. Foods like whole wheat bread, muffins, pasta, crackers, and bagels are good to include. Also, legumes and fruits would be wise choices. \n \n In order to gain weight, you will have to eat more calories. You will need to include regular exercise and strength training into your lifestyle in order to prevent gaining too much weight as fat. And, as I mentioned, those extra calories should come mainly from additional carbohydrate. \n \n To start, set up a realistic goal weight for yourself. You may need to resign yourself to a less than (what you may consider) an ideal weight. Make good nutrition your priority, and weight gain the second. \n \n It is best to gain weight slowly and steadily. This will help to ensure that your weight gain is in the form of lean body mass and not excessive fat. Don't try to gain more than 1/2 pound a week. \n \n Some more tips: \n \n Drink 6-8 glasses of distilled water a day. \n Eat frequent but small meals. \n Eat lots of raw fruits and vegetables (green leafy vegetables are great) \n Do not drink coffee, alcohol, soda pop,... \n Do not eat processed foods; white sugar, white flower,... \n Avoid red meat and animal fats. \n Reduce intake of dairy products. \n Do not smoke and avoid second hand smoke. \n \n OVER WEIGHT: \n \n Your body weight is controlled by the number of calories you eat and the number of calories you use each day. So, if you consume fewer calories than you burn, you will lose weight. You can do this by becoming more physically active or by eating less. \n \n You didn't put on extra weight overnight so it is equally unrealistic to take it off quickly. Record a goal that you can reach in one month that is 4 to 8 pounds less than you weight now. Set a goal you know you can achieve. \n \n Here are some very simple changes that you can start today that will greatly improve your chances of weight loss success: \n \n Eliminate Red Meat : If foods like burgers are basic to your current diet, cutting out red meat can go a long way in helping you make healthier meal choices. Build your meals around fish or poultry. \n \n Cut out fried foods : Grill, bake, roast, broil or boil your food. This also means doing without French Fries and snack foods like Potato Strings, Chips,... \n \n Start with a soup or a salad : By starting dinner with a soup or salad, you will curb your hunger, which will in turn help you keep portion sizes in check and prevent you from overeating. \n \n Stop Cola consumption : For every 20 ounces of Coca-Cola you drink, you're consuming 250 calories. If you're trying to consume around 1500 calories a day in order to lose weight, you can blow your entire calorie budget on soda! \n \n Drink water : Reach for the goal of eight glasses a day. Even if you don't drink eight, you're drinking more than usual. \n \n OBESITY: \n \n The method of treatment depends on your level of obesity, overall health condition, and motivation to lose weight. \n \n Treatment includes a combination of diet, exercise, behavior modification, and sometimes weight loss drugs. In some cases of severe obesity, gastrointestinal surgery may be recommended. \n \n If you are overweight, losing as little as 7-10 percent of your body weight may improve many of the problems linked to being overweight, such as high blood pressure and diabetes. \n \n Slow and steady weight loss of no more than 1-2 pounds per week is the safest way to lose weight. Too rapid weight loss can cause you to lose muscle rather than fat. It also increases your chances of developing other problems, such as gallstones and nutrient deficiencies. Making long-term changes in your eating and physical activity habits is the only way to lose weight and keep it off! \n \n Whether you are trying to lose weight or maintain your weight, you must improve your eating habits. Eat a variety of foods, especially pasta, rice, wholemeal bread, and other whole-grain foods. Reduce your fat-intake. You should also eat lots of fruits and vegetables. \n \n Making physical activity a part of your daily life is an important way to help control your weight. Try to do at least 30 minutes of physical activity a day on most days of the week. The activity does not have to be done all at once. It can be done in stages: 10 minutes here, 20 minutes there, providing it adds up to 30 minutes a day. \n \n  \n \n ");
				Resources.display.setCurrent(textScreen);
				break;
				
			case 5:

				textScreen
						.setText(" \n \n Log Entries: Records your daily weight. \n \n History: Displays your weight log entries . \n \n Graph: View the graphical representation of your Weight  \n \n Know Your Weight Status: Displays the different ranges of weight ( Under weight, Normal weight, Obesity) \n \n Suggested Tips: Displays suggested tips to keep you fit.  \n \n  \n \n ");
				Resources.display.setCurrent(textScreen);
				break;

			}

			break;

		case -7:
			// Ad focus is cleared on leaving, but selected is kept.
			Resources.display.setCurrent(previousCanvas);

			
			/* Clear the focus of both ads */
			AdManager.setBottomAdFocused(false);
			AdManager.setTopAdFocused(false);			
			break;

		case -2:
		       // Down from the last row goes to the top ad if there is one, else to the bottom ad.
		       // With ads hidden it wraps to row 0 and the top of the list.
		       if ( selected == items.length -1 ) {

					if (AdManager.areAdsShown()) {
						if (AdManager.hasTopAd()) {
							
							if (AdManager.isTopAdFocused() == false) {
								AdManager.setTopAdFocused(true);								
								AdManager.setBottomAdFocused(false);  		           
							    selected= (byte)(items.length) ;
							}							
							
						} else if (AdManager.hasTopAd() == false) {
							if (AdManager.hasBottomAd()) {
								
								if (AdManager.isBottomAdFocused() == false) {
									AdManager.setBottomAdFocused(true);									
									AdManager.setTopAdFocused(false);
									selected= (byte)(items.length+1) ;

									
								}									
							} 
						}	
					}
					else {

						selected= 0;
						scrollOffset = 0;
						
					}
			   }
				else if ( selected == items.length ) {

				
					   
				       if ( AdManager.areAdsShown()) {
				             
				             if (AdManager.hasBottomAd()) {
								
								if (AdManager.isBottomAdFocused() == false) {
									AdManager.setBottomAdFocused(true);									
									AdManager.setTopAdFocused(false);
									selected= (byte)(items.length+1) ;
		

								}						
								
				             }
				             
				             else if (AdManager.hasBottomAd() == false) {
						    		 
						    		  AdManager.setBottomAdFocused(false);
						    		  AdManager.setTopAdFocused(false);
						    		  selected= 0;
						    		  scrollOffset = 0;
						 	 }
				        }
               }
				else if ( selected == (items.length + 1) ) {

						    AdManager.setBottomAdFocused(false);
						    AdManager.setTopAdFocused(false);
					  selected= 0;
					  scrollOffset = 0;
					  
				}
								     
				
				else {
				      AdManager.setBottomAdFocused(false); 
				      AdManager.setTopAdFocused(false);
				      
					  // Normal step down. Example: visibleCount 4, scrollOffset 0, selected 3 to
					  // 4; since 4 >= 0 + 4, scrollOffset becomes 1.
					  selected++;
	
					  if (selected >= (scrollOffset + visibleCount)) {
							scrollOffset++;
					  }
				}

			
			break;

		case -1:
			// Up from row 0 goes through the ads in reverse: the bottom ad first if it exists,
			// else the top ad. With ads hidden it wraps to the last row.
			if ( selected == 0 ) {

				if (AdManager.areAdsShown()) {
					
					if (AdManager.hasBottomAd()) {
						
						
						
						if (AdManager.isBottomAdFocused() == false) {
							AdManager.setBottomAdFocused(true);							
							AdManager.setTopAdFocused(false);
							selected= (byte)(items.length+1) ;
						}


					} else if (AdManager.hasBottomAd() == false) {
						if (AdManager.hasTopAd()) {
							
						   if (AdManager.isTopAdFocused() == false) {
								AdManager.setTopAdFocused(true);								
								AdManager.setBottomAdFocused(false);
								selected= (byte)(items.length) ;
							}								
							
						}
					}
				}
				else {

					selected= (byte)(items.length -1);
		            // Scrolls to show the last page: visibleCount 4 gives offset 2, while
		            // visibleCount 12 gives -6, which is clamped to 0.
		            scrollOffset =  (byte) (items.length-visibleCount);
    
		            if (scrollOffset <0)
		        				scrollOffset = 0;					
					
				}
			} // after if selected == 0
			
			else if ( selected == (items.length+1) ) {

				// Up from the bottom ad goes to the top ad if there is one; otherwise it clears
				// focus and goes to the last row.
				if ( AdManager.areAdsShown()) {
					if (AdManager.hasTopAd()) {
				
						if (AdManager.isTopAdFocused() == false) {
								AdManager.setTopAdFocused(true);

								AdManager.setBottomAdFocused(false);  		       
								 	 
							selected= (byte)(items.length) ;
						
						}							

					} 
					else if (AdManager.hasTopAd() == false) {
							
						    AdManager.setBottomAdFocused(false);
						    AdManager.setTopAdFocused(false);
						    selected= (byte)(items.length -1);
					            scrollOffset =  (byte) (items.length-visibleCount);						    
							if (scrollOffset <0)
									scrollOffset = 0;								    
						 
						}
					}
			   }
					/* After this else if, it goes to normal condition */

					else if (selected == items.length ) {
						
					    AdManager.setBottomAdFocused(false);
						AdManager.setTopAdFocused(false);
					    		
						// Up from the top ad always lands on the last row, scrolled to the last
						// page.
						selected= (byte)(items.length -1);
		                scrollOffset =  (byte) (items.length-visibleCount);
							if (scrollOffset <0)
								scrollOffset = 0;							
						
					} // Selected == items.length
			else 
			  {
							   
				   AdManager.setBottomAdFocused(false);
				   AdManager.setTopAdFocused(false);
				   
					// Normal step up. Example: scrollOffset 1, selected 1 to 0; since 0 < 1,
					// scrollOffset drops to 0.
					selected--;
	
					if (selected < scrollOffset)
						scrollOffset--;

			   }
			
			break;
		}

		// Repaints after every key, handled or not.
		repaint();

	} // Keypress listener function ends

	


	
	public final void sizeChanged(final int w, final int h) {
		getWidth();
		// computeLayout resets scrollOffset to 0, so the lines below bring the selection back into
		// view.
		computeLayout();

		// Example: selected 5 and visibleCount 4 give scrollOffset 2. When all rows fit,
		// scrollRange is negative, so the cap sets a negative offset, which the next check raises
		// to 0.
		if (selected >= visibleCount)
			scrollOffset = (byte) (selected - visibleCount + 1);
		if (scrollOffset > scrollRange) scrollOffset = scrollRange;
		if (scrollOffset < 0)
			scrollOffset = 0;

		repaint();
	}

	protected final void showNotify(){
		// Restarts the tick timer each time the canvas becomes visible again.
		startTimer();
	}
	
	protected final void hideNotify(){
		if(timer!=null){
			
			// A cancelled Timer cannot schedule new tasks. Setting it to null lets startTimer
			// create a fresh one on the next showNotify.
			timer.cancel();
			timer = null;
		}
	}	
	
}
