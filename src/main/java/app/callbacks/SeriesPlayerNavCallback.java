/*
 * Answers the series player's exit prompt. OK closes the player, and cancel moves on to the next
 * episode when there is one.
 */
package app.callbacks;

import app.dialogs.ExitFragment;
import com.milerix.player.activities.SeriesPlayerActivity;

public final class SeriesPlayerNavCallback implements ExitFragment.ExitListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerNavCallback(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
        if (activity.episodeIndex < activity.episodes.size() - 1) {
            activity.episodeIndex = activity.episodeIndex + 1;
            // The current player is released before the next episode plays. On the last episode,
            // cancel does nothing.
            activity.releasePlayer();
            activity.playEpisode(activity.episodeIndex);
        }
    }
}
