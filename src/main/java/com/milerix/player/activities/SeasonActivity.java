package com.milerix.player.activities;

import base.BaseActivity;

/**
 * Seasons and episodes of one series (extras series_name and series_id).
 */
public class SeasonActivity extends BaseActivity {
    public static void onSeasonResponse(SeasonActivity activity, String response) {
        throw new UnsupportedOperationException();
    }
}
