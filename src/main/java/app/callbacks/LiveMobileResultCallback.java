package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adapters.ChannelCallback;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: the result of the search and catch-up screens it opens, and the row
 * callback of its channel list.
 */
public final class LiveMobileResultCallback implements ActivityResultCallback<ActivityResult>, ChannelCallback {
    public final LiveChannelMobileActivity activity;

    public LiveMobileResultCallback(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onChannelChanged(Object item, Object position, Object clicked, Object lastFavorite) {
        throw new UnsupportedOperationException();
    }
}
