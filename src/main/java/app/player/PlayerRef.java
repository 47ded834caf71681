package app.player;

import app.dialogs.EpisodesFragment;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;

/**
 * The episodes dialog's callback: the series player it belongs to.
 */
public final class PlayerRef implements EpisodesFragment.EpisodesCallback {
    public SeriesMobilePlayer player;

    public PlayerRef(SeriesMobilePlayer player) {
        this.player = player;
    }
}
