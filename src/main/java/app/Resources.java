package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** 

 * Static fonts and images that are used on any canvas.
 */
public final class Resources 
{
   
 /** 
 * The small font to use for most text in the application.
 */
    
 public final static Font smallFont =
                Font.getFont(Font.FACE_MONOSPACE,
                             Font.STYLE_PLAIN,
                             Font.SIZE_SMALL);
   
 /** 

 * Bold font to use for bolding.
 */
    
 public final static Font boldFont =
                Font.getFont(Font.FACE_MONOSPACE,
                             Font.STYLE_BOLD,
                             Font.SIZE_SMALL);

    
 /** 

 * Cached measurements for fonts
 */
    
 public final static short smallFontHeight =
                    (short)smallFont.getHeight();
    /**
     * Font heights are measured once, when the class loads.
     */
    public final static short boldFontHeight =
                    (short)boldFont.getHeight();

    
 /** 

 * The left arrow image and its rotated copy.
 */
    
 
 public static Image leftArrowSource, leftArrow;

 /** 
 * Icon used for the Health Plus header.
 */ 
 public static Image healthIcon;
 
 /** 
 * Icon used for BP tracker.
 */ 
   public static Image bpIcon;
    
 /** 
 * Icon used for Diabetes.
 */ 
    private static Image diabetesIcon;
    
 /** 
 * Icon used for Water.
 */ 
    private static Image waterIcon; 

 /** 
 * Icon used for Weight.
 */ 
    private static Image weightIcon;
   
  /** 
 * The diabetes tracker.
 */ 
 static RecordStoreWrapper diabetesTracker;
 
 /** 
 * The bpTracker.
 */ 

 static RecordDatabase bpTracker;
    
 /** 
 * The waterTracker.
 */
    
 static WaterRecordDatabase waterTracker;
    
/** 

 * The weightTracker.
 */
    
 static LogStore weightTracker;
    
 static {   
        // Failures are caught and only printed. Any image after the failing one stays null, and
        // headerHeight keeps its default 0.
        try {
            // Load and cache the header images.
            leftArrowSource = Image.createImage("/leftArrow.png");
            // This is a copy of the whole source image rotated 180 degrees.
            leftArrow = Image.createImage(leftArrowSource,
                                          0,
                                          0,
                                          leftArrowSource.getWidth(),
                                          leftArrowSource.getHeight(),
                                          Sprite.TRANS_ROT180);
            healthIcon = Image.createImage("/hS.png");
            bpIcon = Image.createImage("/BPSmallIcon.png");
            diabetesIcon = Image.createImage("/diabetesIcon.png");
            waterIcon = Image.createImage("/waterIcon.png");
            // headerHeight is a byte, so it holds heights only up to 127 px.
            weightIcon = Image.createImage("/weightIcon.png");           
            
        // Use the bold font height if it exceeds any icon's height,
        // otherwise the health icon's height.
      
        if (Resources.boldFontHeight>Resources.healthIcon.getHeight()|
        Resources.boldFontHeight>Resources.bpIcon.getHeight()|
        Resources.boldFontHeight>Resources.diabetesIcon.getHeight()|
        Resources.boldFontHeight>Resources.waterIcon.getHeight()|
        Resources.boldFontHeight>Resources.weightIcon.getHeight())
            {headerHeight=(byte)Resources.boldFontHeight;
            }
        else
        headerHeight=(byte)Resources.healthIcon.getHeight();
                
        
        } 
        catch (Exception e) {
             
         // catch any errors and print stack trace for debugging.
            
         e.printStackTrace();
         // The class still loads after a failure here, with only the message printed.
         System.out.println("Exception Block : " + e.getMessage());
                 
    }
    }
    
    /** 
 * Constructs a new resources object.
 */ 
    public Resources(StartMidlet midlet)
    {
     // Cache the midlet and create a global reference to the display.
        
     Resources.midlet = midlet;
     // display is set only here, so this constructor must run before any canvas uses
     // Resources.display, as the Back key does.
     Resources.display = midlet.display;
   
    }   
    
 /** 
 * Initializes the diabetes tracker.
 */ 
    static void initDiabetesTracker()
    {
    // Each init call replaces any tracker already held in the field with a new one.
    diabetesTracker= new RecordStoreWrapper("Diabetes");   

    } 
    
    
 /** 
 * Initializes the blood pressure tracker.
 */ 
    static void initBpTracker()
    {
    bpTracker= new RecordDatabase("BP");          
    }
    
