/*
 * Opens the five text pages of the Diabetes tracker (menu rows 3 to 7) in turn and checks that
 * each scrolls through its whole text, starting with its title and ending with its last sentence.
 * pageText fails if a line runs into the scroll bar or a scroll moves more than one line.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Job12DiabetesTextPagesTest {
    /**
     * Each pair is a page's first words and its last words, in menu order.
     */
    private static final String[][] PAGES = {
        {"SYMPTOMS", "circulation of blood in different body parts."},
        {"USEFUL TIPS", "12. Report any changes in your eyesight to your doctor."},
        {"Normal Blood Glucose Ranges", "can reduce the risk of having complications from your diabetes."},
        {"RECOMMENDED TESTS", "4. Get Pneumonia (nu-mo-nya) shot done atleast once after you are Diabetic."},
        {"Log Entries: Record your daily Glucose levels", "General tests suggested for diabetic patient."}};

    @Test
    public void eachPageShowsItsWholeTextWrappedAndScrollsToTheEnd() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        // main menu row 1, tracker rows 3 to 7
        MicroEmu.keys(-2, -5, -2, -2, -2);
        for (String[] page : PAGES) {
            assertTrue(MicroEmu.keys(-5) instanceof LogDetailForm);
            assertTrue(MicroEmu.shown().contains("Diabetes Tracker"));
            String all = MicroEmu.pageText();
            assertTrue(all, all.startsWith(page[0]) && all.endsWith(page[1]));
            // Back to the tracker menu, then down one row to the next page.
            MicroEmu.keys(-7, -2);
        }
    }

    @Test
    public void aShortScreenKeepsTheMenuCursorInView() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        // main menu row 1, tracker row 3 (Symptoms); then three rows fit
        MicroEmu.keys(-2, -5, -2, -2, -2);
        // At 110 px tall fewer rows fit, and the size change must keep the highlighted Symptoms
        // row drawn.
        MicroEmu.resize(176, 110);
        assertTrue(MicroEmu.shown().contains("Symptoms"));
    }
}
