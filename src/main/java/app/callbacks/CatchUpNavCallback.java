/*
 * Handles the catch-up player's exit prompt. Confirming closes the player, and cancelling plays
 * the next program in the list when there is one.
 */
package app.callbacks;

import app.dialogs.ExitFragment;
import com.milerix.player.activities.CatchUpPlayerActivity;

public final class CatchUpNavCallback implements ExitFragment.ExitListener {
    public final CatchUpPlayerActivity activity;

    public CatchUpNavCallback(CatchUpPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        activity.finish();
    }

    @Override
    public final void onCancel() {
        // On the last program, cancel does nothing: with 5 programs and currentIndex 4, the test 4
        // < 4 fails.
        if (activity.currentIndex < activity.programs.size() - 1) {
            activity.currentIndex += 1;
            activity.play(activity.currentIndex);
        }
    }
}
