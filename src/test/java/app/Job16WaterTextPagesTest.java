package app;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class Job16WaterTextPagesTest {

    /** Records the strings a canvas paints, with the right edge of each. */
    static final class Screen extends Graphics {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> rights = new ArrayList<Integer>();
        private Font font = Font.getDefaultFont();

        static Screen shown() throws InterruptedException {
            Screen screen = new Screen();
            MicroEmu.current();
            MIDletBridge.getMIDletAccess(MicroEmu.midlet).getDisplayAccess().paint(screen);
            return screen;
        }

        public void drawString(String s, int x, int y, int anchor) { texts.add(s); rights.add(x + font.stringWidth(s)); }
        public void setFont(Font f) { font = f; }
        public void setColor(int rgb) { }
        public void setClip(int x, int y, int w, int h) { }
        public void drawLine(int x1, int y1, int x2, int y2) { }
        public void drawRect(int x, int y, int w, int h) { }
        public void fillRect(int x, int y, int w, int h) { }
        public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
        public void drawImage(Image img, int x, int y, int anchor) { }
    }

    static void assertWholeTextWrapped(int row, String first, String last) throws Exception {
        MicroEmu.startAtMenu("Water");
        MicroEmu.keys(-2, -2, -5);
        for (int i = 0; i < row; i++) {
            MicroEmu.keys(-2);
        }
        int width = ((Canvas) MicroEmu.keys(-5)).getWidth();
        Screen screen = Screen.shown();
        assertTrue(screen.texts.toString().contains(first));
        List<String> before = null;
        while (!screen.texts.equals(before)) {
            // past the header title and before Back; the scroll bar starts 7 px from the right edge
            for (int i = 1; i < screen.texts.size() - 1; i++) {
                assertTrue(screen.texts.get(i), screen.rights.get(i) <= width - 7);
            }
            before = screen.texts;
            MicroEmu.keys(-2);
            screen = Screen.shown();
        }
        assertTrue(screen.texts.contains(last));
        assertTrue(MicroEmu.keys(-7) instanceof MenuCanvas3);
    }

    @Test
    public void advantagesShowTheirWholeTextWrappedToTheScreen() throws Exception {
        assertWholeTextWrapped(3, "ADVANTAGES OF DRINKING WATER", "10) Get Well.");
    }

    @Test
    public void helpShowsItsWholeTextWrappedToTheScreen() throws Exception {
        assertWholeTextWrapped(4, "Log Entries:", "more water.");
    }
}
