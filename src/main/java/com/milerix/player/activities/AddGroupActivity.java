package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapters.ChannelAdapter;
import adapters.GroupAdapter;
import app.dialogs.AddGroupFragment;
import app.listeners.ListenerDispatcher;
import app.ui.listeners.MultiClickListener;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;
import handlers.GroupNameHandler;
import helper.ChannelRepository;
import utils.DeviceUtils;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom channel groups: add, rename and delete groups and pick their channels. groupNames starts
 * with the add-group and favourite labels; the result is OK with is_changed "add_group". The group
 * list reports to ListenerDispatcher kind 5, the add-channel box to MultiClickListener kind 4.
 */
public class AddGroupActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public WordModels words;
    public List<String> groupNames;
    public List<CategoryModel> categories;
    public String currentGroup;
    public int currentPosition;
    public GroupAdapter groupAdapter;
    public LiveVerticalGridView groupGridView;
    public ChannelAdapter channelAdapter;
    public View channelLayout;
    public View addChannelsButton;
    public AddGroupFragment addGroupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        DeviceUtils.applyWindowSettings(this);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        ((TextView) findViewById(R.id.txt_title)).setText(words.getStr_my_group());
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackPressed());
        groupNames = new ArrayList<>(settings.getCustomGroups());
        groupNames.add(0, words.getAdd_group());
        groupNames.add(1, words.getFavorite());
        categories = settings.getCategories();
        currentPosition = DEFAULT_INDEX;
        groupGridView = findViewById(R.id.group_list);
        groupGridView.setNumColumns(1);
        groupAdapter = new GroupAdapter(groupNames, currentPosition, new ListenerDispatcher(this, 5));
        groupGridView.setAdapter(groupAdapter);
        channelLayout = findViewById(R.id.channel_layout);
        addChannelsButton = findViewById(R.id.txt_search);
        ((TextView) addChannelsButton).setText(words.getSearch());
        addChannelsButton.setOnClickListener(new MultiClickListener(this, 4));
        LiveVerticalGridView channelList = findViewById(R.id.channel_list);
        channelList.setNumColumns(1);
        channelAdapter = new ChannelAdapter(this, ChannelRepository.getInstance().getChannelsByNames(new ArrayList<>(), ""), -1, null);
        channelList.setAdapter(channelAdapter);
    }

    /** The group-name dialog: empty to add a group, or holding name to rename the current one. */
    public void showEditor(boolean isEdit, String name) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag("fragment_add_group");
        if (existing != null) {
            getSupportFragmentManager().beginTransaction().remove(existing).commitNow();
        }
        addGroupDialog = new AddGroupFragment();
        addGroupDialog.editMode = isEdit;
        addGroupDialog.groupName = name;
        addGroupDialog.listener = new GroupNameHandler(this, isEdit);
        addGroupDialog.show(getSupportFragmentManager(), "fragment_add_group");
    }

    /**
     * Makes the group at index current and lists its channels: the favourites for index 1, the
     * picked channels for a custom group, none for the add-group entry.
     */
    public void showGroupChannels(String name, int index) {
        currentGroup = name;
        List<EPGChannel> channels;
        if (index == 0) {
            channels = new ArrayList<>();
        } else if (index == 1) {
            channels = ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.FAVORITE_ID, name),
                    "", settings.isM3uPlaylist(), ChannelRepository.SORT_DEFAULT);
        } else {
            channels = ChannelRepository.getInstance().getChannelsByNames(settings.getGroupChannelNames(name), "");
        }
        channelAdapter.setItems(channels);
        channelLayout.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    /** Leaving returns OK with is_changed "add_group", so the live screens reload their groups. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_changed", "add_group");
        setResult(RESULT_OK, intent);
        finish();
    }
}
