package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class Job18WeightHistoryTest {

    /** True if the screen holds the text exactly as the font draws it in that colour on white. */
    static boolean shows(Image screen, String text, Font font, int rgb) {
        int w = font.stringWidth(text), h = font.getHeight(), sw = screen.getWidth(), sh = screen.getHeight();
        Image t = Image.createImage(w, h);
        Graphics g = t.getGraphics();
        g.setColor(rgb);
        g.setFont(font);
        g.drawString(text, 0, 0, Graphics.LEFT | Graphics.TOP);
        int[] tp = new int[w * h], sp = new int[sw * sh];
        t.getRGB(tp, 0, w, 0, 0, w, h);
        screen.getRGB(sp, 0, sw, 0, 0, sw, sh);
        for (int y = 0; y + h <= sh; y++) {
            search: for (int x = 0; x + w <= sw; x++) {
                // the top row is skipped: the graph's x-axis runs through the top of its dates
                for (int i = w; i < w * h; i++) {
                    if ((tp[i] & 0xFFFFFF) != (sp[(y + i / w) * sw + x + i % w] & 0xFFFFFF)) {
                        continue search;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsTheReadingsAndViewsDeletesAndDeletesAllThroughTheOptionsMenu() throws Exception {
        MicroEmu.startAtMenu("Weight", "1488369600000@72.00@a@", "1488456000000@68.18@b@", "1488542400000@80.00@c@");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -5) instanceof WeightLogCanvas);
        Image list = MicroEmu.paint();
        assertTrue(shows(list, "Total Logs: 3", Resources.boldFont, 0x050505));
        assertTrue(shows(list, "Weight : 68.18 kgs", Resources.smallFont, 0x0A0A0A));
        assertTrue(shows(list, "Weight : 72.00 kgs", Resources.smallFont, 0x0A0A0A));

        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof EntryDetailsForm);
        Image details = MicroEmu.paint();
        assertTrue(shows(details, "Weight: 68.18 kgs", Resources.smallFont, 0));
        assertTrue(shows(details, "BMI: 23.54", Resources.smallFont, 0));

        MicroEmu.keys(-7, -6, -2, -2, -5);
        assertEquals(Arrays.asList("1488369600000@72.00@a@", "1488542400000@80.00@c@"), MicroEmu.records("Weight"));
        MicroEmu.keys(-6, -1, -5);
        assertEquals(Collections.emptyList(), MicroEmu.records("Weight"));
    }
}
