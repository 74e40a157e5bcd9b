package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class Job08BpTextPagesTest {

    /** The text lines the page now draws, without its title and Back label. */
    private static List<String> lines() throws Exception {
        List<String> lines = Job05BpLogEntryTest.shown();
        return lines.subList(1, lines.size() - 1);
    }

    @Test
    public void symptomsTipsAndHelpShowTheirWholeTextWrappedAndScrollToTheEnd() throws Exception {
        String[] starts = {"SYMPTOMS OF HIGH BLOOD PRESSURE", "USEFUL TIPS", "Log Entries: Record"};
        String[] ends = {"increased risk for high blood pressure.", "sleep can help.", "blood pressure in control."};
        MicroEmu.startAtMenu("BP");
        Displayable menu = MicroEmu.keys(-5, -2, -2);
        for (int page = 0; page < 3; page++) {
            Displayable view = MicroEmu.keys(-2, -5);
            assertTrue(view instanceof TextViewCanvas);
            List<String> before, now = lines();
            List<String> seen = new ArrayList<String>(now);
            do {
                before = now;
                MicroEmu.keys(-2);
                now = lines();
                if (!now.equals(before)) {
                    assertEquals(before.subList(1, before.size()), now.subList(0, now.size() - 1));
                    seen.add(now.get(now.size() - 1));
                }
            } while (!now.equals(before));
            StringBuilder text = new StringBuilder();
            for (String line : seen) {
                assertTrue(line, Resources.smallFont.stringWidth(line) <= view.getWidth() - 10);
                text.append(' ').append(line);
            }
            String all = text.toString().replaceAll(" +", " ").trim();
            assertTrue(all, all.startsWith(starts[page]) && all.endsWith(ends[page]));
            assertEquals(Arrays.asList("", "", "", ""), seen.subList(seen.size() - 4, seen.size()));
            assertSame(menu, MicroEmu.keys(-7));
        }
    }
}
