/*
 * Answers the movie player's exit dialog. Confirming finishes MoviePlayerActivity, and cancelling
 * does nothing.
 */
package app.callbacks;

import app.dialogs.ExitFragment;

import com.milerix.player.activities.MoviePlayerActivity;

public final class MovieExitListener implements ExitFragment.ExitListener {
    public final MoviePlayerActivity activity;

    public MovieExitListener(MoviePlayerActivity moviePlayerActivity) {
        this.activity = moviePlayerActivity;
    }

    @Override
    public final void onOk() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
    }
}
