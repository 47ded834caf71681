/*
 * Answers the series player's resume prompt. Both choices show the player controls, cancel any
 * pending auto-hide, prepare and start playback, and move focus to the play button. Confirm also
 * closes the prompt and passes the saved duration.
 */
package app.callbacks;

import android.view.View;

import app.dialogs.ExitDialogFragment;
import com.milerix.player.activities.SeriesPlayerActivity;

public final class SeriesPlayerControlListener implements ExitDialogFragment.ExitCallback {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerControlListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Confirm also closes the dialog and resumes the episode at positionMs.
        activity.resumeDialog.dismiss();
        activity.controlsView.setVisibility(View.VISIBLE);
        // The episode list stops taking focus, so the play button can hold it.
        activity.episodeList.setFocusable(false);
        activity.playButton.requestFocus();
        activity.prepareAt(activity.positionMs, activity.durationMs);
        // Removing controlsHideTask keeps a countdown that was already posted from hiding the
        // controls that were just shown.
        activity.handler.removeCallbacks(activity.controlsHideTask);
        activity.startPlaying();

    }

    @Override
    public final void onCancel() {
        activity.controlsView.setVisibility(View.VISIBLE);
        // Cancel gives no duration, so the episode starts from the beginning.
        activity.prepareAt(activity.positionMs, 0L);
        activity.handler.removeCallbacks(activity.controlsHideTask);
        activity.startPlaying();
        activity.episodeList.setFocusable(false);
        activity.playButton.requestFocus();
    }
}
