/*
 * Enters weight readings through the log entry screen and checks the Weight store, which keeps
 * every reading in kg as time@kg@note@. enter sets the date, picks the unit and fills the weight,
 * returning the next screen so an Alert marks a refused reading. The range, 10 to 240 kg, is
 * tested above the top and below the floor after a lbs conversion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class Job17WeightLogEntryTest {
    static final String RANGE = "Your Value should be in between 10kg(22 lbs)to 240 kg(529 lbs).";

    /**
     * Opens the date form and confirms it, then moves to the weight row; unit 1 is kg and 0 lbs,
     * and fill sets the weight and presses Done.
     */
    static Object enter(long date, String weight, int unit) throws Exception {
        Form form = (Form) MicroEmu.keys(-5);
        ((DateField) form.get(0)).setDate(new Date(date));
        MicroEmu.press("SOFT2");
        form = (Form) MicroEmu.keys(-2, -5);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(unit, true);
        return MicroEmu.fill(weight);
    }

    @Test
    public void readingsInKgAndLbsAreSavedInKgAndAnOutOfRangeOneIsRefused() throws Exception {
        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -5);
        enter(1488369600000L, "72", 1);
        MicroEmu.keys(-2, -5);
        MicroEmu.fill("walk");
        MicroEmu.keys(-6, -5, -5);
        enter(1488456000000L, "150", 0);
        MicroEmu.keys(-6, -5, -5);
        // 150 lbs divided by 2.2 is stored as 68.18 kg.
        assertEquals(Arrays.asList("1488369600000@72.00@walk@", "1488456000000@68.18@@"), MicroEmu.records("Weight"));

        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -5);
        Object shown = enter(1488369600000L, "241", 1);
        assertEquals(RANGE, ((Alert) shown).getString());
        assertTrue(MicroEmu.press("SOFT2") instanceof Form);
        assertEquals(Collections.emptyList(), MicroEmu.records("Weight"));
    }

    @Test
    public void theRangeIsCheckedOnTheWeightInKg() throws Exception {
        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -5);
        // 21 is above 10, but 21 lbs / 2.2 is about 9.5 kg, below the 10 kg floor.
        assertEquals(RANGE, ((Alert) enter(1488369600000L, "21", 0)).getString());
    }

    @Test
    public void theSavedMessageShowsOnAScreenWithRoomForThreeRows() throws Exception {
        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -5);
        // 130 px tall leaves room for three rows of the saved message.
        MicroEmu.resize(176, 130);
        enter(1488369600000L, "72", 1);
        MicroEmu.keys(-6);
        assertTrue(MicroEmu.shown().contains("Record saved Successfully "));
        assertEquals(Arrays.asList("1488369600000@72.00@@"), MicroEmu.records("Weight"));
    }
}
