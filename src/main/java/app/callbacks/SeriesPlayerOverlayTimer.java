/*
 * A one-second countdown step for the series player. Mode 0 counts down controlsCountdown and then
 * hides the controls. Any other mode counts down overlaySeconds and then hides the resolution
 * text. Each run with a count above zero lowers the count and posts the activity's matching task
 * again one second later.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.milerix.player.activities.SeriesPlayerActivity;

public final class SeriesPlayerOverlayTimer implements Runnable {
    public final int mode;
    public final SeriesPlayerActivity activity;

    public SeriesPlayerOverlayTimer(SeriesPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                // With overlaySeconds at 3, the first three runs see 3, 2 and 1 and repost. The
                // fourth run sees 0 and hides the text.
                if (activity.overlaySeconds < 1) {
                    activity.resolutionText.setVisibility(View.GONE);
                } else {
                    activity.overlaySeconds = activity.overlaySeconds - 1;
                    activity.handler.postAtTime(activity.overlayTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
            case 0:
                // The counter stays at 0 after hiding, so it has to be set again before the task
                // is posted again.
                if (activity.controlsCountdown < 1) {
                    activity.setControlsVisible(false);
                    activity.controlsView.setVisibility(View.GONE);
                } else {
                    activity.controlsCountdown = activity.controlsCountdown - 1;
                    activity.handler.postAtTime(activity.controlsHideTask, SystemClock.uptimeMillis() + 1000);
                }
                break;
        }
    }
}
