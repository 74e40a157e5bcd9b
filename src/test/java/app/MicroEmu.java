package app;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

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
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/** Headless MicroEmulator with an in-memory record store, running the real app.StartMidlet. */
public final class MicroEmu {
    private static Common common;
    static StartMidlet midlet;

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
        MIDletBridge.setThreadMIDletContext(null);
        midlet = new StartMidlet();
        MIDletBridge.getRecordStoreManager().init(MIDletBridge.getMicroEmulator());
        MIDletBridge.getMIDletAccess(midlet).startApp();
        MIDletBridge.setThreadMIDletContext(null);
        long end = System.currentTimeMillis() + 10000;
        while (current() == null || current() instanceof SplashCanvas) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not leave the splash");
            }
            Thread.sleep(50);
        }
        return current();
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

    /** Every line fits the width, and together the lines hold the whole text. */
    static void assertWrapped(Vector lines, String text, int width, Font font) {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (font.stringWidth(line) > width) {
                throw new AssertionError("line wider than " + width + ": " + line);
            }
            joined.append(line).append(' ');
        }
        if (!joined.toString().replaceAll("\\s+", " ").trim().equals(text.replaceAll("\\s+", " ").trim())) {
            throw new AssertionError("the lines do not hold the whole text");
        }
    }

    /** A field of an app object that the app keeps private. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Paints the current canvas into an image, as the screen would show it. */
    static Image paint() throws InterruptedException {
        Canvas canvas = (Canvas) current();
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(image.getGraphics());
        return image;
    }
}
