/*
 * Opens the Weight graph and checks its pages by their day\month labels and its goal marking by
 * painted pixel colours. With five daily readings the first page shows the four latest days and
 * right moves to the earliest. Right on the last page stays, and after Delete All from the graph's
 * history, right on the now empty graph must keep it shown.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job19WeightGraphTest {
    /**
     * Five readings a day apart; the 65.00 one equals the profile goal.
     */
    static final String[] FIVE_DAYS = {"1488369600000@72.00@@", "1488456000000@70.00@@", "1488542400000@65.00@@",
        "1488628800000@68.00@@", "1488715200000@66.00@@"};

    @Test
    public void showsNoDataThenPagesTheReadingsAgainstTheSavedGoal() throws Exception {
        MicroEmu.startAtMenu("Weight");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5) instanceof WeightGraphCanvas);
        assertTrue(MicroEmu.shown().contains("No Data Available"));

        MicroEmu.startAtMenu("Weight", FIVE_DAYS);
        MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5);
        List<String> first = MicroEmu.dates();
        // The first page holds the four latest days, 2\3 to 5\3, leaving 1\3 for the next page.
        assertTrue(first.containsAll(Arrays.asList("5\\3", "2\\3")) && !first.contains("1\\3"));
        // the reading equal to the goal is a green square centred on the goal line (the "Goal" label shares its colour)
        Image graph = MicroEmu.paint();
        // A 6-pixel square centred on the line starts 3 rows above it.
        assertEquals(MicroEmu.rowWithRun(graph, 0x008040, 12), MicroEmu.rowWithRun(graph, 0x00C600, 6) + 3);
        MicroEmu.keys(-4);
        assertEquals(Arrays.asList("1\\3"), MicroEmu.dates());
    }

    @Test
    public void rightOnTheLastPageKeepsItAndLeftStillGoesBackOnePage() throws Exception {
        MicroEmu.startAtMenu("Weight", FIVE_DAYS);
        // The second right is pressed on the last page and must keep it.
        MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5, -4, -4);
        assertEquals(Arrays.asList("1\\3"), MicroEmu.dates());
        MicroEmu.keys(-3);
        assertTrue(MicroEmu.dates().contains("5\\3"));
    }

    @Test
    public void rightAfterDeleteAllFromItsHistoryLeavesTheAppRunning() throws Exception {
        MicroEmu.startAtMenu("Weight", FIVE_DAYS);
        // From the graph: history, Options, up wraps to Delete All, select.
        MicroEmu.keys(-2, -2, -2, -5, -2, -2, -5, -6, -6, -1, -5);
        // Back to the graph, where right over an empty store must leave the graph shown.
        assertTrue(MicroEmu.keys(-7, -4) instanceof WeightGraphCanvas);
    }
}
