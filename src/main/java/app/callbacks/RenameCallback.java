package app.callbacks;

import app.dialogs.RenameFragment;

import com.milerix.player.activities.AddGroupActivity;

/**
 * Listener of RenameFragment, bound to the group screen that opened it.
 */
public final class RenameCallback implements RenameFragment.RenameListener {
    public final AddGroupActivity activity;

    public RenameCallback(AddGroupActivity activity) {
        this.activity = activity;
    }
}
