package com.milerix.player.activities.mobile;

import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import adapters.LiveChannelAdapter;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;

import io.realm.u0_2;

import java.util.List;

/**
 * Phone live screen: group list, channel list and player. Reads the extra is_full. Group index 0
 * opens AddGroupActivity; indices 5 up to 5 + the custom group count are the user's groups.
 */
public class LiveMobileActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore groupStore;
    public WordModels words;
    public List<CategoryModel> categories;
    public int selectedGroup;
    public String groupTitle;
    public u0_2<EPGChannel> channelList;
    public int channelPosition;
    public Object resumeModel;
    public LiveChannelAdapter channelAdapter;
    public RecyclerView channelGrid;
    public ChannelLoader channelLoader;
    public EditText searchInput;
    public ActivityResultLauncher<Intent> launcher;

    public void onGroupSelected(int position) {
        throw new UnsupportedOperationException();
    }

    public void saveResume() {
        throw new UnsupportedOperationException();
    }

    public void stopPlayback() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reloads the channels of the current group and selects the given position.
     */
    public interface ChannelLoader {
        void load(int position);
    }
}
