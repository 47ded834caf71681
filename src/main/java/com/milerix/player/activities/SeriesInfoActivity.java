package com.milerix.player.activities;

import android.widget.ImageView;

import adapters.SeriesAdapter;
import app.adapters.EpisodeAdapter;
import base.BaseActivity;

/**
 * Series details (extras series_id, name and category_name) with its episodes.
 */
public class SeriesInfoActivity extends BaseActivity {
    public String backdropPath;
    public ImageView backdropView;
    public EpisodeAdapter adapter;
    public SeriesAdapter favouriteAdapter;
}
