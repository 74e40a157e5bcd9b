/*
 * Fills the BP store with records and checks the history list, the reading view, the delete
 * options and the graph reached from the list. The test does not assume a listed order: rows are
 * read from what is drawn and compared as a sorted set or against the canvas's own records array.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class Job06BpHistoryTest {
    private static final String[] READINGS = {"1677672000000@120@80@72@ok@", "1677758400000@130@85@70@@", "1677844800000@140@90@68@late@"};

    /**
     * Collects the values drawn after the six-character "Sys.: " prefix, one per listed reading.
     */
    private static List<String> systolics() throws Exception {
        List<String> found = new ArrayList<String>();
        for (String text : MicroEmu.shown()) {
            if (text.startsWith("Sys.: ")) {
                found.add(text.substring(6));
            }
        }
        return found;
    }

    @Test
    public void historyListsTheReadingsShowsDeletesOneAndDeletesAll() throws Exception {
        MicroEmu.startAtMenu("BP", READINGS);
        assertTrue(MicroEmu.keys(-5, -5) instanceof LogCanvas);
        List<String> rows = systolics();
        assertEquals(Arrays.asList("120", "130", "140"), new ArrayList<String>(new TreeSet<String>(rows)));

        // -6 opens the options, and their first item shows the highlighted second row.
        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof TextViewCanvas);
        assertTrue(MicroEmu.shown().contains("Systolic: " + rows.get(1) + " mmHg"));

        // Two steps down from the first option reach delete, which removes only the selected
        // reading.
        assertTrue(MicroEmu.keys(-7, -6, -2, -2, -5) instanceof LogCanvas);
        List<String> left = MicroEmu.records("BP");
        assertEquals(2, left.size());
        for (String record : left) {
            assertFalse(record.contains("@" + rows.get(1) + "@"));
        }
        assertEquals(2, systolics().size());

        // Up from the first option wraps to the last one, which clears the store.
        MicroEmu.keys(-6, -1, -5);
        assertTrue(MicroEmu.records("BP").isEmpty());
        assertTrue(MicroEmu.shown().contains("No Data Available"));
    }

    @Test
    public void aNoteHoldingTheSeparatorIsListedShownWholeAndGraphed() throws Exception {
        // A note that contains @ must not split the record into extra fields.
        MicroEmu.startAtMenu("BP", "1677672000000@120@80@72@a@b@c@d@");
        assertTrue(MicroEmu.keys(-5, -5) instanceof LogCanvas);
        assertEquals(Arrays.asList("120"), systolics());
        assertTrue(MicroEmu.keys(-6, -5) instanceof TextViewCanvas);
        assertTrue(String.join(" ", MicroEmu.shown()).contains("Note: a@b@c@d"));
        assertTrue(MicroEmu.keys(-7, -6, -2, -5) instanceof GraphCanvas);
        // The date label is day and month, so the single reading gives one label.
        assertEquals(Arrays.asList("1\\3"), MicroEmu.dates());
    }

    @Test
    public void downPastTheRecord128ShowsTheSelectedReading() throws Exception {
        String[] readings = new String[140];
        for (int i = 0; i < readings.length; i++) {
            readings[i] = (1677672000000L + i * 3600000L) + "@" + (100 + i) + "@80@70@@";
        }
        MicroEmu.startAtMenu("BP", readings);
        MicroEmu.keys(-5, -5);
        // 135 steps down from the first row select the 136th listed reading, which the canvas
        // numbers from one.
        for (int i = 0; i < 135; i++) {
            MicroEmu.keys(-2);
        }
        String[] listed = (String[]) MicroEmu.field(MicroEmu.current(), "records");
        List<String> shown = MicroEmu.shown();
        assertTrue(shown.toString(), shown.contains("Log: 136"));
        assertTrue(shown.contains("Sys.: " + listed[135].split("@")[1]));
    }
}
