/*
 * Checks TimedTextSubtitle over four events at 1, 2, 3 and 4 seconds, given in microseconds. Each
 * caption holds from its own time until the next event, and EMPTY marks a gap. getNextEventIndex
 * returns the first event strictly later than the time given, or -1 after the last one.
 * getEventTime refuses an index outside the events.
 */
package timedtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import text.Caption;

public class TimedTextSubtitleTest {

    private final Caption hello = new Caption("hello");
    private final Caption world = new Caption("world");
    // hello from 1 s, a gap from 2 s, world from 3 s to 4 s
    private final TimedTextSubtitle subtitle = new TimedTextSubtitle(
            new Caption[] {hello, Caption.EMPTY, world, Caption.EMPTY},
            new long[] {1_000_000, 2_000_000, 3_000_000, 4_000_000});

    @Test
    public void captionsFollowTheEventTimes() {
        assertTrue(subtitle.getCaptions(500_000).isEmpty());
        assertEquals(Collections.singletonList(hello), subtitle.getCaptions(1_000_000));
        // 1_999_999 is still before the gap at 2_000_000, so hello is still shown.
        assertEquals(Collections.singletonList(hello), subtitle.getCaptions(1_999_999));
        assertTrue(subtitle.getCaptions(2_000_000).isEmpty());
        assertEquals(Collections.singletonList(world), subtitle.getCaptions(3_000_000));
        // After the last event, an EMPTY one at 4 s, nothing is shown.
        assertTrue(subtitle.getCaptions(9_000_000).isEmpty());
    }

    @Test
    public void nextEventIsStrictlyLaterAndMinusOneAfterTheLast() {
        assertEquals(4, subtitle.getEventCount());
        assertEquals(0, subtitle.getNextEventIndex(0));
        // Strictly later: at exactly 1_000_000 the next event is index 1, not 0.
        assertEquals(1, subtitle.getNextEventIndex(1_000_000));
        // At 2.5 s the next event is index 2, whose time is 3 s.
        assertEquals(3_000_000, subtitle.getEventTime(subtitle.getNextEventIndex(2_500_000)));
        assertEquals(-1, subtitle.getNextEventIndex(4_000_000));
    }

    @Test(expected = IllegalArgumentException.class)
    public void eventTimeOutOfRangeIsRefused() {
        // Index 4 equals the event count, one past the last valid index.
        subtitle.getEventTime(4);
    }
}
