/*
 * Handles the rows of the playlist-choosing screen and the retry of its no-connection dialog.
 * Clicking a row opens the playlist editor, opens the playlist directly, or shows a connect
 * dialog. That dialog's ConnectionTask carries the row position and the playlist. A focus change
 * only records the row in the activity's focusIndex.
 */
package app.callbacks;

import app.listeners.ConnectionTask;
import app.dialogs.ConnectFragment;
import app.dialogs.NoConnectionFragment;
import app.common.ActivityCallbackMarker;

import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.models.AppInfoModel;

public final class ChangePlaylistCallback implements ActivityCallbackMarker, NoConnectionFragment.RetryListener {
    public final ChangePlaylistActivity activity;

    public ChangePlaylistCallback(ChangePlaylistActivity changePlaylistActivity) {
        this.activity = changePlaylistActivity;
    }

    @Override
    public final void onSelectionChanged(Object item, Object index, Object flag) {
        AppInfoModel.UrlModel model = (AppInfoModel.UrlModel) item;
        Integer position = (Integer) index;
        Boolean clicked = (Boolean) flag;
        if (clicked) {
            // The entry after the last playlist opens an empty editor
            if (position.intValue() == activity.playlists.size()) {
                activity.editPlaylist(-1);
            } else {
                activity.selectedPlaylist = model;
                // A playlist whose id is "0", compared ignoring case, skips the connect dialog.
                if (model.getId().equalsIgnoreCase("0")) {
                    activity.openPlaylist(activity.selectedPlaylist);
                } else {
                    AppInfoModel.UrlModel selected = activity.selectedPlaylist;
                    int selectedPosition = position;
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_connect");
                    // Clicking while a "fragment_connect" dialog is attached only removes that
                    // dialog, and the next click shows a new one.
                    if (existing != null) {
                        transaction.remove(existing).commit();
                    } else {
                        String name = selected.getName();
                        ConnectFragment connectFragment = new ConnectFragment();
                        connectFragment.context = activity;
                        connectFragment.portalName = name;
                        connectFragment.listener = new ConnectionTask(activity, selectedPosition, selected);
                        connectFragment.show(fragmentManager, "fragment_connect");
                    }
                }
            }
        } else {
            activity.focusIndex = position;
        }
    }

    @Override
    public final void onRetry() {
        // A retry resets the activity's selectedIndex to -1.
        activity.selectedIndex = -1;
    }
}
