package com.milerix.player.activities;

import android.view.View;

import adapters.ChannelAdapter;
import adapters.GroupAdapter;
import app.dialogs.AddGroupFragment;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;

import java.util.List;

/**
 * Custom channel groups: add, rename and delete groups and pick their channels. groupNames starts
 * with the add-group and favourite labels; the result is OK with is_changed "add_group".
 */
public class AddGroupActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore preferenceHelper;
    public WordModels words;
    public List<String> groupNames;
    public List<CategoryModel> categories;
    public String currentGroup;
    public int currentPosition;
    public GroupAdapter groupAdapter;
    public LiveVerticalGridView groupGridView;
    public ChannelAdapter channelAdapter;
    public View channelLayout;
    public View searchBox;
    public AddGroupFragment addGroupDialog;

    public void showEditor(boolean isEdit, String name) {
        throw new UnsupportedOperationException();
    }

    public void saveGroup(String name, int index) {
        throw new UnsupportedOperationException();
    }
}
