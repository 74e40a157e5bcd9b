package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class Job18WeightHistoryTest {

    @Test
    public void listsTheReadingsAndViewsDeletesAndDeletesAllThroughTheOptionsMenu() throws Exception {
        MicroEmu.startAtMenu("Weight", "1488369600000@72.00@a@", "1488456000000@68.18@b@", "1488542400000@80.00@c@");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -5) instanceof WeightLogCanvas);
        List<String> list = MicroEmu.shown();
        assertTrue(list.containsAll(Arrays.asList("Total Logs: 3", "Weight : 68.18 kgs", "Weight : 72.00 kgs")));

        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof EntryDetailsForm);
        String details = String.join(" ", MicroEmu.shown());
        assertTrue(details, details.contains("Weight: 68.18 kgs") && details.contains("BMI: 23.54"));

        MicroEmu.keys(-7, -6, -2, -2, -5);
        assertEquals(Arrays.asList("1488369600000@72.00@a@", "1488542400000@80.00@c@"), MicroEmu.records("Weight"));
        MicroEmu.keys(-6, -1, -5);
        assertEquals(Collections.emptyList(), MicroEmu.records("Weight"));
    }
}
