package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class Job12DiabetesTextPagesTest {
    private static final String[][] PAGES = {
        {"SYMPTOMS", "circulation of blood in different body parts."},
        {"USEFUL TIPS", "12. Report any changes in your eyesight to your doctor."},
        {"Normal Blood Glucose Ranges", "can reduce the risk of having complications from your diabetes."},
        {"RECOMMENDED TESTS", "4. Get Pneumonia (nu-mo-nya) shot done atleast once after you are Diabetic."},
        {"Log Entries: Record your daily Glucose levels", "General tests suggested for diabetic patient."}};

    /** The text lines the current screen draws, each checked to end left of the scroll bar (7 px from the right). */
    private static List<String> lines() throws Exception {
        final List<String> lines = new ArrayList<String>();
        final Displayable screen = MicroEmu.current();
        J2SEMutableImage image = new J2SEMutableImage(screen.getWidth(), screen.getHeight());
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, screen.getWidth(), screen.getHeight());
        Graphics g = new J2SEDisplayGraphics(awt, image) {
            public void drawString(String text, int x, int y, int anchor) {
                if (getFont() == Resources.smallFont) {
                    lines.add(x + getFont().stringWidth(text) <= screen.getWidth() - 7 ? text : "TOO WIDE: " + text);
                }
            }
        };
        MIDletBridge.getMIDletAccess(MicroEmu.midlet).getDisplayAccess().paint(g);
        return lines;
    }

    @Test
    public void eachPageShowsItsWholeTextWrappedAndScrollsToTheEnd() throws Exception {
        MicroEmu.startAtMenu("Diabetes");
        // main menu row 1, tracker rows 3 to 7
        MicroEmu.keys(-2, -5, -2, -2, -2);
        for (String[] page : PAGES) {
            assertTrue(MicroEmu.keys(-5) instanceof LogDetailForm);
            assertTrue(Job09DiabetesLogEntryTest.shown().contains("Diabetes Tracker"));
            List<String> text = new ArrayList<String>(lines());
            List<String> before;
            List<String> now = text;
            do {
                before = now;
                MicroEmu.keys(-2);
                now = lines();
                if (!now.equals(before)) {
                    assertEquals(before.subList(1, before.size()), now.subList(0, now.size() - 1));
                    text.add(now.get(now.size() - 1));
                }
            } while (!now.equals(before));
            String all = "";
            for (String line : text) {
                all += " " + line;
            }
            all = all.replaceAll(" +", " ").trim();
            assertTrue(all, all.startsWith(page[0]) && all.endsWith(page[1]) && !all.contains("TOO WIDE"));
            MicroEmu.keys(-7, -2);
        }
    }
}
