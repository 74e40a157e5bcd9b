/*
 * Checks the About alert, the Buy App alert for an unpaid purchase, and that -7 on the main menu
 * ends the midlet.
 */
package app;

import static app.MicroEmu.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class Job04ExitAboutBuyAppTest {

    @Test
    public void aboutShowsTheDescriptorBuyAppAnswersUnpaidAndExitEndsTheMidlet() throws Exception {
        MainMenuCanvas menu = (MainMenuCanvas) startAtMenu("BP");
        Alert about = (Alert) keys(-1, -1, -5);
        assertEquals("About", about.getTitle());
        assertEquals("Health Tracker\nVersion 1.0\nHealth Tracker developers", about.getString());
        assertSame(menu, press("SOFT2"));

        Alert buy = (Alert) keys(-1, -5);
        assertEquals("The purchase was not made.", buy.getString());
        assertSame(menu, press("SOFT2"));
        // After the refused purchase, rebuilding the menu must still list Buy App.
        menu.buildMenu();
        assertTrue(Arrays.asList((String[]) field(menu, "menuItems")).contains("Buy App"));

        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(-7);
        // The midlet context is cleared as it shuts down. The loop polls up to 50 times at 100 ms,
        // about five seconds, before asserting.
        for (int i = 0; i < 50 && MIDletBridge.getMIDletContext(midlet) != null; i++) {
            Thread.sleep(100);
        }
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
