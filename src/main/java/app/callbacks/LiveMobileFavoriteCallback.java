package app.callbacks;

import helper.ReloadListener;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: done-callback of the channel favourite write for the row at position.
 */
public final class LiveMobileFavoriteCallback implements ReloadListener {
    public final LiveChannelMobileActivity activity;
    public final int position;

    public LiveMobileFavoriteCallback(LiveChannelMobileActivity liveChannelMobileActivity, int position) {
        this.activity = liveChannelMobileActivity;
        this.position = position;
    }

    /** The row's mark changes; in the favourites category the row comes or goes, so all redraw. */
    @Override
    public final void onFavoritesUpdated() {
        LiveMobileLockCallback.redraw(activity, position, "fav_id");
    }
}
