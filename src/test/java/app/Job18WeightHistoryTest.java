/*
 * Opens the Weight history list and its Options menu to view, delete and delete all, checking the
 * rows, the details form and the store. Details show a BMI from the profile height, and rows or
 * details lose their BMI or change text when the profile has no height or weight. Further cases
 * cover a note holding the separator, moving the selection past row 128, and record ids above
 * 32767, which the store reaches after 32767 add-and-delete rounds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class Job18WeightHistoryTest {

    @Test
    public void listsTheReadingsAndViewsDeletesAndDeletesAllThroughTheOptionsMenu() throws Exception {
        // Three readings with notes, saved alongside the default profile with its 67 in height.
        MicroEmu.startAtMenu("Weight", "1488369600000@72.00@a@", "1488456000000@68.18@b@", "1488542400000@80.00@c@");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -5) instanceof WeightLogCanvas);
        List<String> list = MicroEmu.shown();
        assertTrue(list.containsAll(Arrays.asList("Total Logs: 3", "Weight : 68.18 kgs", "Weight : 72.00 kgs")));

        assertTrue(MicroEmu.keys(-2, -6, -5) instanceof EntryDetailsForm);
        String details = String.join(" ", MicroEmu.shown());
        // BMI uses the profile height: 67 in is 1.7018 m, squared 2.896, and 68.18 / 2.896 =
        // 23.54.
        assertTrue(details, details.contains("Weight: 68.18 kgs") && details.contains("BMI: 23.54"));

        // Back, Options, third item deletes the highlighted 68.18 reading.
        MicroEmu.keys(-7, -6, -2, -2, -5);
        assertEquals(Arrays.asList("1488369600000@72.00@a@", "1488542400000@80.00@c@"), MicroEmu.records("Weight"));
        // Up from the first Options item wraps to Delete All.
        MicroEmu.keys(-6, -1, -5);
        assertEquals(Collections.emptyList(), MicroEmu.records("Weight"));
    }

    @Test
    public void aNoteHoldingTheSeparatorIsListedShownWholeAndGraphed() throws Exception {
        MicroEmu.startAtMenu("Weight", "1488369600000@72.00@a@b@c@d@");
        assertTrue(MicroEmu.keys(-2, -2, -2, -5, -5) instanceof WeightLogCanvas);
        assertTrue(MicroEmu.shown().contains("Weight : 72.00 kgs"));
        assertTrue(MicroEmu.keys(-6, -5) instanceof EntryDetailsForm);
        assertTrue(String.join(" ", MicroEmu.shown()).contains("Note: a@b@c@d"));
        assertTrue(MicroEmu.keys(-7, -6, -2, -5) instanceof WeightGraphCanvas);
        // The one reading is graphed under its day\month label, 1\3.
        assertEquals(Arrays.asList("1\\3"), MicroEmu.dates());
    }

    @Test
    public void withoutASavedHeightOrWeightTheListAndDetailsShowNoBmiOrChange() throws Exception {
        MicroEmu.start();
        // A profile of name, age and gender only, with no height, weight or goal.
        MicroEmu.add("MyPersonalDetailsRecord", "Ann", "40", "Male");
        MicroEmu.add("Weight", "1488369600000@72.00@a@");
        MicroEmu.launch();
        MicroEmu.keys(-2, -2, -2, -5, -5);
        // Without a height, the BMI row is left empty.
        assertTrue(MicroEmu.shown().containsAll(Arrays.asList("Weight : 72.00 kgs", "BMI : ")));
        assertTrue(MicroEmu.keys(-5) instanceof EntryDetailsForm);
        String details = String.join(" ", MicroEmu.shown());
        assertTrue(details, details.contains("Weight: 72.00 kgs") && !details.contains("Gained") && !details.contains("Loosed"));
    }

    @Test
    public void theSelectionGoesPastTheHundredAndTwentyEighthEntry() throws Exception {
        String[] records = new String[130];
        for (int i = 0; i < records.length; i++) {
            records[i] = "1488369600000@" + (100 + i) + ".00@@";
        }
        MicroEmu.startAtMenu("Weight", records);
        // The list's own records array, read by reflection, gives the order in which the rows are
        // shown.
        String[] listed = (String[]) MicroEmu.field(MicroEmu.keys(-2, -2, -2, -5, -5), "records");
        for (int i = 0; i < 128; i++) {
            MicroEmu.keys(-2);
        }
        assertTrue(MicroEmu.shown().contains("Log: 129"));
        MicroEmu.keys(-5);
        String details = String.join(" ", MicroEmu.shown());
        // The second field of the 129th listed record is the weight the details must show.
        assertTrue(details, details.contains("Weight: " + listed[128].split("@")[1] + " kgs"));
    }

    @Test
    public void recordIdsAbove32767AreListedAndDeleted() throws Exception {
        MicroEmu.start();
        MicroEmu.add("MyPersonalDetailsRecord", "Ann", "40", "Male", "67", "70.00", "65.00");
        RecordStore store = RecordStore.openRecordStore("Weight", true);
        for (int id = 1; id <= 32767; id++) { // ids only grow: the next records get 32768 and up
            store.addRecord(null, 0, 0);
            store.deleteRecord(id);
        }
        MicroEmu.add("Weight", "1488369600000@72.00@a@", "1488456000000@68.18@b@");
        MicroEmu.launch();
        MicroEmu.keys(-2, -2, -2, -5, -5);
        assertTrue(MicroEmu.shown().containsAll(Arrays.asList("Weight : 72.00 kgs", "Weight : 68.18 kgs")));
        // Second row, Options, third item deletes the 68.18 reading, whose id is above 32767.
        MicroEmu.keys(-2, -6, -2, -2, -5);
        assertEquals(Arrays.asList("1488369600000@72.00@a@"), MicroEmu.records("Weight"));
    }
}