 /** 
 * Initializes the water tracker.
 */ 
    static void initWaterTracker()
    {
    waterTracker= new WaterRecordDatabase("Water");   
    }
    
  /** 
 * Initializes the weight tracker.
 */ 

    static void initWeightTracker()
    {
    weightTracker= new LogStore("Weight");      
    }
    
 /*----------------------------------------------------------------------
  * Static header title strings, icons, and colors used in the
  * header drawing methods
  *----------------------------------------------------------------------
  */ 
    
    /** 
 * The reference to the midlet.
 */
    
    public static StartMidlet midlet;
   
 /** 
 * The reference to the display object.
 */
    
    public static Display display;
    
 /** 
 * Header strings.
 */
    
    private static String healthTitle = "Health Plus";
    public static String bpTitle = "Blood Pressure Tracker";
    private static String diabetesTitle = "Diabetes Tracker",
                          waterTitle= "Water Tracker",
                          weightTitle="Weight Tracker";

    
 /** 
 * Header height
 */
    
    static byte headerHeight;
    
    
 /** 
 * Draws the Health Plus header.
 */
    
    static void drawHealthHeader(Graphics g, int width)
    {
        g.setColor(237, 255, 234);
        // The fill covers rows 0 to headerHeight, then two rule lines sit at headerHeight + 1 and
        // + 2. The header is therefore headerHeight + 3 rows tall, which WaterTextViewCanvas clears by
        // starting text at headerHeight + 10.
        g.fillRect(0, 0, width, Resources.headerHeight + 1);
        
        g.setColor(13, 82, 1);
        g.drawLine(0, Resources.headerHeight + 1, width, Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, width, Resources.headerHeight + 2);
        g.drawImage(Resources.healthIcon, 1, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Resources.boldFont);
        // The title starts 4 px right of the icon and 2 px down, drawn in the rule colour set
        // above.
        g.drawString(healthTitle, Resources.healthIcon.getWidth() + 4, 2, Graphics.LEFT | Graphics.TOP);
    }
    
    
 /** 
 * Draws the diabetes header.
 */
    
    static void drawDiabetesHeader(Graphics g, int width)
    {
        
        g.setColor(240, 225, 255);
        // Same band layout as the health header, with its own colours and icon.
        g.fillRect(0, 0, width, Resources.headerHeight + 1);
        
        g.setColor(89, 0, 179);
        g.drawLine(0, Resources.headerHeight + 1, width, Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, width, Resources.headerHeight + 2);
        
        g.drawImage(Resources.diabetesIcon, 1, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.diabetesTitle, Resources.diabetesIcon.getWidth() + 4, 2, Graphics.LEFT | Graphics.TOP);
    }
 /** 
 * Draws the water tracker header.
 */    
  
    static void drawWaterHeader(Graphics g, int width)
    {
        
        g.setColor(237, 237, 255);
        g.fillRect(0, 0, width, Resources.headerHeight + 1);
        
        g.setColor(13, 13, 254);
        g.drawLine(0, Resources.headerHeight + 1, width, Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, width, Resources.headerHeight + 2);
        
        g.drawImage(Resources.waterIcon, 1, 0, Graphics.LEFT | Graphics.TOP);
        // The colour is set again for the title, though the rule lines already use it.
        g.setColor(13, 13, 254);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.waterTitle, Resources.waterIcon.getWidth() + 4, 2, Graphics.LEFT | Graphics.TOP);
    }

  
 /** 
 * Draws the weight tracker header.
 */    
  
    static void drawWeightHeader(Graphics g, int width)
    {
        
        g.setColor(255, 225, 253);
        // Same band layout as the health header, with its own colours and icon.
        g.fillRect(0, 0, width, Resources.headerHeight + 1);
        
        g.setColor(121, 0, 112);
        g.drawLine(0, Resources.headerHeight + 1, width, Resources.headerHeight + 1);
        g.drawLine(0, Resources.headerHeight + 2, width, Resources.headerHeight + 2);
        
        g.drawImage(Resources.weightIcon, 1, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(121, 0, 112);
        g.setFont(Resources.boldFont);
        g.drawString(Resources.weightTitle, Resources.weightIcon.getWidth() + 4, 2, Graphics.LEFT | Graphics.TOP);
    }
}//END OF CLASS
