package app;

import java.awt.Graphics2D;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.impl.Rectangle;
import org.microemu.util.MemoryRecordStoreManager;

/** Headless MicroEmulator with an in-memory record store, running the real app.StartMidlet. */
public final class MicroEmu {
    private static Common common;
    static StartMidlet midlet;
    private static DisplayAccess lastDisplay;

    private MicroEmu() {
    }

    private static synchronized void init() throws Exception {
        if (common != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            public boolean platformRequest(String url) { return false; }
        };
        common = new Common(context) {
            { // the MIDlet's descriptor, which getAppProperty reads
                jad.read(new FileInputStream("src/main/jad/HealthTracker.jad"));
            }
        };
        List<String> params = new ArrayList<String>(Arrays.asList("--quiet", "--rms", "memory"));
        common.initParams(params,
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
    }

    /** Empties the record stores, then starts the app. */
    public static Displayable start() throws Exception {
        init();
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
        return launch();
    }

    /** Empties the stores, saves a profile (Ann, 40, Male, 67 in, 70 kg, goal 65 kg) and the given records, then starts the app at the main menu. */
    public static Displayable startAtMenu(String storeName, String... records) throws Exception {
        init();
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
        add("MyPersonalDetailsRecord", "Ann", "40", "Male", "67", "70.00", "65.00");
        add(storeName, records);
        return launch();
    }

    static void add(String storeName, String... records) throws Exception {
        RecordStore store = RecordStore.openRecordStore(storeName, true);
        for (String record : records) {
            store.addRecord(record.getBytes(), 0, record.length());
        }
    }

    /** Starts StartMidlet on the stores as they are and waits until it has left the splash. */
    public static Displayable launch() throws Exception {
        init();
        if (lastDisplay != null) { // one MIDlet at a time, as on a phone: the last one's display stops, or its event thread paints the new one too
            lastDisplay.clean();
        }
        midlet = null;
        resize(176, 220);
        MIDletBridge.setThreadMIDletContext(null);
        midlet = new StartMidlet();
        lastDisplay = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        MIDletBridge.getRecordStoreManager().init(MIDletBridge.getMicroEmulator());
        MIDletBridge.getMIDletAccess(midlet).startApp();
        MIDletBridge.setThreadMIDletContext(null);
        return afterSplash();
    }

    /** Waits until the app has left the splash, and returns the screen then shown. */
    static Displayable afterSplash() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (current() == null || current() instanceof SplashCanvas) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not leave the splash");
            }
            Thread.sleep(50);
        }
        return current();
    }

    /** Gives the phone a w x h screen, as a rotation would, and tells the screen shown (sizeChanged); each launch gives back the 176 x 220 one. */
    static void resize(int w, int h) throws InterruptedException {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        Rectangle full = display.getDisplayRectangle(), paintable = display.getDisplayPaintable();
        paintable.height += h - full.height;
        paintable.width += w - full.width;
        full.height = h;
        full.width = w;
        if (midlet != null && current() != null) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().sizeChanged();
            flush();
        }
    }

    /** Blocks until the event thread has handled everything queued so far (setCurrent is asynchronous). */
    static void flush() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            final CountDownLatch latch = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() { latch.countDown(); }
            });
            if (!latch.await(5, TimeUnit.SECONDS)) {
                throw new AssertionError("lcdui event thread did not respond");
            }
        }
    }

    static Displayable current() throws InterruptedException {
        flush();
        return midlet.display.getCurrent();
    }

    /** Presses each key on the current screen, as the phone does, and returns the screen then shown. */
    static Displayable keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
            flush();
        }
        return current();
    }

    /** Presses a device button by its name in device.xml ("SOFT1", "SOFT2", "SELECT", ...): soft keys fire a Form's commands. */
    static Displayable press(String name) throws InterruptedException {
        Device device = DeviceFactory.getDevice();
        J2SEInputMethod inputMethod = (J2SEInputMethod) device.getInputMethod();
        for (Object o : device.getButtons()) {
            J2SEButton button = (J2SEButton) o;
            if (button.getName().equals(name)) {
                inputMethod.buttonPressed(button, (char) 0);
                inputMethod.buttonReleased(button, (char) 0);
                return current();
            }
        }
        throw new IllegalArgumentException("no button " + name);
    }

    /** Sets the text of the current form's items that are TextFields, in order, then presses its Done (right soft key). */
    static Displayable fill(String... texts) throws InterruptedException {
        Form form = (Form) current();
        for (int i = 0, t = 0; i < form.size() && t < texts.length; i++) {
            if (form.get(i) instanceof TextField) {
                ((TextField) form.get(i)).setString(texts[t++]);
            }
        }
        return press("SOFT2");
    }

    /** The records of a record store, in the order of their ids. */
    static List<String> records(String name) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        List<String> records = new ArrayList<String>();
        for (int id = 1; id < store.getNextRecordID(); id++) {
            try {
                records.add(new String(store.getRecord(id)));
            } catch (InvalidRecordIDException deleted) {
            }
        }
        return records;
    }

    /** Paints the current screen and returns the strings it draws, in order. */
    static List<String> shown() throws InterruptedException {
        return drawn(false);
    }

    /** The day\month labels of the graph now shown. */
    static List<String> dates() throws InterruptedException {
        List<String> dates = new ArrayList<String>();
        for (String text : shown()) {
            if (text.contains("\\")) {
                dates.add(text);
            }
        }
        return dates;
    }

    /** Scrolls the current text page to its end, one line a key, and returns its whole text; each line must end left of the scroll bar. */
    static String pageText() throws InterruptedException {
        List<String> before, now = drawn(true);
        StringBuffer text = new StringBuffer();
        for (String line : now) {
            text.append(' ').append(line);
        }
        do {
            before = now;
            keys(-2);
            now = drawn(true);
            if (!now.equals(before)) {
                if (!before.subList(1, before.size()).equals(now.subList(0, now.size() - 1))) {
                    throw new AssertionError("the page did not move one line: " + now);
                }
                text.append(' ').append(now.get(now.size() - 1));
            }
        } while (!now.equals(before));
        return text.toString().replaceAll("\\s+", " ").trim();
    }

    /** The strings the current screen paints; with pageLines, only the text lines of a page, in the small font. */
    private static List<String> drawn(final boolean pageLines) throws InterruptedException {
        final List<String> texts = new ArrayList<String>();
        final Displayable screen = current();
        J2SEMutableImage image = new J2SEMutableImage(screen.getWidth(), screen.getHeight());
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, screen.getWidth(), screen.getHeight());
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(new J2SEDisplayGraphics(awt, image) {
            public void drawString(String text, int x, int y, int anchor) {
                if (!pageLines) {
                    texts.add(text);
                } else if (getFont() == Resources.smallFont) {
                    if (x + getFont().stringWidth(text) > screen.getWidth() - 7) {
                        throw new AssertionError("wider than the text area: " + text);
                    }
                    texts.add(text);
                }
            }
        });
        return texts;
    }

    /** A field of an app object that the app keeps private. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The first row of a painted screen holding run adjacent pixels of the colour rgb, or -1: a line or a filled shape, which no text reaches whatever the fonts. */
    static int rowWithRun(Image screen, int rgb, int run) {
        int w = screen.getWidth();
        int[] row = new int[w];
        for (int y = 0; y < screen.getHeight(); y++) {
            screen.getRGB(row, 0, w, 0, y, w, 1);
            for (int x = 0, same = 0; x < w; x++) {
                same = (row[x] & 0xFFFFFF) == rgb ? same + 1 : 0;
                if (same == run) {
                    return y;
                }
            }
        }
        return -1;
    }

    /** Paints the current canvas into an image, as the screen would show it. */
    static Image paint() throws InterruptedException {
        Canvas canvas = (Canvas) current();
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(image.getGraphics());
        return image;
    }
}
