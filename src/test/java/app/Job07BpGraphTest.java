/*
 * Pages through the BP graph, which draws up to four readings at a time with day\month date
 * labels. It also checks the links from the graph to the history list and back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class Job07BpGraphTest {

    /**
     * Builds one reading per day starting at MARCH_1, with systolic values from 120 upward, so
     * each date label differs.
     */
    private static String[] readings(int count) {
        String[] readings = new String[count];
        for (int i = 0; i < count; i++) {
            readings[i] = (Job05BpLogEntryTest.MARCH_1 + i * Job05BpLogEntryTest.DAY) + "@" + (120 + i) + "@80@70@@";
        }
        return readings;
    }

    @Test
    public void graphPagesThroughReadingsAndOpensTheHistory() throws Exception {
        MicroEmu.startAtMenu("BP", readings(5));
        Displayable menu = MicroEmu.keys(-5, -2, -2);
        Displayable graph = MicroEmu.keys(-5);
        assertTrue(graph instanceof GraphCanvas);
        List<String> all = new ArrayList<String>(MicroEmu.dates());
        assertEquals(4, all.size());
        MicroEmu.keys(-4);
        all.addAll(MicroEmu.dates());
        // Joining both pages into a sorted set checks that all five days appear, without depending
        // on how the pages split them.
        assertEquals(Arrays.asList("1\\3", "2\\3", "3\\3", "4\\3", "5\\3"), new ArrayList<String>(new TreeSet<String>(all)));

        // -6 opens the history list. Each -7 then goes back one screen, first to the graph and
        // then to the tracker menu.
        assertTrue(MicroEmu.keys(-6) instanceof LogCanvas);
        assertSame(graph, MicroEmu.keys(-7));
        assertSame(menu, MicroEmu.keys(-7));
    }

    @Test
    public void anEmptyStoreShowsNoData() throws Exception {
        MicroEmu.startAtMenu("BP");
        MicroEmu.keys(-5, -2, -2, -5);
        assertTrue(MicroEmu.shown().contains("No Data Available"));
    }

    @Test
    public void rightOnTheLastPageKeepsItAndLeftGoesBack() throws Exception {
        MicroEmu.startAtMenu("BP", readings(8));
        MicroEmu.keys(-5, -2, -2, -5);
        List<String> first = MicroEmu.dates();
        MicroEmu.keys(-4);
        List<String> last = MicroEmu.dates();
        assertEquals(4, last.size());
        // Eight readings fill exactly two pages of four, and the two pages share no label.
        assertTrue(Collections.disjoint(first, last));
        MicroEmu.keys(-4);
        assertEquals(last, MicroEmu.dates());
        MicroEmu.keys(-3);
        assertEquals(first, MicroEmu.dates());
    }
}
