/*
 * Enters water intake readings through the log entry screen and checks what the Water store holds
 * afterwards, as time@litres@note@. openLogEntryAt sets the date row and moves to the intake row,
 * and intake fills the intake form and returns the next screen, so an Alert marks a refused
 * amount. The tests cover a fluid-ounce reading converted to litres, the 2 to 22 litre range at
 * both ends, an empty amount that saves nothing, and a saved message on a very short screen.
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
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class Job13WaterLogEntryTest {
    static final long DAY1 = 1262340000000L;
    static final long DAY2 = DAY1 + 86400000L;

    /**
     * Goes from the main menu to the water log entry screen, sets the date on its first form and
     * confirms with the right soft key, then moves down to the intake row.
     */
    static void openLogEntryAt(long date) throws Exception {
        MicroEmu.startAtMenu("Water");
        assertTrue(MicroEmu.keys(-2, -2, -5, -2, -5) instanceof WaterLogEntryCanvas);
        Form form = (Form) MicroEmu.keys(-5);
        ((DateField) form.get(0)).setDate(new Date(date));
        MicroEmu.press("SOFT2");
        MicroEmu.keys(-2);
    }

    /**
     * Opens the intake form, sets the amount text and the unit choice (0 litres, 1 fluid ounces)
     * and presses Done.
     */
    static Displayable intake(String amount, int unit) throws Exception {
        Form form = (Form) MicroEmu.keys(-5);
        ((TextField) form.get(0)).setString(amount);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(unit, true);
        return MicroEmu.press("SOFT2");
    }

    @Test
    public void twoReadingsOneInFluidOuncesAreSavedInLitres() throws Exception {
        openLogEntryAt(DAY1);
        intake("3.5", 0);
        // Down to the notes row, whose form takes the note text.
        MicroEmu.keys(-2, -5);
        MicroEmu.fill("after run");
        // -6 saves and shows a message, which select dismisses back to the water menu.
        MicroEmu.keys(-6);
        assertTrue(MicroEmu.keys(-5) instanceof WaterMenuCanvas);

        // The first select reopens the log entry screen, the second its date form.
        Form form = (Form) MicroEmu.keys(-5, -5);
        ((DateField) form.get(0)).setDate(new Date(DAY2));
        MicroEmu.press("SOFT2");
        MicroEmu.keys(-2);
        intake("100", 1);
        MicroEmu.keys(-6, -5);
        // 100 fl oz is stored as 2.95 litres, and an empty note leaves an empty last field.
        assertEquals(Arrays.asList(DAY1 + "@3.50@after run@", DAY2 + "@2.95@@"), MicroEmu.records("Water"));
    }

    @Test
    public void anIntakeBelowTwoLitresThenAnEmptyOneAreRefusedAndNothingSaved() throws Exception {
        openLogEntryAt(DAY1);
        // 1.9 litres is just below the 2 litre floor.
        Alert alert = (Alert) intake("1.9", 0);
        assertEquals("Enter Value between 2 lts (or 67.7 fl oz) to 22 lts (or 743 fl oz)", alert.getString());
        MicroEmu.press("SOFT2");
        // An empty amount is taken back without an Alert, so saving then finds no reading.
        assertTrue(MicroEmu.fill("") instanceof WaterLogEntryCanvas);
        MicroEmu.keys(-6);
        assertTrue(MicroEmu.shown().contains("Water Intake Reading not Entered "));
        assertEquals(Collections.emptyList(), MicroEmu.records("Water"));
    }

    @Test
    public void twentyTwoLitresIsTheTopOfTheRangeInEitherUnit() throws Exception {
        openLogEntryAt(DAY1);
        // 744 fl oz is one above the 743 fl oz top.
        assertTrue(intake("744", 1) instanceof Alert);
        MicroEmu.press("SOFT2");
        ((ChoiceGroup) ((Form) MicroEmu.current()).get(1)).setSelectedIndex(0, true);
        assertTrue(MicroEmu.fill("22") instanceof WaterLogEntryCanvas);
        MicroEmu.keys(-6, -5);
        assertEquals(Arrays.asList(DAY1 + "@22.00@@"), MicroEmu.records("Water"));
    }

    @Test
    public void savingOnAOneRowScreenScrollsTheMessageToTheLastRow() throws Exception {
        openLogEntryAt(DAY1);
        intake("3", 0);
        // At 100 px tall only one message row fits, yet after saving both the message and the
        // notes row must be drawn.
        MicroEmu.resize(176, 100);
        MicroEmu.keys(-6);
        assertTrue(MicroEmu.shown().contains("Record saved Successfully "));
        assertTrue(MicroEmu.shown().contains("Notes : "));
        assertTrue(MicroEmu.keys(-5) instanceof WaterMenuCanvas);
        assertEquals(Arrays.asList(DAY1 + "@3.00@@"), MicroEmu.records("Water"));
    }
}
