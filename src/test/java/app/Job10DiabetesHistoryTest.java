/*
 * Drives the Diabetes tracker's history list through the emulator, starting each test from a fresh
 * store holding the default profile and a few readings stored as time@pre-lunch@post-lunch@note@.
 * It reads the pre-lunch rows off the painted list, opens one reading's details and deletes
 * through the Options menu, checking both the store and the screen afterwards. Two further cases
 * check that up from the first of 130 rows wraps to the last, and that a note holding the
 * separator is kept whole.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class Job10DiabetesHistoryTest {

    /**
     * Collects the values of rows painted as "PreLunch : <value>", dropping that 11-character
     * prefix, in the order the screen draws them.
     */
    private static List<String> preLunchRows() throws Exception {
        List<String> rows = new ArrayList<String>();
        for (String text : MicroEmu.shown()) {
            if (text.startsWith("PreLunch : ")) {
                rows.add(text.substring(11));
            }
        }
        return rows;
    }

    @Test
    public void listsTheReadingsAndItsMenuShowsDeletesOneAndDeletesAll() throws Exception {
        // The profile plus three readings, each with a post-lunch value and an empty note.
        MicroEmu.startAtMenu("Diabetes", "1300000000000@90@150@@", "1310000000000@126@160@@", "1320000000000@144@170@@");
        // main menu row 1, tracker row 0 (History)
        MicroEmu.keys(-2, -5, -5);
        assertTrue(MicroEmu.current() instanceof LogListScreen);
        List<String> rows = preLunchRows();
        assertEquals(3, rows.size());
        assertTrue(rows.containsAll(Arrays.asList("90", "126", "144")));

        String second = rows.get(1);
        // second row, Options, first item (View Details)
        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof LogDetailForm);
        // Each of 90, 126 and 144 is a multiple of 18 (5, 7 and 8), so the integer quotient with
        // ".00" appended is the whole mmol/l text; 126 gives "7.00".
        assertTrue(MicroEmu.shown().contains(
                "PreLunch: " + second + " mg/dl ( " + Integer.parseInt(second) / 18 + ".00 mmol/l"));

        // Back, Options, third item (Delete)
        MicroEmu.keys(-7, -6, -2, -2, -5);
        assertEquals(2, MicroEmu.records("Diabetes").size());
        // The highlighted reading is the one removed, so its pre-lunch value no longer sits
        // between separators in any stored record.
        assertFalse(MicroEmu.records("Diabetes").toString().contains("@" + second + "@"));
        assertEquals(2, preLunchRows().size());

        // Options, up wraps to the last item (Delete All)
        MicroEmu.keys(-6, -1, -5);
        assertEquals(0, MicroEmu.records("Diabetes").size());
        assertTrue(MicroEmu.shown().contains("No Data Available"));
    }

    @Test
    public void upFromTheFirstOf130LogsSelectsTheLastAndOpensIt() throws Exception {
        String[] logs = new String[130];
        for (int i = 0; i < logs.length; i++) {
            // Readings one day (86400000 ms) apart with pre-lunch values 100 to 229, so every row
            // differs.
            logs[i] = (1300000000000L + i * 86400000L) + "@" + (100 + i) + "@150@@";
        }
        MicroEmu.startAtMenu("Diabetes", logs);
        // The last key, up, is pressed on the first row and must wrap to the 130th.
        MicroEmu.keys(-2, -5, -5, -1);
        assertTrue(MicroEmu.shown().contains("Log: 130"));
        List<String> rows = preLunchRows();
        String last = rows.get(rows.size() - 1);
        assertTrue(MicroEmu.keys(-5) instanceof LogDetailForm);
        String details = MicroEmu.shown().toString();
        assertTrue(details, details.contains("PreLunch: " + last + " mg/dl"));
    }

    @Test
    public void aNoteHoldingAnAtSignIsListedShownWholeAndGraphed() throws Exception {
        // Everything after the post-lunch field up to the closing separator is the note, so the
        // expected note is a@b@c@d.
        MicroEmu.startAtMenu("Diabetes", "1300000000000@90@150@a@b@c@d@");
        MicroEmu.keys(-2, -5, -5);
        assertEquals(Arrays.asList("90"), preLunchRows());
        assertTrue(MicroEmu.keys(-5) instanceof LogDetailForm);
        assertTrue(String.join(" ", MicroEmu.shown()).contains("Note: a@b@c@d"));
        // Back to the list, then Options and its second item open the graph, which must still plot
        // the one reading.
        assertTrue(MicroEmu.keys(-7, -6, -2, -5) instanceof GlucoseChartCanvas);
        assertEquals(1, MicroEmu.dates().size());
    }
}
