/*
 * Answers the exit dialog of the playlist screen. Confirming finishes every activity in the task
 * and then ends the process with System.exit(0), while cancelling does nothing.
 */
package app.callbacks;

import app.dialogs.ExitDialogFragment;

import com.milerix.player.activities.ChangePlaylistActivity;

public final class ExitDialogCallback implements ExitDialogFragment.ExitCallback {
    public final ChangePlaylistActivity activity;

    public ExitDialogCallback(ChangePlaylistActivity changePlaylistActivity) {
        this.activity = changePlaylistActivity;
    }

    @Override
    public final void onConfirm() {
        activity.finishAffinity();
        System.exit(0);
    }

    @Override
    public final void onCancel() {
    }
}
