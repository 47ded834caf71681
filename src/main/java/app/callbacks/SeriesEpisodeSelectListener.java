package app.callbacks;

import com.milerix.player.activities.SeriesPlayerActivity;

import app.dialogs.SubtitleTrackFragment;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.List;

/**
 * Turns a flat episode index across all seasons into a season index and an episode within that
 * season.
 */
public final class SeriesEpisodeSelectListener implements SubtitleTrackFragment.TrackSelectionListener {
    public final SeriesPlayerActivity activity;
    public final List episodes;
    public final TrackGroupArray seasons;

    public SeriesEpisodeSelectListener(SeriesPlayerActivity activity, List episodes, TrackGroupArray seasons) {
        this.activity = activity;
        this.episodes = episodes;
        this.seasons = seasons;
    }

    @Override
    public final void onTrackSelected(int position) {
        SeriesPlayerActivity actVar = activity;
        List list = episodes;
        TrackGroupArray seasonList = seasons;
        actVar.selectedEpisode = position;
        // The last list entry is handled apart and plays with -1, -1. Example: seasons of 5 and 8
        // episodes with position 7 give season 1, episode 2.
        if (position != list.size() - 1) {
            int seasonIndex = 0;
            for (int i = 0; i < seasonList.length; i++) {
                int episodeCount = seasonList.get(i).length;
                // A position past every season leaves seasonIndex equal to count.
                if (position < episodeCount) {
                    break;
                }
                position -= episodeCount;
                seasonIndex++;
            }
            actVar.playSeasonEpisode(seasonList, 3, seasonIndex, position);
            return;
        }
        actVar.playSeasonEpisode(seasonList, 3, -1, -1);
    }
}
