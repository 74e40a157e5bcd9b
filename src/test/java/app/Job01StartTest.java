package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Job01StartTest {

    @Test
    public void splashLeadsToMyDetailsOnAnEmptyStoreAndToTheMenuWithAProfile() throws Exception {
        assertTrue(MicroEmu.start() instanceof DetailsCanvas);

        MicroEmu.add("MyPersonalDetailsRecord", "Ann");
        Object shown = MicroEmu.launch();
        assertSame(MicroEmu.midlet.recordScreen, shown);
    }
}
