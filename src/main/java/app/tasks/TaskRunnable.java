package app.tasks;

import android.os.SystemClock;
import android.view.View;

import com.milerix.player.activities.MoviePlayerActivity;

/**
 * Runnable bound to a screen; kind picks the job (13: the movie player's overlay countdown, 15: the
 * channel search of SearchChannelFragment).
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 13) {
            throw new UnsupportedOperationException();
        }
        // One tick a second: the resolution label hides once overlaySeconds has counted down, the
        // twin of SeriesPlayerOverlayTimer's mode 1.
        MoviePlayerActivity activity = (MoviePlayerActivity) target;
        if (activity.overlaySeconds < 1) {
            activity.resolutionText.setVisibility(View.GONE);
        } else {
            activity.overlaySeconds = activity.overlaySeconds - 1;
            activity.handler.postAtTime(activity.overlayTask, SystemClock.uptimeMillis() + 1000);
        }
    }
}
