/*
 * Handles selections from two dialogs, chosen by type: 0 for an episode pick in EpisodesFragment,
 * and any other value for a checkbox change in HideCategoriesFragment2. It always returns null.
 */
package app.dialogs;

import app.functions.BiCallback;
import app.player.PlayerRef;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.models.EpisodeModel;

import java.util.Collections;
import java.util.Objects;

import androidx.fragment.app.DialogFragment;

public final class SelectionCallback implements BiCallback {
    public final int type;
    public final DialogFragment owner;

    public SelectionCallback(DialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (type) {
            case 0: {
                EpisodesFragment fragment = (EpisodesFragment) owner;
                EpisodesFragment.EpisodesCallback callback = fragment.callback;
                EpisodeModel model = (EpisodeModel) first;
                // first is the EpisodeModel and second its position; only the position is used.
                int position = (Integer) second;

                PlayerRef playerRef = (PlayerRef) callback;
                playerRef.player.episodesDialog.dismiss();

                SeriesMobilePlayer player = playerRef.player;
                // Picking the episode already playing only closes the dialog. Otherwise the new
                // index is stored before releasePlayer and playEpisode, so playback restarts on
                // the chosen episode.
                if (player.currentEpisode != position) {
                    player.currentEpisode = position;
                    player.releasePlayer();
                    playerRef.player.playEpisode(playerRef.player.currentEpisode);

                }

                break;
            }
            default: {
                HideCategoriesFragment2 fragment = (HideCategoriesFragment2) owner;
                int position = (Integer) first;
                boolean isChecked = (Boolean) second;
                Objects.requireNonNull(fragment);
                if (isChecked) {
                    // Checking adds the id only if it is absent, and unchecking removes every
                    // copy, so repeated events never add a second copy.
                    if (!fragment.hiddenIds.contains(fragment.ids[position])) {
                        fragment.hiddenIds.add(fragment.ids[position]);
                    }
                } else {
                    if (fragment.hiddenIds.contains(fragment.ids[position])) {
                        fragment.hiddenIds.removeAll(Collections.singletonList(fragment.ids[position]));
                    }
                }
                break;
            }
        }
        return null;
    }
}
