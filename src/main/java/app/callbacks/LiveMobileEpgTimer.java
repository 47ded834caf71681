package app.callbacks;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: the periodic short-EPG refresh of one stream, counted in
 * epgUpdateCount.
 */
public final class LiveMobileEpgTimer implements Runnable {
    /** Seconds between two loads of the short EPG. */
    public static final int REFRESH_SECONDS = 60;

    public final LiveChannelMobileActivity activity;
    public final String streamId;

    public LiveMobileEpgTimer(LiveChannelMobileActivity liveChannelMobileActivity, String streamId) {
        this.activity = liveChannelMobileActivity;
        this.streamId = streamId;
    }

    /**
     * One tick a second: when the count runs down to 1 the EPG loads and the count starts again,
     * so startEpgUpdate (count 1) loads at once and then every REFRESH_SECONDS. The chain ends when
     * the screen closes.
     */
    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.epgUpdateCount <= 1) {
            activity.loadEpg(streamId);
            activity.epgUpdateCount = REFRESH_SECONDS;
        } else {
            activity.epgUpdateCount--;
        }
        activity.handler.postDelayed(this, 1000);
    }
}
