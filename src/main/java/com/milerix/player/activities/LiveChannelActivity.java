package com.milerix.player.activities;

import android.os.Handler;
import android.widget.TextView;

import adapters.ChannelAdapter;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.view.LiveVerticalGridView;

import io.realm.u0_2;

import java.util.List;

/**
 * TV channel screen of one category (settings' category position). Reads the extra is_full; a
 * windowed preview turns full screen on a click of the playing channel.
 */
public class LiveChannelActivity extends BaseActivity {
    public SettingsStore settings;
    public List<CategoryModel> categories;
    public int categoryPosition;
    public u0_2<EPGChannel> channels;
    public int channelPosition;
    public int focusedPosition;
    public boolean isFullScreen;
    public EPGChannel currentChannel;
    public String channelName;
    public String playingStreamId;
    public ChannelAdapter channelAdapter;
    public LiveVerticalGridView channelList;
    public TextView channelNameText;
    public Handler handler;
    public Runnable epgRunnable;

    public void showFullScreen() {
        throw new UnsupportedOperationException();
    }

    public void showMenu(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public void loadEpg(String streamId) {
        throw new UnsupportedOperationException();
    }

    public void updateEpg(List<CatchUpEpg> epgList) {
        throw new UnsupportedOperationException();
    }

    public void updateFavoriteIcon(boolean isFavorite) {
        throw new UnsupportedOperationException();
    }

    public void selectChannel(int position) {
        throw new UnsupportedOperationException();
    }

    public void playChannel(EPGChannel channel) {
        throw new UnsupportedOperationException();
    }

    public boolean isAdultCategory(String categoryId, String categoryName) {
        throw new UnsupportedOperationException();
    }

    public void showLockDialog(EPGChannel channel, int position, int action) {
        throw new UnsupportedOperationException();
    }

    public void toggleFavorite(EPGChannel channel, int position) {
        throw new UnsupportedOperationException();
    }
}
