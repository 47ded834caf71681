package com.milerix.player.activities.mobile;

import android.view.View;

import adapters.MovieAdapter;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.models.WordModels;

/**
 * Phone movie player (extras name, stream_id, description and category_name).
 */
public class MovieMobilePlayer extends BaseActivity {
    public SettingsStore settings;
    public WordModels labels;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public View controlsLayout;
    public MovieAdapter adapter;

    public void scheduleHideControls() {
        throw new UnsupportedOperationException();
    }
}
