package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job20WeightTextPagesTest {

    static int[] pixels(Image screen) {
        int[] p = new int[screen.getWidth() * screen.getHeight()];
        screen.getRGB(p, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        return p;
    }

    /** True if text (grey, r = g = b) is drawn right of the text area, where only the scroll bar belongs. */
    static boolean textBeyondWidth(Image screen) {
        int w = screen.getWidth();
        int[] p = pixels(screen);
        for (int y = Resources.headerHeight + 10; y < screen.getHeight() - Resources.boldFontHeight - 2; y++) {
            for (int x = w - 7; x < w; x++) {
                int c = p[y * w + x] & 0xFFFFFF;
                if (c != 0xFFFFFF && c >> 16 == (c & 0xFF) && (c >> 8 & 0xFF) == (c & 0xFF)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void statusTipsAndHelpWrapToTheScreenAndScrollToTheirLastLine() throws Exception {
        String[] lastWords = {"BMI.", "day.", "fit."};
        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -2);
        for (String last : lastWords) {
            assertTrue(MicroEmu.keys(-2, -5) instanceof EntryDetailsForm);
            Image screen = MicroEmu.paint();
            assertFalse(Job18WeightHistoryTest.shows(screen, last, Resources.smallFont, 0));
            Image before;
            do {
                assertFalse(textBeyondWidth(screen));
                before = screen;
                MicroEmu.keys(-2);
                screen = MicroEmu.paint();
            } while (!Arrays.equals(pixels(before), pixels(screen)));
            assertTrue(Job18WeightHistoryTest.shows(screen, last, Resources.smallFont, 0));
            MicroEmu.keys(-7);
        }
    }
}
