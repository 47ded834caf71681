package callbacks;

import com.milerix.player.activities.AddGroupActivity;

/**
 * Listener of AddChannelFragment, bound to the group screen that opened it.
 */
public final class AddChannelListener {
    public final AddGroupActivity activity;

    public AddChannelListener(AddGroupActivity activity) {
        this.activity = activity;
    }
}
