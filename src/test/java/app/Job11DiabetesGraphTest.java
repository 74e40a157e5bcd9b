/*
 * Opens the Diabetes graph from the main menu and checks which day\month labels it paints as the
 * left and right keys page through the readings. A 176 px wide screen shows four readings a page,
 * so five readings split into pages of four and one. An empty store shows "No Data Available",
 * right on the last page stays there, and a post-lunch value above the grid is found by scanning
 * the painted pixels.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class Job11DiabetesGraphTest {
    /**
     * Consecutive times are 100000000 ms apart, more than a day, so each reading gets its own
     * day\month label and the five labels are distinct.
     */
    private static final String[] FIVE_DAYS = {"1300000000000@90@150@@", "1300100000000@100@160@@",
        "1300200000000@110@170@@", "1300300000000@120@180@@", "1300400000000@130@190@@"};

    @Test
    public void showsNoDataThenPagesFourReadingsAtATimeAndOpensTheHistory() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        // main menu row 1, tracker row 2 (Graph); a 176 px wide screen holds 4 readings a page
        assertTrue(MicroEmu.keys(-2, -5, -2, -2, -5) instanceof GlucoseChartCanvas);
        assertTrue(MicroEmu.shown().contains("No Data Available"));

        MicroEmu.startAtMenu("Diabetes", FIVE_DAYS);
        MicroEmu.keys(-2, -5, -2, -2, -5);
        List<String> first = MicroEmu.dates();
        assertEquals(4, first.size());
        // Right moves to the next page; the second page holds only the fifth reading.
        MicroEmu.keys(-4);
        HashSet<String> all = new HashSet<String>(first);
        all.addAll(MicroEmu.dates());
        assertEquals(1, MicroEmu.dates().size());
        assertEquals(5, all.size());
        // From the graph, -6 opens the history list.
        assertTrue(MicroEmu.keys(-6) instanceof LogListScreen);
    }

    @Test
    public void nextOnTheLastPageStaysThereAndPreviousReturnsToTheFirst() throws Exception {
        MicroEmu.startAtMenu("Diabetes", FIVE_DAYS);
        MicroEmu.keys(-2, -5, -2, -2, -5);
        List<String> first = MicroEmu.dates();
        MicroEmu.keys(-4);
        List<String> last = MicroEmu.dates();
        MicroEmu.keys(-4);
        assertEquals(last, MicroEmu.dates());
        // Left goes back one page, which must repeat the first page's labels exactly.
        MicroEmu.keys(-3);
        assertEquals(first, MicroEmu.dates());
    }

    @Test
    public void aPostLunchReadingAboveTheGridIsDrawnOnItsTopLine() throws Exception {
        MicroEmu.startAtMenu("Diabetes", "1300000000000@100@240@@");
        MicroEmu.keys(-2, -5, -2, -2, -5);
        // a whole 6-pixel row of the red square, which no text can paint
        assertTrue(MicroEmu.rowWithRun(MicroEmu.paint(), 0xC60000, 6) >= 0);
    }
}
