package app.callbacks;

import app.dialogs.SearchFragment;
import helper.ReloadListener;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;

/**
 * LiveChannelMobileActivity: the channel picked in the in-screen search dialog, and the
 * done-callback of the recent-channel write in playChannel.
 */
public final class LiveMobileChannelSelectCallback implements SearchFragment.ChannelSelectListener, ReloadListener {
    public final LiveChannelMobileActivity activity;

    public LiveMobileChannelSelectCallback(LiveChannelMobileActivity liveChannelMobileActivity) {
        this.activity = liveChannelMobileActivity;
    }

    /**
     * The dialog searched the open category and asked for the PIN already where it had to, so the
     * channel plays at its place in the list (PIN action 2's job).
     */
    @Override
    public final void onChannelSelected(EPGChannel channel) {
        for (int i = 0; i < activity.channels.size(); i++) {
            if (activity.channels.get(i).getName().equals(channel.getName())) {
                activity.channelPosition = i;
                break;
            }
        }
        LiveMobileResultCallback.play(activity, channel, activity.channelPosition);
        if (activity.isFullScreen) {
            activity.lyControl.setVisibility(android.view.View.VISIBLE);
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            activity.startHideControlsTimer();
        }
    }

    /** In the recent ("resume") category the channel just played moves to the top of the list. */
    @Override
    public final void onFavoritesUpdated() {
        if (((CategoryModel) activity.categories.get(activity.categoryPosition)).getId().equalsIgnoreCase("resume_id")) {
            activity.channelPosition = 0;
            activity.channelAdapter.setItems(activity.channels, 0);
            activity.recyclerChannel.scrollToPosition(0);
        }
    }
}
