package com.milerix.player.activities;

import adapters.MovieAdapter;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CastModel;
import com.milerix.player.models.MovieInfoResponse;

import java.util.List;

/**
 * Movie details (extras name, stream_id and category_name, all Strings) with its cast.
 */
public class MovieInfoActivity extends BaseActivity {
    public SettingsStore settings;
    public MovieInfoResponse movieInfo;
    public MovieAdapter adapter;

    public static void showCast(MovieInfoActivity activity, List<CastModel> cast) {
        throw new UnsupportedOperationException();
    }

    public static void loadMovieInfo(MovieInfoActivity activity) {
        throw new UnsupportedOperationException();
    }

    public void showError() {
        throw new UnsupportedOperationException();
    }
}
