package app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class Job01StartTest {

    @Test
    public void splashLeadsToMyDetailsOnAnEmptyStoreAndToTheMenuWithAProfile() throws Exception {
        assertTrue(MicroEmu.start() instanceof DetailsCanvas);

        RecordStore store = RecordStore.openRecordStore("MyPersonalDetailsRecord", true);
        byte[] name = "Ann".getBytes();
        store.addRecord(name, 0, name.length);
        Object shown = MicroEmu.launch();
        assertSame(MicroEmu.midlet.recordScreen, shown);
    }
}
