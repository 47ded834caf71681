package app.callbacks;

import app.dialogs.SearchFragment;
import helper.ReloadListener;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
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

    @Override
    public final void onChannelSelected(EPGChannel channel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onFavoritesUpdated() {
        throw new UnsupportedOperationException();
    }
}
