/*
 * Checks that the water tracker's two text pages wrap their whole text to the screen and that Back
 * returns to the water menu.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Job16WaterTextPagesTest {

    /**
     * Moves down row times in the water tracker menu, opens that page, scrolls it to the end and
     * compares its first and last words.
     */
    static void assertWholeTextWrapped(int row, String first, String last) throws Exception {
        MicroEmu.startAtMenu("Water");
        MicroEmu.keys(-2, -2, -5);
        for (int i = 0; i < row; i++) {
            MicroEmu.keys(-2);
        }
        assertTrue(MicroEmu.keys(-5) instanceof WaterTextViewCanvas);
        assertTrue(MicroEmu.shown().contains("Water Tracker"));
        String all = MicroEmu.pageText();
        assertTrue(all, all.startsWith(first) && all.endsWith(last));
        assertTrue(MicroEmu.keys(-7) instanceof WaterMenuCanvas);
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
