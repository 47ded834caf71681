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

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
