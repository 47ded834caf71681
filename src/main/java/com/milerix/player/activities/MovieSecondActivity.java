package com.milerix.player.activities;

import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.WordModels;

/**
 * Movies of one category (extra category_pos, an index in the full category list).
 */
public class MovieSecondActivity extends BaseActivity {
    public SettingsStore prefs;
    public WordModels wordModel;

    public String getCategoryName(String categoryId) {
        throw new UnsupportedOperationException();
    }
}
