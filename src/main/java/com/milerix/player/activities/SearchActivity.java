package com.milerix.player.activities;

import app.utils.SettingsStore;
import base.BaseActivity;

/**
 * Search over channels (extra is_live true) or movies and series. With returnResult set, a picked
 * channel finishes with RESULT_OK and is_changed "from_search".
 */
public class SearchActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public boolean returnResult;
}
