/*
 * Handles results returned to LiveActivity and reload requests from its lists. A result whose
 * is_changed is "from_search" rebuilds groups and channels from the saved positions and starts
 * playback. A result of "add_group" reloads the live categories into the group adapter. In both
 * cases, and for any other value, the channel info is shown, the groups panel is hidden and focus
 * moves to the channel list. onFavoritesUpdated and onReload share one path, which refreshes
 * either the resume group's channel list or the first group row.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.adapters.GroupAdapter;
import helper.ReloadListener;

import com.milerix.player.activities.LiveActivity;

import java.util.Objects;

public final class LiveActivityResultCallback implements ReloadListener, androidx.activity.result.ActivityResultCallback {
    public final LiveActivity activity;

    public LiveActivityResultCallback(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    /**
     * Acts only when the result code is -1 (Activity.RESULT_OK) and the data is non-null.
     */
    @Override
    public final void onActivityResult(Object obj) {
        LiveActivity liveActivity = activity;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        Objects.requireNonNull(liveActivity);
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                if (intent.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    liveActivity.fromSearch = true;
                    liveActivity.reloadGroups();
                    liveActivity.groupPosition = liveActivity.prefs.getCategoryPosition();
                    liveActivity.channelPosition = liveActivity.prefs.getChannelPosition();
                    liveActivity.channels = liveActivity.loadGroup(liveActivity.groupPosition, "");
                    // A saved position past the last channel falls back to the first one. With 10
                    // channels and a saved position of 12, 12 > 9, so position 0 is used.
                    if (liveActivity.channelPosition > liveActivity.channels.size() - 1) {
                        liveActivity.channelPosition = 0;
                    }
                    liveActivity.channelAdapter.setChannels(liveActivity.channels, liveActivity.channelPosition);
                    liveActivity.currentChannel = liveActivity.channels.get(liveActivity.channelPosition);
                    liveActivity.groupList.setSelectedPosition(liveActivity.groupPosition);
                    liveActivity.groupList.scrollToPosition(liveActivity.groupPosition);
                    GroupAdapter groupAdapter = liveActivity.groupAdapter;
                    int groupPosition = liveActivity.groupPosition;
                    // Both the old selected row and the new one are notified, so the adapter moves
                    // the highlight off one and onto the other. Moving from 2 to 5 refreshes rows
                    // 2 and 5.
                    int previousPosition = groupAdapter.selectedPosition;
                    groupAdapter.selectedPosition = groupPosition;
                    groupAdapter.notifyItemChanged(previousPosition);
                    groupAdapter.notifyItemChanged(groupAdapter.selectedPosition);
                    // For non-M3U playlists, any pending epgRunnable is cancelled before the guide
                    // is loaded for the channel's stream id. M3U playlists get showEpg(null).
                    if (!liveActivity.prefs.isM3uPlaylist()) {
                        liveActivity.handler.removeCallbacks(liveActivity.epgRunnable);
                        liveActivity.loadEpg(liveActivity.currentChannel.getStream_id());
                    } else {
                        liveActivity.showEpg(null);
                    }
                    liveActivity.channelName = liveActivity.currentChannel.getName();
                    liveActivity.channelNameView.setText(liveActivity.channelName);
                    liveActivity.updateFavoriteIcon(liveActivity.currentChannel.is_favorite());
                    liveActivity.playChannel(liveActivity.channelPosition);
                } else if (intent.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    liveActivity.groups = liveActivity.prefs.getLiveCategories();
                    GroupAdapter groupAdapter2 = liveActivity.groupAdapter;
                    groupAdapter2.groups = liveActivity.groups;
                    groupAdapter2.notifyDataSetChanged();
                    liveActivity.groupList.requestFocus();
                }
                // This runs after either branch and for any other is_changed value, because it
                // sits outside both tests.
                liveActivity.showChannelInfo(liveActivity.currentChannel);
                liveActivity.setGroupsVisible(false);
                liveActivity.channelList.requestFocus();
                liveActivity.channelList.setSelectedPosition(liveActivity.channelPosition);
            }
        }
    }

    @Override
    public final void onFavoritesUpdated() { onReload(); }

    public final void onReload() {
        // Only the group whose id is "resume_id" has its channel list refreshed, scrolled to the
        // top and its position reset to 0. Any other group only redraws group row 0.
        if (activity.groups.get(activity.groupPosition).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelAdapter.notifyItemInserted(0);
            activity.channelList.scrollToPosition(0);
            activity.channelList.setSelectedPosition(0);
            activity.channelPosition = 0;
        } else {
            activity.groupAdapter.notifyItemChanged(0);
        }
    }
}
