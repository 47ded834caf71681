package app.callbacks;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: the periodic short-EPG refresh of one stream, counted in
 * epgUpdateCount.
 */
public final class LiveMobileEpgTimer implements Runnable {
    public final LiveChannelMobileActivity activity;
    public final String streamId;

    public LiveMobileEpgTimer(LiveChannelMobileActivity liveChannelMobileActivity, String streamId) {
        this.activity = liveChannelMobileActivity;
        this.streamId = streamId;
    }

    @Override
    public final void run() {
        throw new UnsupportedOperationException();
    }
}
