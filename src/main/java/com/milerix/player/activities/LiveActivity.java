package com.milerix.player.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import adapters.ChannelAdapter;
import app.adapters.GroupAdapter;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;

import io.realm.u0_2;

import java.util.List;

/**
 * TV live screen: group list, channel list, info bar and player. Reads the extra is_full. Group
 * indices 5 up to 5 + the custom group count are the user's groups.
 */
public class LiveActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore prefs;
    public WordModels wordModel;
    public boolean fromSearch;
    public boolean busy;
    public List<CategoryModel> groups;
    public int groupPosition;
    public int focusedGroupPosition;
    public String groupTitle;
    public u0_2<EPGChannel> channels;
    public int channelPosition;
    public int pendingPosition;
    public EPGChannel currentChannel;
    public String channelName;
    public String streamId;
    public String playingStreamId;
    public LiveVerticalGridView groupList;
    public LiveVerticalGridView channelList;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public TextView channelNameView;
    public View infoBar;
    public EditText searchInput;
    public Handler handler;
    public Runnable epgRunnable;
    public Runnable hideInfoRunnable;
    public ActivityResultLauncher<Intent> addGroupLauncher;

    public void reloadGroups() {
        throw new UnsupportedOperationException();
    }

    public void loadEpg(String streamId) {
        throw new UnsupportedOperationException();
    }

    public void showEpg(List<CatchUpEpg> epgList) {
        throw new UnsupportedOperationException();
    }

    public void updateFavoriteIcon(boolean isFavorite) {
        throw new UnsupportedOperationException();
    }

    public void playChannel(int position) {
        throw new UnsupportedOperationException();
    }

    public void playChannel(EPGChannel channel) {
        throw new UnsupportedOperationException();
    }

    public void playCurrent() {
        throw new UnsupportedOperationException();
    }

    public void showChannelInfo(EPGChannel channel) {
        throw new UnsupportedOperationException();
    }

    public void setGroupsVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public void hideKeyboard() {
        throw new UnsupportedOperationException();
    }

    public void scheduleHideInfo() {
        throw new UnsupportedOperationException();
    }

    public void saveResumePosition() {
        throw new UnsupportedOperationException();
    }

    public void openProtectedGroup(int position) {
        throw new UnsupportedOperationException();
    }

    public boolean matchesGroup(String categoryId, String categoryName) {
        throw new UnsupportedOperationException();
    }

    public void confirmChannel(EPGChannel channel, int position, int action) {
        throw new UnsupportedOperationException();
    }

    public void setFavorite(EPGChannel channel, int position) {
        throw new UnsupportedOperationException();
    }

    public void highlight(int position) {
        throw new UnsupportedOperationException();
    }

    // Other names callers of the first commit use for the methods above.
    public void loadEpgById(String streamId) { loadEpg(streamId); }
    public void clearChannelInfo(List<CatchUpEpg> epgList) { showEpg(epgList); }
    public void showFavoriteState(boolean isFavorite) { updateFavoriteIcon(isFavorite); }
}
