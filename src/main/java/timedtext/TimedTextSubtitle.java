/*
 * Answers caption queries by binary search over the event times, where cues[i] belongs to
 * eventTimesUs[i]. getCaptions takes the cue at the index floorIndex finds, so cues must be at
 * least as long as the time array.
 */
package timedtext;

import java.util.Collections;
import java.util.List;

import checks.Conditions;
import text.Caption;
import text.CaptionTrack;
import util.BinarySearch;

/**
 * Captions that each start at one of a sorted list of event times.
 */
public final class TimedTextSubtitle implements CaptionTrack {
  public final long[] eventTimesUs;
  public final Caption[] cues;

  public TimedTextSubtitle(Caption[] cues, long[] eventTimesUs) {
    this.cues = cues;
    this.eventTimesUs = eventTimesUs;
  }

  @Override
  public int getNextEventIndex(long timeUs) {
    int index = BinarySearch.ceilIndex(eventTimesUs, timeUs, false);
    // When ceilIndex returns the array length there is no later event, and that is reported as -1.
    return index < eventTimesUs.length ? index : -1;
  }

  @Override
  public long getEventTime(int index) {
    Conditions.checkArgument(index >= 0);
    Conditions.checkArgument(index < eventTimesUs.length);
    return eventTimesUs[index];
  }

  @Override
  public List<Caption> getCaptions(long timeUs) {
    int index = BinarySearch.floorIndex(eventTimesUs, timeUs, true);
    // Caption.EMPTY, compared by reference, yields an empty list, and so does index -1.
    if (index == -1 || cues[index] == Caption.EMPTY) {
      return Collections.emptyList();
    } else {
      return Collections.singletonList(cues[index]);
    }
  }

  @Override
  public int getEventCount() {
    return eventTimesUs.length;
  }

}
