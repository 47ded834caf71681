/*
 * Lists the series of one category in a grid and queries the repository again whenever the sort
 * order or search text changes. onCreate resolves the category from the category_pos extra against
 * LTVApp.seriesCategories and reads the stored order. It then fills the grid and wires the top
 * bar, sort spinner and search box through the static helpers of MovieSecondActivity. category,
 * seriesOrder and the playlist type are what every query in showSeries reads. A tapped series goes
 * to its seasons or its info screen, and favourite changes go to ChannelRepository with a
 * FavoriteCallback.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import adapters.SeriesAdapter;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.CustomSpinner;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import favorite.FavoriteCallback;

import helper.ChannelRepository;

import io.realm.RealmResults;

import utils.DeviceUtils;

/**
 * Series of one category (extra category_pos, an index in the full category list), opened from the
 * category screen. Grid, sort, search, favourites and the top bar work as on MovieSecondActivity; a
 * series opens its seasons in the resume category and its info screen elsewhere, as on the series
 * screen.
 */
public class SeriesSecondActivity extends BaseActivity implements View.OnClickListener, SeriesAdapter.Listener {
    public SettingsStore prefs;
    public WordModels wordModel;
    public int seriesOrder;
    public CategoryModel category;
    public RealmResults<SeriesModel> seriesList;
    public SeriesAdapter seriesAdapter;
    public LiveVerticalGridView seriesGrid;
    public TextView categoryText;
    public EditText searchInput;
    public CustomSpinner sortSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_second);
        DeviceUtils.applyWindowSettings(this);
        prefs = new SettingsStore(this);
        wordModel = AppHelper.getWordModels(this);
        // category_pos is an index into the full series category list; without the extra the first
        // category (index 0) opens.
        category = LTVApp.seriesCategories.get(getIntent().getIntExtra("category_pos", 0));
        // The order is kept under "series_order" and falls back to ChannelRepository.SORT_ADDED
        // when it was never stored.
        seriesOrder = prefs.preferences.getInt("series_order", ChannelRepository.SORT_ADDED);
        seriesList = ChannelRepository.getInstance().getSeries(category, "", prefs.isM3uPlaylist(), seriesOrder);
        MovieSecondActivity.setUpTopBar(this, wordModel);
        categoryText = findViewById(R.id.txt_category);
        // The count comes from this first, unfiltered query; showSeries never rewrites this text,
        // so searches leave it unchanged.
        categoryText.setText(category.getName() + "(" + seriesList.size() + ")");
        seriesGrid = findViewById(R.id.recycler_series);
        MovieSecondActivity.setUpGrid(seriesGrid);
        seriesAdapter = new SeriesAdapter(this, seriesList, false);
        seriesAdapter.listener = this;
        seriesGrid.setAdapter(seriesAdapter);

        sortSpinner = findViewById(R.id.sort_spinner);
        searchInput = findViewById(R.id.et_search);
        // The first callback gets the spinner position, used as the order value itself; it is
        // saved before reloading with an empty query, so the next visit opens with that order. The
        // second callback passes the search text to showSeries.
        MovieSecondActivity.setUpSortAndSearch(sortSpinner, searchInput, wordModel, seriesOrder, position -> {
            seriesOrder = position;
            prefs.preferences.edit().putInt("series_order", position).apply();
            showSeries("");
        }, this::showSeries);
        seriesGrid.requestFocus();
    }

    /**
     * Each call replaces the adapter's items and scrolls back to the top, so the grid starts at
     * the first result of the new query.
     */
    private void showSeries(String query) {
        seriesList = ChannelRepository.getInstance().getSeries(category, query, prefs.isM3uPlaylist(), seriesOrder);
        seriesAdapter.setItems(seriesList);
        seriesGrid.scrollToPosition(0);
    }

    @Override
    public void onItemClick(SeriesModel series) {
        Intent intent;
        // Compared case-insensitively: in the resume category a series opens its seasons directly,
        // given its name and id; in any other category its info screen opens.
        if (ChannelRepository.RESUME_ID.equalsIgnoreCase(category.getId())) {
            intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("series_name", series.getName());
            intent.putExtra("series_id", series.getSeries_id());
        } else {
            intent = new Intent(this, SeriesInfoActivity.class);
            intent.putExtra("series_id", series.getSeries_id());
            intent.putExtra("name", series.getName());
            // An M3U series carries its own category name; otherwise the name is looked up from
            // the category id.
            intent.putExtra("category_name", prefs.isM3uPlaylist() ? series.getCategory_name() : categoryName(series.getCategory_id()));
        }
        startActivity(intent);
    }

    /**
     * Scans the series categories for a case-insensitive id match and returns the first one found;
     * an id that matches none gives the fixed "UnNamed Category".
     */
    private static String categoryName(String categoryId) {
        for (CategoryModel model : LTVApp.seriesCategories) {
            if (categoryId.equalsIgnoreCase(model.getId())) {
                return model.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public void onFavoriteAdd(SeriesModel series, int position) {
        ChannelRepository.getInstance().setFavorite(series.getName(), true, new FavoriteCallback(this, position, 2));
    }

    @Override
    public void onFavoriteRemove(SeriesModel series, int position) {
        ChannelRepository.getInstance().setFavorite(series.getName(), false, new FavoriteCallback(this, position, 6));
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen's own views is handed to the shared top bar handler.
        MovieSecondActivity.onTopBarClick(this, v);
    }
}
