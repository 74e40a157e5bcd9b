/*
 * Opens the weight tracker's three text pages in turn and checks each scrolls to its last words
 * within the text area.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Job20WeightTextPagesTest {

    @Test
    public void statusTipsAndHelpWrapToTheScreenAndScrollToTheirLastLine() throws Exception {
        // Last words of the pages in rows 3, 4 and 5; each pass moves down one row before opening.
        String[] lastWords = {"BMI.", "day.", "fit."};
        MicroEmu.startAtMenu("Weight");
        MicroEmu.keys(-2, -2, -2, -5, -2, -2);
        for (String last : lastWords) {
            assertTrue(MicroEmu.keys(-2, -5) instanceof EntryDetailsForm);
            assertTrue(MicroEmu.shown().contains("Weight Tracker"));
            String all = MicroEmu.pageText();
            assertTrue(all, all.endsWith(last));
            MicroEmu.keys(-7);
        }
    }
}
