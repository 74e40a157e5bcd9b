/*
 * Starts the midlet through the MicroEmu helper and checks where the splash leads: to the details
 * screen while the store is empty, to the main menu once a MyPersonalDetailsRecord exists, and to
 * the main menu again after a pause and resume.
 */
package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class Job01StartTest {

    @Test
    public void splashLeadsToMyDetailsOnAnEmptyStoreAndToTheMenuWithAProfileAlsoOnResume() throws Exception {
        assertTrue(MicroEmu.start() instanceof DetailsCanvas);

        MicroEmu.add("MyPersonalDetailsRecord", "Ann");
        Object shown = MicroEmu.launch();
        assertSame(MicroEmu.midlet.mainMenu, shown);

        MIDletBridge.getMIDletAccess(MicroEmu.midlet).pauseApp();
        MIDletBridge.getMIDletAccess(MicroEmu.midlet).startApp();
        assertSame(MicroEmu.midlet.mainMenu, MicroEmu.afterSplash());
        assertTrue(MicroEmu.shown().contains("Help"));
    }
}
