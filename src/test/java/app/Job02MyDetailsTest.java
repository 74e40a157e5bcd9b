/*
 * Drives the personal details screen with key codes and typed input, then checks the stored
 * MyPersonalDetailsRecord fields, the canvas's bmi and bmiCategory fields, and its prompts. The
 * rows are name, age, gender, height, weight and goal weight. Key -2 moves down a row, -5 opens
 * it, and -6 saves.
 */
package app;

import static app.MicroEmu.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class Job02MyDetailsTest {

    @Test
    public void savesTheSixFieldsAndShowsTheBmiAfterRefusingAnAgeOver130() throws Exception {
        DetailsCanvas details = (DetailsCanvas) start();
        keys(-5);
        fill("Ann");
        keys(-2, -5);
        // 140 is above the age limit of 130, so it is refused; after SOFT2 closes the alert, 40 is
        // typed instead.
        assertEquals("Invalid value", ((Alert) fill("140")).getString());
        press("SOFT2");
        fill("40");
        keys(-2, -5);
        ((ChoiceGroup) ((Form) current()).get(0)).setSelectedIndex(1, true);
        press("SOFT2");
        keys(-2, -5);
        fill("5", "7");
        keys(-2, -5);
        fill("70");
        keys(-2, -5);
        fill("65");
        keys(-6);
        assertEquals(Arrays.asList("Ann", "40", "Female", "67", "70.00", "65.00"), records("MyPersonalDetailsRecord"));
        // A height of 5 ft 7 in is stored as 67 in, which is 1.7018 m. The BMI uses the weight
        // row, not the goal: 70 / 1.7018² = 70 / 2.896 ≈ 24.17.
        assertEquals("24.17", field(details, "bmi"));
        assertEquals("( Normal Weight )", field(details, "bmiCategory"));
        assertSame(midlet.mainMenu, keys(-5));
    }

    @Test
    public void aWeightInLbsIsStoredInKgsAndSetsTheBmiCategory() throws Exception {
        startAtMenu("BP");
        // Row 4 of the main menu opens the details of the profile that startAtMenu seeds, and row
        // 4 on that screen is the weight.
        DetailsCanvas details = (DetailsCanvas) keys(-2, -2, -2, -2, -5);
        keys(-2, -2, -2, -2, -5);
        ((ChoiceGroup) ((Form) current()).get(1)).setSelectedIndex(0, true);
        fill("220");
        keys(-6);
        // 220 is stored as 100.00 kg, so index 0 of the unit choice is pounds.
        assertEquals("100.00", records("MyPersonalDetailsRecord").get(4));
        assertEquals("34.52", field(details, "bmi"));
        assertEquals("( Obese Class 1 )", field(details, "bmiCategory"));
    }

    @Test
    public void aRefusedHeightOver10FeetIsNotSavedAndTheRowKeepsTheHeightToSave() throws Exception {
        startAtMenu("BP");
        keys(-2, -2, -2, -2, -5);
        keys(-2, -2, -2, -5);
        fill("6", "0");
        keys(-5);
        // 11 feet is over the limit. Once the alert closes, two empty inputs keep the 6 feet 0
        // inches typed before, which is later saved as 72 inches.
        assertEquals("Invalid value", ((Alert) fill("11", "0")).getString());
        press("SOFT2");
        fill("", "");
        assertTrue(shown().contains("Height : 6 Feet 0 Inches "));
        keys(-6);
        assertEquals("72", records("MyPersonalDetailsRecord").get(3));
    }

    @Test
    public void aMissingGoalWeightIsAskedForAndNothingIsSaved() throws Exception {
        start();
        keys(-5);
        fill("Ann");
        keys(-2, -5);
        fill("40");
        keys(-2, -5);
        press("SOFT2");
        keys(-2, -5);
        fill("5", "7");
        keys(-2, -5);
        fill("70");
        keys(-6);
        // Only the goal weight is left empty, so saving shows the prompt and writes no record.
        assertTrue(shown().contains("Please Fill in all the fields"));
        assertTrue(records("MyPersonalDetailsRecord").isEmpty());
    }

    @Test
    public void onASmallScreenTheSelectedAndTheMissingRowAreShown() throws Exception {
        start();
        keys(-5);
        fill("Ann");
        keys(-2);
        resize(176, 100);
        assertTrue(shown().contains("Age : "));
        keys(-6);
        assertTrue(shown().containsAll(Arrays.asList("Age : ", "Please Enter Age ")));
    }

    @Test
    public void aBmiOf40OrInTheGapBelow25GetsItsCategory() throws Exception {
        startAtMenu("BP");
        DetailsCanvas details = (DetailsCanvas) keys(-2, -2, -2, -2, -5);
        keys(-2, -2, -2, -2, -5);
        fill("120");
        keys(-6);
        assertEquals("( Obese Class 3 )", field(details, "bmiCategory"));
        // The first -5 leaves the saved screen for the main menu, which is still on the details
        // row. The second -5 reopens the details screen.
        keys(-5, -5);
        keys(-2, -2, -2, -2, -5);
        fill("72.26");
        keys(-6);
        assertEquals("24.95", field(details, "bmi"));
        assertEquals("( Normal Weight )", field(details, "bmiCategory"));
    }
}
