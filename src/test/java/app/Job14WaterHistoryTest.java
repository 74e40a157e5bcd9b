/*
 * Opens the Water history list and works through its Options menu: viewing one reading, deleting
 * the highlighted one and deleting all. Each step is checked both on the painted screen and in the
 * store, read back in id order. Further cases keep a note holding the separator whole in the list,
 * the details and the graph, and move the selection beyond row 128 of 130.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class Job14WaterHistoryTest {
    /**
     * Three readings a day apart, two of them with notes.
     */
    static final String A = "1262340000000@2.50@morning@";
    static final String B = "1262426400000@3.00@@";
    static final String C = "1262512800000@4.25@gym@";

    @Test
    public void listsTheReadingsViewsOneDeletesOneAndDeletesAll() throws Exception {
        MicroEmu.startAtMenu("Water", A, B, C);
        assertTrue(MicroEmu.keys(-2, -2, -5, -5) instanceof LogListCanvas);
        List<String> list = MicroEmu.shown();
        assertTrue(list.contains("Total Logs: 3"));
        assertTrue(list.containsAll(Arrays.asList("Water : 2.50", "Water : 3.00", "Water : 4.25")));

        // B is the middle row whichever order the store lists in
        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof WaterTextViewCanvas);
        // 3.00 litres is shown with its fluid-ounce equivalent, 101.44.
        assertTrue(String.join(" ", MicroEmu.shown()).contains("Water Intake: 3.00 Lts ( 101.44 fl oz )"));
        assertTrue(MicroEmu.keys(-7) instanceof LogListCanvas);

        // Options, third item deletes the highlighted middle reading, B.
        MicroEmu.keys(-6, -2, -2, -5);
        assertEquals(Arrays.asList(A, C), MicroEmu.records("Water"));
        assertTrue(MicroEmu.shown().contains("Total Logs: 2"));

        // Options, fourth item is Delete All.
        MicroEmu.keys(-6, -2, -2, -2, -5);
        assertEquals(Collections.emptyList(), MicroEmu.records("Water"));
        assertTrue(MicroEmu.shown().contains("No Data Available"));
    }

    @Test
    public void aNoteHoldingTheSeparatorIsListedShownWholeAndGraphed() throws Exception {
        MicroEmu.startAtMenu("Water", "1262340000000@2.50@me@home@");
        assertTrue(MicroEmu.keys(-2, -2, -5, -5) instanceof LogListCanvas);
        assertTrue(MicroEmu.shown().contains("Water : 2.50"));
        assertTrue(MicroEmu.keys(-5) instanceof WaterTextViewCanvas);
        assertTrue(String.join(" ", MicroEmu.shown()).contains("Note: me@home"));
        // Back, Options, second item opens the graph.
        assertTrue(MicroEmu.keys(-7, -6, -2, -5) instanceof WaterGraphCanvas);
        assertEquals(1, MicroEmu.dates().size());
    }

    @Test
    public void moreThan127LogsWrapToTheLastAndWalkDownPastRow128() throws Exception {
        String[] records = new String[130];
        for (int i = 0; i < records.length; i++) {
            // 130 readings a minute apart, all of 2.50 litres.
            records[i] = (1262340000000L + i * 60000L) + "@2.50@@";
        }
        MicroEmu.startAtMenu("Water", records);
        assertTrue(MicroEmu.keys(-2, -2, -5, -5, -1) instanceof LogListCanvas);
        assertTrue(MicroEmu.shown().contains("Log: 130"));
        // From log 130, 129 downs go round to log 129: the first wraps to log 1 and the next 128
        // reach 129.
        int[] down = new int[129];
        Arrays.fill(down, -2);
        MicroEmu.keys(down);
        assertTrue(MicroEmu.shown().contains("Log: 129"));
    }
}
