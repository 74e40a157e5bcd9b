/*
 * Opens the Water graph with a given number of daily readings and checks its paging by the
 * day\month labels painted. Four readings fit a page, right and left move a page, right on the
 * last page keeps it, -6 opens the history, and an empty store shows "No Data Available".
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class Job15WaterGraphTest {

    static void openGraph(int count) throws Exception {
        String[] records = new String[count];
        for (int i = 0; i < count; i++) {
            // One reading a day, of 2, 3, 4 and so on litres, so each day label differs.
            records[i] = (1262347200000L + i * 86400000L) + "@" + (2 + i) + ".00@@";
        }
        MicroEmu.startAtMenu("Water", records);
        assertTrue(MicroEmu.keys(-2, -2, -5, -2, -2, -5) instanceof WaterGraphCanvas);
    }

    @Test
    public void showsTheFirstPageThenPagesAndOpensTheHistory() throws Exception {
        openGraph(5);
        List<String> first = MicroEmu.dates();
        assertEquals(4, first.size());
        MicroEmu.keys(-4);
        List<String> next = MicroEmu.dates();
        assertEquals(1, next.size());
        // Together both pages must hold five distinct labels.
        next.addAll(first);
        assertEquals(5, new HashSet<String>(next).size());
        MicroEmu.keys(-3);
        assertEquals(first, MicroEmu.dates());
        assertTrue(MicroEmu.keys(-6) instanceof LogListCanvas);
    }

    @Test
    public void showsNoDataAvailableOnAnEmptyStore() throws Exception {
        openGraph(0);
        assertTrue(MicroEmu.shown().contains("No Data Available"));
    }

    @Test
    public void rightOnTheLastPageStaysThere() throws Exception {
        openGraph(5);
        MicroEmu.keys(-4);
        List<String> last = MicroEmu.dates();
        MicroEmu.keys(-4);
        assertEquals(last, MicroEmu.dates());
    }
}
