package app.callbacks;

import helper.ReloadListener;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: done-callback of the channel lock write for the row at position.
 */
public final class LiveMobileLockCallback implements ReloadListener {
    public final LiveChannelMobileActivity activity;
    public final int position;

    public LiveMobileLockCallback(LiveChannelMobileActivity liveChannelMobileActivity, int position) {
        this.activity = liveChannelMobileActivity;
        this.position = position;
    }

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
