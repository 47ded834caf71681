package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import adapters.ChannelCallback;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

import helper.ChannelRepository;

/**
 * LiveChannelMobileActivity: the result of the search and catch-up screens it opens, and the row
 * callback of its channel list.
 */
public final class LiveMobileResultCallback implements ActivityResultCallback<ActivityResult>, ChannelCallback {
    public final LiveChannelMobileActivity activity;

    public LiveMobileResultCallback(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    /**
     * Both screens are opened with the player released. A channel picked in SearchActivity
     * ("from_search") was saved as the category and channel positions: that category is reloaded
     * and the channel plays (a locked or adult one after the PIN). Any other return plays the
     * channel that was playing.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null && "from_search".equals(data.getStringExtra("is_changed"))) {
            activity.categoryPosition = Math.min(activity.settings.getCategoryPosition(), activity.categories.size() - 1);
            activity.groupName = ((CategoryModel) activity.categories.get(activity.categoryPosition)).getName();
            activity.channels = ChannelRepository.getInstance().getChannels((CategoryModel) activity.categories.get(activity.categoryPosition), "", activity.settings.isM3uPlaylist(), activity.settings.getSortType());
            activity.channelPosition = activity.settings.getChannelPosition();
            if (activity.channelPosition >= activity.channels.size()) {
                activity.channelPosition = 0;
            }
            activity.channelAdapter.setItems(activity.channels, activity.channelPosition);
            if (activity.channels.size() > 0) {
                EPGChannel channel = activity.channels.get(activity.channelPosition);
                // The search screen asks for no PIN: a locked or adult channel asks here (action 2).
                String categoryId = ((CategoryModel) activity.categories.get(activity.categoryPosition)).getId();
                if ((channel.is_locked() && !categoryId.equalsIgnoreCase("lock_id")) || activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name())) {
                    activity.showLockDialog(channel, activity.channelPosition, 2);
                } else {
                    play(activity, channel, activity.channelPosition);
                }
            }
        } else if (activity.selectedChannel != null && activity.player == null) {
            activity.initializePlayer(activity.streamUrl);
        }
    }

    /**
     * A tapped row. The channel playing goes full screen; a locked channel (outside the locked
     * category) or an adult one under "all" asks for the PIN first (action 0); any other plays.
     */
    @Override
    public final void onChannelChanged(Object item, Object position, Object clicked, Object lastFavorite) {
        EPGChannel channel = (EPGChannel) item;
        int index = (Integer) position;
        if (!(Boolean) clicked) {
            return;
        }
        String categoryId = ((CategoryModel) activity.categories.get(activity.categoryPosition)).getId();
        boolean adult = activity.isAdultChannel(channel.getCategory_id(), channel.getCategory_name());
        if (activity.selectedChannel != null && channel.getName().equals(activity.selectedChannel.getName()) && activity.player != null) {
            activity.isFullScreen = true;
            activity.updateFullScreenLayout();
        } else if ((categoryId.equalsIgnoreCase("all_id") && adult) || (!adult && !categoryId.equalsIgnoreCase("lock_id") && channel.is_locked())) {
            activity.showLockDialog(channel, index, 0);
        } else {
            play(activity, channel, index);
        }
    }

    /** What PIN action 0 does once the PIN is right: plays the channel and shows its EPG and info. */
    public static void play(LiveChannelMobileActivity activity, EPGChannel channel, int index) {
        activity.channelPosition = index;
        activity.playChannel(channel);
        activity.handler.removeCallbacks(activity.epgRunnable);
        if (!activity.settings.isM3uPlaylist()) {
            activity.startEpgUpdate(channel.getStream_id());
        } else {
            activity.updateEpgList(null);
        }
        activity.txtName.setText(activity.channelName);
        activity.channelAdapter.setSelectedPosition(index);
        activity.recyclerChannel.scrollToPosition(index);
        activity.setChannelInfo(index);
    }
}
