/*
 * Answers the resume prompt of MoviePlayerActivity for one stream URL. Confirming dismisses the
 * prompt and starts playback at the saved resumePosition, while cancelling starts it from 0. Both
 * paths then show the controls and schedule their hiding.
 */
package app.callbacks;

import android.view.View;

import app.dialogs.ExitDialogFragment;

import com.milerix.player.activities.MoviePlayerActivity;

public final class PlayerResumeCallback implements ExitDialogFragment.ExitCallback {
    public final MoviePlayerActivity activity;
    public final String url;

    public PlayerResumeCallback(MoviePlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onConfirm() {
        activity.resumeDialog.dismiss();
        MoviePlayerActivity moviePlayerActivity = activity;
        moviePlayerActivity.startPlayback(url, moviePlayerActivity.resumePosition);
        activity.controlsLayout.setVisibility(View.VISIBLE);
        // The hide timer is started only after the controls are made visible, so it hides what was
        // just shown.
        activity.scheduleHideControls();
    }

    @Override
    public final void onCancel() {
        MoviePlayerActivity moviePlayerActivity = activity;
        String str = url;
        moviePlayerActivity.startPlayback(str, 0L);
        activity.controlsLayout.setVisibility(View.VISIBLE);
        activity.scheduleHideControls();
    }
}
