package app.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;

/**
 * LiveChannelMobileActivity: hides the full-screen controls after hideControlsCount one-second
 * ticks.
 */
public final class LiveMobileControlsTimer implements Runnable {
    public final LiveChannelMobileActivity activity;

    public LiveMobileControlsTimer(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    @Override
    public final void run() {
        // Each run takes one tick and reposts the activity's runnable one second later. With a
        // countdown of 10, the controls hide on the eleventh run, about 10 s after the first.
        if (activity.hideControlsCount < 1) {
            activity.lyControl.setVisibility(View.GONE);
        } else {
            activity.hideControlsCount = activity.hideControlsCount - 1;
            activity.handler.postAtTime(activity.hideControlsRunnable, SystemClock.uptimeMillis() + 1000);
        }
    }
}
