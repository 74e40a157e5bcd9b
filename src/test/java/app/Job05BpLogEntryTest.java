/*
 * Enters blood pressure readings through the log entry screen and checks what the BP store holds,
 * the range alerts and the prompts for missing values. Each record is the date in milliseconds,
 * then systolic, diastolic, pulse and note, each followed by @. Empty fields stay empty.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class Job05BpLogEntryTest {
    static final long MARCH_1 = 1677672000000L;
    /**
     * 24 × 60 × 60 × 1000 ms, used to give each reading a later date.
     */
    static final long DAY = 86400000L;

    /** On a fresh entry screen: sets the date, fills the rows below it in order, then presses Save. */
    private static void enter(long date, String... rows) throws Exception {
        Form form = (Form) MicroEmu.keys(-5);
        ((DateField) form.get(0)).setDate(new Date(date));
        MicroEmu.press("SOFT2");
        for (String row : rows) {
            MicroEmu.keys(-2, -5);
            MicroEmu.fill(row);
        }
        MicroEmu.keys(-6);
    }

    @Test
    public void twoReadingsAreSavedAndAnEmptySystolicIsRefused() throws Exception {
        MicroEmu.startAtMenu("BP");
        MicroEmu.keys(-5, -2, -5);
        // The first two readings use the range bounds, systolic 240 and 50 and diastolic 35 and
        // 140, so both ends of each range must be accepted.
        enter(MARCH_1, "240", "35", "72", "calm");
        assertTrue(MicroEmu.shown().contains("Record saved Successfully"));
        // After the saved message, -5 returns to the tracker menu with Log Entry still selected,
        // so the next -5 reopens the entry screen.
        assertTrue(MicroEmu.keys(-5) instanceof MenuCanvas);
        MicroEmu.keys(-5);
        enter(MARCH_1 + DAY, "50", "140", "", "");
        MicroEmu.keys(-5, -5);
        // The third entry leaves systolic empty, so it is refused and the store keeps only the
        // first two readings.
        enter(MARCH_1 + 2 * DAY, "", "80");

        assertTrue(MicroEmu.shown().contains("Systolic Reading not Entered "));
        assertEquals(Arrays.asList(MARCH_1 + "@240@35@72@calm@", (MARCH_1 + DAY) + "@50@140@@@"), MicroEmu.records("BP"));
    }

    @Test
    public void onATwoRowScreenTheDiastolicRowStaysInViewAfterTheResizeAndItsMissingPrompt() throws Exception {
        MicroEmu.startAtMenu("BP");
        MicroEmu.keys(-5, -2, -5);
        Form form = (Form) MicroEmu.keys(-5);
        ((DateField) form.get(0)).setDate(new Date(MARCH_1));
        MicroEmu.press("SOFT2");
        MicroEmu.keys(-2, -5);
        MicroEmu.fill("120");
        MicroEmu.keys(-2);
        // A height of 120 fits two rows. The selected Diastolic row must stay drawn after the
        // resize and after the prompt appears.
        MicroEmu.resize(176, 120);
        assertTrue(MicroEmu.shown().contains("Diastolic : "));

        MicroEmu.keys(-6);
        assertTrue(MicroEmu.shown().contains("Diastolic Reading not Entered "));
        assertTrue(MicroEmu.shown().contains("Diastolic : "));
    }

    @Test
    public void aSystolicAbove240IsRefused() throws Exception {
        MicroEmu.startAtMenu("BP");
        MicroEmu.keys(-5, -2, -5, -2, -5);
        assertEquals("Your Value should be in between 50 to 240", ((Alert) MicroEmu.fill("241")).getString());
        MicroEmu.press("SOFT2");
        MicroEmu.fill("");
        // After the alert closes, the empty input leaves the row without the refused value.
        assertFalse(MicroEmu.shown().contains("241"));
    }

    @Test
    public void aDiastolicBelow35IsRefused() throws Exception {
        MicroEmu.startAtMenu("BP");
        MicroEmu.keys(-5, -2, -5, -2, -2, -5);
        assertEquals("Your Value should be in between 35 to 140", ((Alert) MicroEmu.fill("34")).getString());
        MicroEmu.press("SOFT2");
        MicroEmu.fill("");
        assertFalse(MicroEmu.shown().contains("34"));
    }

    @Test
    public void aDateInTheFutureIsRefused() throws Exception {
        MicroEmu.startAtMenu("BP");
        Form form = (Form) MicroEmu.keys(-5, -2, -5, -5);
        ((DateField) form.get(0)).setDate(new Date(4102488000000L));
        assertEquals("Invalid Date Entered", ((Alert) MicroEmu.press("SOFT2")).getString());
        assertTrue(MicroEmu.press("SOFT2") instanceof Form);
    }
}
