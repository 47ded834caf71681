package app.listeners;

import app.dialogs.ConnectFragment;

import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.models.AppInfoModel;

/**
 * Listener of the connect dialog for one playlist row: the playlist screen, the row index and the
 * playlist of that row.
 */
public final class ConnectionTask implements ConnectFragment.ConnectListener {
    public final ChangePlaylistActivity activity;
    public final int index;
    public final AppInfoModel.UrlModel playlist;

    public ConnectionTask(ChangePlaylistActivity activity, int index, AppInfoModel.UrlModel playlist) {
        this.activity = activity;
        this.index = index;
        this.playlist = playlist;
    }
}
