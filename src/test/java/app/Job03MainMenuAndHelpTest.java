/*
 * Walks the main menu row by row, checking the screen class each row opens and that -7 returns to
 * the same menu instance. Then it opens Help and compares its scrolled text with the menu's
 * helpText field, with runs of whitespace collapsed to single spaces.
 */
package app;

import static app.MicroEmu.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class Job03MainMenuAndHelpTest {

    @Test
    public void eachRowOpensItsScreenAndHelpScrollsToItsLastLine() throws Exception {
        Displayable menu = startAtMenu("BP");
        Class<?>[] screens = {MenuCanvas.class, DiabetesMenuCanvas.class, WaterMenuCanvas.class, WeightMenuCanvas.class, DetailsCanvas.class};
        for (Class<?> screen : screens) {
            assertEquals(screen, keys(-5).getClass());
            assertSame(menu, keys(-7));
            keys(-2);
        }
        keys(-2, -2, -2);
        assertEquals(MenuCanvas.class, keys(-5).getClass());
        keys(-7);

        assertTrue(keys(-1, -5) instanceof ScrollListCanvas);
        assertEquals(((String) field(menu, "helpText")).replaceAll("\\s+", " ").trim(), pageText());
        assertSame(menu, keys(-7));
    }
}
