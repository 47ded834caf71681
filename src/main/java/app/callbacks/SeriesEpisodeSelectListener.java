package app.callbacks;

import com.milerix.player.activities.SeriesPlayerActivity;

import app.dialogs.SubtitleTrackFragment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

/**
 * Selects one of the episode's own text tracks, numbered flat across all text groups; the last
 * list entry ("no subtitle") turns text tracks off.
 */
public final class SeriesEpisodeSelectListener implements SubtitleTrackFragment.TrackSelectionListener {
    public final SeriesPlayerActivity activity;
    public final List trackLabels;
    public final TrackGroupArray textGroups;

    public SeriesEpisodeSelectListener(SeriesPlayerActivity activity, List trackLabels, TrackGroupArray textGroups) {
        this.activity = activity;
        this.trackLabels = trackLabels;
        this.textGroups = textGroups;
    }

    @Override
    public final void onTrackSelected(int position) {
        activity.selectedTextTrack = position;
        // The last list entry is handled apart and selects with -1, -1. Example: groups of 5 and 8
        // tracks with position 7 give group 1, track 2.
        if (position != trackLabels.size() - 1) {
            int groupIndex = 0;
            for (int i = 0; i < textGroups.length; i++) {
                int trackCount = textGroups.get(i).length;
                // A position past every group leaves groupIndex equal to the group count.
                if (position < trackCount) {
                    break;
                }
                position -= trackCount;
                groupIndex++;
            }
            activity.selectTrack(textGroups, C.TRACK_TYPE_TEXT, groupIndex, position);
            return;
        }
        activity.selectTrack(textGroups, C.TRACK_TYPE_TEXT, -1, -1);
    }
}
