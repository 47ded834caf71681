package text;

import java.util.List;

/**
 * A track of captions that change at sorted event times.
 */
public interface CaptionTrack {

    /** Index of the first event after timeUs, or -1 if there is none. */
    int getNextEventIndex(long timeUs);

    long getEventTime(int index);

    /** The captions shown at timeUs. */
    List<Caption> getCaptions(long timeUs);

    int getEventCount();
}
