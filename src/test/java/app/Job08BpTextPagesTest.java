/*
 * Opens the three text pages at the end of the BP tracker menu and checks how each page's whole
 * text starts and ends. It then checks that Help stays reachable on a shorter screen.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class Job08BpTextPagesTest {

    @Test
    public void symptomsTipsAndHelpShowTheirWholeTextWrappedAndScrollToTheEnd() throws Exception {
        String[] starts = {"SYMPTOMS OF HIGH BLOOD PRESSURE", "USEFUL TIPS", "Log Entries: Record"};
        String[] ends = {"increased risk for high blood pressure.", "sleep can help.", "blood pressure in control."};
        MicroEmu.startAtMenu("BP");
        Displayable menu = MicroEmu.keys(-5, -2, -2);
        // -7 keeps the menu selection, so each pass moves one row further down.
        for (int page = 0; page < 3; page++) {
            assertTrue(MicroEmu.keys(-2, -5) instanceof TextViewCanvas);
            String all = MicroEmu.pageText();
            assertTrue(all, all.startsWith(starts[page]) && all.endsWith(ends[page]));
            assertSame(menu, MicroEmu.keys(-7));
        }
    }

    @Test
    public void helpStaysInViewWhenTheScreenShrinksToFiveRows() throws Exception {
        MicroEmu.startAtMenu("BP");
        // Up from the first row wraps to Help, and a height of 150 fits five rows.
        MicroEmu.keys(-5, -1);
        MicroEmu.resize(176, 150);
        assertTrue(MicroEmu.shown().contains("Help"));
        assertTrue(MicroEmu.keys(-5) instanceof TextViewCanvas);
        assertTrue(MicroEmu.pageText().startsWith("Log Entries: Record"));
    }
}
