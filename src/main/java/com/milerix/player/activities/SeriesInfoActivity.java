/*
 * Builds a series' detail page from its intent extras, the stored Realm record and, for provider
 * playlists, one series info reply. onCreate fills the name and category, sets the favourite label
 * from the stored mark, and sets up two horizontal rows, first-season episodes and the stored
 * favourites, before any network call. The one reply is handed in turn to infoCallback, showInfo
 * and showEpisodes; for an M3U playlist no request is made and the plot shows the no-information
 * text. The favorite field is the page's copy of the mark: each toggle flips it, writes it by name
 * through ChannelRepository and relabels the button.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adapters.SeriesAdapter;
import app.adapters.EpisodeAdapter;
import app.callbacks.SeriesInfoCallback;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import network.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Series details (extras series_id, name and category_name): the provider's series info (backdrop
 * through SeriesInfoCallback, facts and plot), the play button that opens the seasons
 * (SeasonActivity), the favourite button, a row of the first season's episodes (a click plays one as
 * on the season screen) and a row of the favourite series (a click opens that series' info, a long
 * click removes it as favourite).
 */
public class SeriesInfoActivity extends BaseActivity implements View.OnClickListener, SeriesAdapter.Listener {
    public SettingsStore settings;
    public WordModels words;
    public String backdropPath = "";
    public ImageView backdropView;
    public EpisodeAdapter adapter;
    public SeriesAdapter favouriteAdapter;
    /**
     * One instance handles the info reply and is also the completion callback of every favourite
     * write from this page.
     */
    public SeriesInfoCallback infoCallback;
    public String seriesId, name, categoryName;
    /**
     * The page's copy of the current series' favourite mark; showFavorite labels the button from
     * it.
     */
    public boolean favorite;
    public TextView nameText, categoryText, infoText, plotText, favoriteButton;
    public View playButton;
    public RecyclerView episodeList, favouriteList;
    /** The first season's episodes of the series info reply. */
    public List<EpisodeModel> firstSeason = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_info);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        seriesId = getIntent().getStringExtra("series_id");
        name = getIntent().getStringExtra("name");
        categoryName = getIntent().getStringExtra("category_name");
        backdropView = findViewById(R.id.image_backdrop);
        nameText = findViewById(R.id.txt_name);
        categoryText = findViewById(R.id.txt_category);
        infoText = findViewById(R.id.txt_info);
        plotText = findViewById(R.id.txt_plot);
        playButton = findViewById(R.id.btn_play);
        favoriteButton = findViewById(R.id.btn_favorite);
        nameText.setText(name);
        categoryText.setText(categoryName);
        // Found here by series_id, while the favourite writes below go by name.
        SeriesModel series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();
        favorite = series != null && series.is_favorite();
        showFavorite();
        playButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        playButton.requestFocus();
        infoCallback = new SeriesInfoCallback(this);
        episodeList = findViewById(R.id.recycler_episodes);
        // The clicked index arrives as an Integer to unbox; the lambda returns null because its
        // callback type needs a return value.
        adapter = new EpisodeAdapter(this, new ArrayList<>(), 0, -1, (episode, index) -> {
            play((Integer) index);
            return null;
        });
        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(adapter);
        favouriteList = findViewById(R.id.recycler_series);
        // The favourites row is filled once here from the repository's current favourites.
        favouriteAdapter = new SeriesAdapter(this, ChannelRepository.getInstance().getFavourites(), false);
        favouriteAdapter.listener = this;
        favouriteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        favouriteList.setAdapter(favouriteAdapter);
        // An M3U playlist has no provider account to ask.
        if (settings.isM3uPlaylist()) {
            plotText.setText(words.getNo_information());
            return;
        }
        // Uses the season screen's address builder; the same reply string feeds all three handlers
        // below, infoCallback first.
        JsonRequestTask.queue(this).add(new StringRequest(SeasonActivity.seriesInfoUrl(settings, seriesId), response -> {
            infoCallback.onResponse(response);
            showInfo(response);
            showEpisodes(response);
        }, error -> plotText.setText(words.getNo_information())));
    }

    /** The facts and plot of the series info reply. */
    public void showInfo(String response) {
        try {
            JSONObject info = new JSONObject(response).getJSONObject("info");
            StringBuilder facts = new StringBuilder();
            // optString gives "" for a missing key, and empty values are skipped: genre "Drama",
            // no release date and rating "7.5" make "Drama | 7.5".
            for (String key : new String[] {"genre", "releaseDate", "rating"}) {
                String value = info.optString(key);
                if (!value.isEmpty()) {
                    facts.append(facts.length() == 0 ? "" : " | ").append(value);
                }
            }
            infoText.setText(facts);
            plotText.setText(info.optString("plot"));
        } catch (JSONException e) {
            plotText.setText(words.getNo_information());
        }
    }

    /**
     * Stores the lowest-numbered season's episodes of the reply (ChannelRepository.saveEpisodes);
     * ListenerDispatcher 14 then fills the episode row from the store.
     */
    public void showEpisodes(String response) {
        try {
            JSONObject episodes = new JSONObject(response).getJSONObject("episodes");
            String first = null;
            for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
                String number = keys.next();
                // Keeps the numerically lowest key, in whatever order the keys come: "2", "10",
                // "1" give "1".
                if (first == null || Integer.parseInt(number) < Integer.parseInt(first)) {
                    first = number;
                }
            }
            // An empty episodes object stores nothing and the episode row stays empty.
            if (first == null) {
                return;
            }
            firstSeason = new Gson().fromJson(episodes.getJSONArray(first).toString(), new TypeToken<ArrayList<EpisodeModel>>() {}.getType());
        } catch (JSONException e) {
            // A malformed reply stores nothing and firstSeason keeps its earlier value.
            return;
        }
        // The row is filled only through this callback, after the save.
        ChannelRepository.getInstance().saveEpisodes(firstSeason, new ListenerDispatcher(this, 14));
    }

    /** Plays an episode of the first season as the season screen does (season_pos 0). */
    public void play(int episodePosition) {
        // Index 0 matches the lowest season, which is also position 0 in the season screen's
        // numerically sorted list.
        Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? SeriesPlayerActivity.class : SeriesMobilePlayer.class);
        intent.putExtra("name", name);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("season_pos", 0);
        intent.putExtra("episode_pos", episodePosition);
        // The first season is stored again before the player starts, as another screen may have
        // stored a different season since.
        ChannelRepository.getInstance().saveEpisodes(firstSeason, () -> startActivity(intent));
    }

    /** A favourite series: its own info screen, with the extras the series screen sends. */
    @Override
    public void onItemClick(SeriesModel series) {
        // Opens a new info page on top of this one rather than reloading this one.
        Intent intent = new Intent(this, SeriesInfoActivity.class);
        intent.putExtra("series_id", series.getSeries_id());
        intent.putExtra("name", series.getName());
        // M3U series carry their own category name; provider series are looked up by id in
        // LTVApp.seriesCategories.
        intent.putExtra("category_name", settings.isM3uPlaylist() ? series.getCategory_name() : categoryName(series.getCategory_id()));
        startActivity(intent);
    }

    @Override
    public void onFavoriteRemove(SeriesModel series, int position) {
        setRowFavorite(series, false);
    }

    @Override
    public void onFavoriteAdd(SeriesModel series, int position) {
        setRowFavorite(series, true);
    }

    @Override
    public void onPositionChanged(int position) {
    }

    /** Writes a row series' favourite mark; infoCallback then reloads the favourites row. */
    public void setRowFavorite(SeriesModel series, boolean favorite) {
        ChannelRepository.getInstance().setFavorite(series.getName(), favorite, infoCallback);
        // Names are compared exactly; when the row series is this page's series, the button
        // follows the change.
        if (series.getName().equals(name)) {
            this.favorite = favorite;
            showFavorite();
        }
    }

    /**
     * Case-insensitive match on id; a null id matches nothing and gives the fallback name.
     */
    private static String categoryName(String categoryId) {
        for (CategoryModel category : LTVApp.seriesCategories) {
            if (category.getId().equalsIgnoreCase(categoryId)) {
                return category.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two buttons found in onCreate.
        if (view == playButton) {
            Intent intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("series_name", name);
            intent.putExtra("series_id", seriesId);
            startActivity(intent);
        } else if (view == favoriteButton) {
            // The mark is flipped before the write, so the write and the new label both use the
            // new value.
            favorite = !favorite;
            ChannelRepository.getInstance().setFavorite(name, favorite, infoCallback);
            showFavorite();
        }
    }

    public void showFavorite() {
        // The label names the action, so a favourite shows the remove text.
        favoriteButton.setText(favorite ? words.getRemove_favorites() : words.getAdd_to_favorite());
    }
}
