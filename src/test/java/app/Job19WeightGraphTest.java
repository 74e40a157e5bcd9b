package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job19WeightGraphTest {
    static final String[] FIVE_DAYS = {"1488369600000@72.00@@", "1488456000000@70.00@@", "1488542400000@65.00@@",
        "1488628800000@68.00@@", "1488715200000@66.00@@"};

    static boolean date(Image screen, String date) {
        return Job18WeightHistoryTest.shows(screen, date, Resources.smallFont, 0);
    }

    static int firstRowWith(Image screen, int rgb) {
        int w = screen.getWidth();
        int[] row = new int[w];
        for (int y = 0; y < screen.getHeight(); y++) {
            screen.getRGB(row, 0, w, 0, y, w, 1);
            for (int p : row) {
                if ((p & 0xFFFFFF) == rgb) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    public void showsNoDataThenPagesTheReadingsAgainstTheSavedGoal() throws Exception {
        MicroEmu.startAtMenu("Weight");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5) instanceof HistoryCanvas);
        assertTrue(Job18WeightHistoryTest.shows(MicroEmu.paint(), "No Data Available", Resources.boldFont, 0x790070));

        MicroEmu.startAtMenu("Weight", FIVE_DAYS);
        MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5);
        Image first = MicroEmu.paint();
        assertTrue(date(first, "5\\3") && date(first, "2\\3") && !date(first, "1\\3"));
        // the reading equal to the goal is a green square centred on the goal line
        assertEquals(firstRowWith(first, 0x008040), firstRowWith(first, 0x00C600) + 3);
        MicroEmu.keys(-4);
        Image next = MicroEmu.paint();
        assertTrue(date(next, "1\\3") && !date(next, "2\\3"));
    }

    @Test
    public void rightOnTheLastPageKeepsItAndLeftStillGoesBackOnePage() throws Exception {
        MicroEmu.startAtMenu("Weight", FIVE_DAYS);
        MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5, -4, -4);
        assertTrue(date(MicroEmu.paint(), "1\\3"));
        MicroEmu.keys(-3);
        assertTrue(date(MicroEmu.paint(), "5\\3"));
    }
}
