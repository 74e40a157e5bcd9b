package app;

import static app.MicroEmu.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class Job03MainMenuAndHelpTest {

    @Test
    public void eachRowOpensItsScreenAndHelpScrollsToItsLastLine() throws Exception {
        Displayable menu = startAtMenu("BP");
        Class<?>[] screens = {MenuCanvas.class, MainCanvas.class, MenuCanvas3.class, MenuCanvas4.class, DetailsCanvas.class};
        for (Class<?> screen : screens) {
            assertEquals(screen, keys(-5).getClass());
            assertSame(menu, keys(-7));
            keys(-2);
        }
        keys(-2, -2, -2);
        assertEquals(MenuCanvas.class, keys(-5).getClass());
        keys(-7);

        ScrollListCanvas help = (ScrollListCanvas) keys(-1, -5);
        Vector lines = (Vector) field(help, "splitString");
        assertWrapped(lines, (String) field(menu, "helpText"), help.getWidth() - 10, Resources.smallFont);
        for (int i = 0; i < lines.size(); i++) {
            keys(-2);
        }
        int visible = (Integer) field(help, "visibleLines");
        assertEquals(lines.size() - visible, field(help, "scroll"));
        assertSame(menu, keys(-7));
    }
}
