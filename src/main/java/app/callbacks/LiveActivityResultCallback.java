package app.callbacks;

import android.content.Intent;

import app.adapters.GroupAdapter;
import app.data.ChannelRepository;
import app.data.ReloadListener;

import com.milerix.player.activities.LiveActivity;

import java.util.Objects;

public final class LiveActivityResultCallback implements ReloadListener, androidx.activity.result.b_2 {
    public final LiveActivity activity;

    public LiveActivityResultCallback(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    /**
     * Acts only when k is -1, the value of Activity.RESULT_OK, and l is non-null.
     */
    @Override
    public final void a(Object obj) {
        LiveActivity liveActivity = activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        Objects.requireNonNull(liveActivity);
        if (result.k == -1) {
            Intent intent = result.l;
            if (intent != null) {
                // is_changed must be present. getStringExtra returns null when the extra is
                // missing, and equalsIgnoreCase would then throw.
                if (intent.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    liveActivity.fromSearch = true;
                    liveActivity.reloadGroups();
                    // Restores the saved group and channel after reloading the groups.
                    liveActivity.groupPosition = liveActivity.prefs.getSavedGroupPosition();
                    liveActivity.channelPosition = liveActivity.prefs.getSavedChannelPosition();
                    liveActivity.channels = ChannelRepository.getInstance().getChannels(liveActivity.groups.get(liveActivity.groupPosition), "", liveActivity.prefs.isM3uPlaylist(), liveActivity.prefs.getLiveOrder());
                    // Falls back to channel 0 when the saved index is past the end: saved 12 with
                    // 10 channels gives 0.
                    if (liveActivity.channelPosition > liveActivity.channels.size() - 1) {
                        liveActivity.channelPosition = 0;
                    }
                    liveActivity.channelAdapter.setChannels(liveActivity.channels, liveActivity.channelPosition);
                    // channels must hold at least one entry here, since index 0 is read even after
                    // the fallback.
                    liveActivity.currentChannel = liveActivity.channels.get(liveActivity.channelPosition);
                    liveActivity.groupList.setSelectedPosition(liveActivity.groupPosition);
                    liveActivity.groupList.e0(liveActivity.groupPosition);
                    GroupAdapter groupAdapter = liveActivity.groupAdapter;
                    int groupPosition = liveActivity.groupPosition;
                    // Both the old and the new rows are refreshed, so the highlight moves from one
                    // to the other.
                    int previousPosition = groupAdapter.selectedPosition;
                    groupAdapter.selectedPosition = groupPosition;
                    groupAdapter.e(previousPosition);
                    groupAdapter.e(groupAdapter.selectedPosition);
                    if (!liveActivity.prefs.isM3uPlaylist()) {
                        // A pending EPG refresh is removed before the new channel's guide loads.
                        liveActivity.handler.removeCallbacks(liveActivity.epgRunnable);
                        liveActivity.loadEpgById(liveActivity.currentChannel.getStream_id());
                    } else {
                        liveActivity.showEpg(null);
                    }
                    liveActivity.channelName = liveActivity.currentChannel.getName();
                    liveActivity.channelNameView.setText(liveActivity.channelName);
                    liveActivity.showFavoriteState(liveActivity.currentChannel.is_favorite());
                    liveActivity.playChannel(liveActivity.channelPosition);
                } else if (intent.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    liveActivity.groups = liveActivity.prefs.getLiveCategories();
                    GroupAdapter groupAdapter2 = liveActivity.groupAdapter;
                    groupAdapter2.groups = liveActivity.groups;
                    groupAdapter2.d();
                    liveActivity.groupList.requestFocus();
                }
                // These steps run for every is_changed value and leave the channel list focused at
                // channelPosition.
                liveActivity.showChannelInfo(liveActivity.currentChannel);
                liveActivity.setGroupsVisible(false);
                liveActivity.channelList.requestFocus();
                liveActivity.channelList.setSelectedPosition(liveActivity.channelPosition);
            }
        }
    }

    /**
     * In the resume group the whole channel list is redrawn and moved to the top. Elsewhere only
     * group row 0 is refreshed.
     */
    @Override
    public final void onReload() {
        if (activity.groups.get(activity.groupPosition).getId().equalsIgnoreCase("resume_id")) {
            activity.channelAdapter.d();
            activity.channelAdapter.k(0);
            activity.channelList.e0(0);
            activity.channelList.setSelectedPosition(0);
            activity.channelPosition = 0;
        } else {
            activity.groupAdapter.e(0);
        }
    }
}
