package com.milerix.player.activities;

import app.dialogs.AppInfoFragment;

public final class RefreshCallback implements AppInfoFragment.PlaylistSavedListener {

    public final ChangePlaylistActivity activity;

    public RefreshCallback(ChangePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        // Runs when a save finishes. It clears the loading flag, then rebuilds the list from the
        // store.
        activity.loading = false;
        activity.playlistForm.dismiss();

        activity.appInfo = activity.settings.getAppInfo();
        activity.playlists = activity.appInfo.getResult();

        // The adapter gets the same list object. A full notify redraws every row because no
        // per-row change is known.
        activity.playlistAdapter.items = activity.playlists;
        activity.playlistAdapter.notifyDataSetChanged();
    }
}
