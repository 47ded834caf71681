package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;

import adapters.SeriesAdapter;
import app.adapters.EpisodeAdapter;
import app.callbacks.SeriesInfoCallback;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import network.JsonRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Series details (extras series_id, name and category_name): the provider's series info (backdrop
 * through SeriesInfoCallback, facts and plot), the play button that opens the seasons
 * (SeasonActivity) and the favourite button.
 */
public class SeriesInfoActivity extends BaseActivity implements View.OnClickListener {
    public SettingsStore settings;
    public WordModels words;
    public String backdropPath = "";
    public ImageView backdropView;
    public EpisodeAdapter adapter;
    public SeriesAdapter favouriteAdapter;
    public SeriesInfoCallback infoCallback;
    public String seriesId, name, categoryName;
    public boolean favorite;
    public TextView nameText, categoryText, infoText, plotText, favoriteButton;
    public View playButton;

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
        SeriesModel series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("series_id", seriesId).findFirst();
        favorite = series != null && series.is_favorite();
        showFavorite();
        playButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        playButton.requestFocus();
        infoCallback = new SeriesInfoCallback(this);
        // An M3U playlist has no provider account to ask.
        if (settings.isM3u()) {
            plotText.setText(words.getNo_information());
            return;
        }
        JsonRequestTask.queue(this).add(new StringRequest(SeasonActivity.seriesInfoUrl(settings, seriesId), response -> {
            infoCallback.onResponse(response);
            showInfo(response);
        }, error -> plotText.setText(words.getNo_information())));
    }

    /** The facts and plot of the series info reply. */
    public void showInfo(String response) {
        try {
            JSONObject info = new JSONObject(response).getJSONObject("info");
            StringBuilder facts = new StringBuilder();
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

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            Intent intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("series_name", name);
            intent.putExtra("series_id", seriesId);
            startActivity(intent);
        } else if (view == favoriteButton) {
            favorite = !favorite;
            ChannelRepository.getInstance().setFavorite(name, favorite, null);
            showFavorite();
        }
    }

    public void showFavorite() {
        favoriteButton.setText(favorite ? words.getRemove_favorites() : words.getAdd_to_favorite());
    }
}
