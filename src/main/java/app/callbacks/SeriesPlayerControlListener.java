package app.callbacks;

import android.view.View;

import app.dialogs.ConfirmDialogFragment;
import com.milerix.player.activities.SeriesPlayerActivity;

/**
 * Both answers show the controls, stop their auto-hide, reset playback and move focus to the play
 * button with the episode list unfocusable.
 */
public final class SeriesPlayerControlListener implements ConfirmDialogFragment.ConfirmCallback {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerControlListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Confirm also hides the overlay and shows the current position against the full duration.
        activity.playerOverlay.dismiss();
        activity.controlsView.setVisibility(View.VISIBLE);
        activity.episodeList.setFocusable(false);
        activity.playButton.requestFocus();
        activity.updateProgress(activity.positionMs, activity.durationMs);
        activity.handler.removeCallbacks(activity.controlsHideTask);
        activity.resetPlayback();

    }

    @Override
    public final void onCancel() {
        activity.controlsView.setVisibility(View.VISIBLE);
        // Cancel draws the progress with a zero duration.
        activity.updateProgress(activity.positionMs, 0L);
        activity.handler.removeCallbacks(activity.controlsHideTask);
        activity.resetPlayback();
        activity.episodeList.setFocusable(false);
        activity.playButton.requestFocus();
    }
}
