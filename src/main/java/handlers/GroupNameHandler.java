package handlers;

import app.dialogs.AddGroupFragment;

import com.milerix.player.activities.AddGroupActivity;

/**
 * Listener of AddGroupFragment. isRename is true when the dialog renames the current group rather
 * than adding one.
 */
public final class GroupNameHandler implements AddGroupFragment.AddGroupListener {
    public final AddGroupActivity activity;
    public final boolean isRename;

    public GroupNameHandler(AddGroupActivity activity, boolean isRename) {
        this.activity = activity;
        this.isRename = isRename;
    }
}
