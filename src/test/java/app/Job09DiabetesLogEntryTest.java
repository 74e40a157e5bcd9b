/*
 * Enters blood sugar readings through the diabetes log entry screen and checks the Diabetes store,
 * the range alert and the units shown. Each record is the date in milliseconds, the fasting and
 * post-lunch values in mg/dl, and the note, each followed by @.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class Job09DiabetesLogEntryTest {
    /**
     * Indexes of the unit choice on each reading row.
     */
    static final int MG = 0, MMOL = 1;

    private static void date(long millis) throws Exception {
        ((DateField) ((Form) MicroEmu.current()).get(0)).setDate(new Date(millis));
        MicroEmu.press("SOFT2");
    }

    /**
     * Moves down to the next row, opens it, picks the unit on the form's second item and types the
     * value. It returns the screen shown next, which is an Alert when the value is refused.
     */
    private static Displayable reading(String value, int unit) throws Exception {
        ((ChoiceGroup) ((Form) MicroEmu.keys(-2, -5)).get(1)).setSelectedIndex(unit, true);
        return MicroEmu.fill(value);
    }

    @Test
    public void readingsAreSavedInMgPerDlAndAMissingDateIsRefused() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        // main menu row 1, tracker row 1 (Log Entry), then Save with nothing entered
        MicroEmu.keys(-2, -5, -2, -5, -6);
        assertTrue(MicroEmu.shown().contains("Date not Entered "));
        assertEquals(0, MicroEmu.records("Diabetes").size());

        // dismiss the message; the selection is on the date row
        MicroEmu.keys(-5, -5);
        date(1300000000000L);
        // 7 mmol/l is stored as 7 × 18 = 126 mg/dl, while 150 mg/dl is kept as typed.
        reading("7", MMOL);
        reading("150", MG);
        MicroEmu.keys(-2, -5);
        MicroEmu.fill("after walk");
        MicroEmu.keys(-6);
        assertTrue(MicroEmu.shown().contains("Record saved Successfully"));

        // any key leaves for the tracker menu, still on Log Entry
        assertTrue(MicroEmu.keys(-5, -5) instanceof NewLogCanvas);
        MicroEmu.keys(-5);
        date(1310000000000L);
        reading("90", MG);
        reading("160", MG);
        MicroEmu.keys(-6);
        // The second entry has no note, so its last field is empty.
        assertEquals(Arrays.asList("1300000000000@126@150@after walk@", "1310000000000@90@160@@"),
                MicroEmu.records("Diabetes"));
    }

    @Test
    public void postLunchMmolPerLitreIsConvertedAtEighteenMgPerDl() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        MicroEmu.keys(-2, -5, -2, -5, -5);
        date(1300000000000L);
        reading("90", MG);
        reading("13", MMOL);
        MicroEmu.keys(-6);
        // 13 × 18 = 234, which is inside the 240 mg/dl limit.
        assertEquals(Arrays.asList("1300000000000@90@234@@"), MicroEmu.records("Diabetes"));
    }

    @Test
    public void aReadingAbove240MgPerDlIsRefusedAnd240Accepted() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        MicroEmu.keys(-2, -5, -2, -5);
        // 241 is one above the limit. The bound itself, 240, is accepted and drawn with its unit.
        Displayable refused = reading("241", MG);
        assertEquals("Enter Value between 36 mg/dl(or 2 mmol) to 240 mg/dl (13 mmol).", ((Alert) refused).getString());
        MicroEmu.press("SOFT2");
        MicroEmu.fill("240");
        assertTrue(MicroEmu.shown().contains("240 mg/dl"));
    }

    @Test
    public void aShortScreenKeepsTheSelectedRowInViewWithEachUnitBesideItsOwnRow() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        MicroEmu.keys(-2, -5, -2, -5);
        reading("90", MG);
        reading("8", MMOL);
        // two rows fit; the selection is on the third, PostLunch
        MicroEmu.resize(176, 110);
        List<String> shown = MicroEmu.shown();
        // Each value must be drawn with the unit chosen on its own row, not the unit of the other
        // row.
        assertTrue(shown.toString(), shown.contains("90 mg/dl") && shown.contains("8 mmol/l"));
    }
}
