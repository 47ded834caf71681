/*
 * Loads one series' seasons from the provider's series info and shows them as a row of season
 * labels above a horizontal list of the chosen season's episodes. onCreate reads any stored watch
 * position from Realm, sets up the empty episode list, then queues a Volley request whose reply
 * goes to ActionCallbacks type 16. onSeasonResponse is the static step that parses such a reply
 * into this activity's fields and builds the labels. The seasons list, the episodes map and
 * seasonLabels share one order, and selectSeason sets seasonPosition, which play reads to pick the
 * list it stores.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.adapters.EpisodeAdapter;
import app.listeners.ActionCallbacks;
import app.ui.listeners.DialogClickListener;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import network.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seasons and episodes of one series (extras series_name and series_id), from the provider's series
 * info. A series being watched opens on its stored season with its episode marked. A clicked episode
 * is played: the season's episodes are stored (ChannelRepository.saveEpisodes) for the series player
 * (the TV or the phone one), which gets the extras name, series_id, season_pos and episode_pos (the
 * index in those episodes).
 */
public class SeasonActivity extends BaseActivity {
    public SettingsStore settings;
    public WordModels words;
    public String seriesName, seriesId;
    /** Season numbers, in order, and each season's episodes. */
    public List<String> seasons = new ArrayList<>();
    /**
     * Keyed by the season number strings of the reply, the same strings held in seasons.
     */
    public Map<String, List<EpisodeModel>> episodes = new HashMap<>();
    /**
     * One label per entry of seasons, in the same sorted order, so an index fits both.
     */
    public List<TextView> seasonLabels = new ArrayList<>();
    /**
     * seasonPosition is an index into seasons, not a season number; -1 in the resume fields means
     * no stored position.
     */
    public int seasonPosition, resumeSeason = -1, resumeEpisode = -1;
    public TextView nameText, errorText;
    public LinearLayout seasonsLayout;
    public RecyclerView episodeList;
    public EpisodeAdapter episodeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        seriesName = getIntent().getStringExtra("series_name");
        seriesId = getIntent().getStringExtra("series_id");
        nameText = findViewById(R.id.txt_name);
        errorText = findViewById(R.id.txt_error);
        seasonsLayout = findViewById(R.id.ly_seasons);
        episodeList = findViewById(R.id.recycler_episodes);
        nameText.setText(seriesName);
        findViewById(R.id.btn_back).setOnClickListener(new DialogClickListener(this, 5));
        // Looked up by name, and only the first match counts.
        SeriesModel series = ChannelRepository.getInstance().realm.where(SeriesModel.class).equalTo("name", seriesName).findFirst();
        // Only a series marked recent restores its season and episode.
        if (series != null && series.is_recent()) {
            resumeSeason = series.getSeason_pos();
            resumeEpisode = series.getEpisode_pos();
        }
        // The clicked index arrives as an Integer to unbox; the lambda returns null because its
        // callback type needs a return value.
        episodeAdapter = new EpisodeAdapter(this, new ArrayList<>(), 0, -1, (episode, index) -> {
            play((Integer) index);
            return null;
        });
        episodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(episodeAdapter);
        // A failed request only shows the error text; nothing retries.
        JsonRequestTask.queue(this).add(new StringRequest(seriesInfoUrl(settings, seriesId), new ActionCallbacks(this, 16), error -> showError()));
    }

    /** The provider's get_series_info address for the current playlist. */
    public static String seriesInfoUrl(SettingsStore settings, String seriesId) {
        // Uri.Builder appends player_api.php as a path segment and encodes each query value;
        // SeriesInfoActivity builds its request with this too.
        return Uri.parse(settings.getServerUrl()).buildUpon().appendPath("player_api.php")
                .appendQueryParameter("username", settings.getUsername())
                .appendQueryParameter("password", settings.getPassword())
                .appendQueryParameter("action", "get_series_info")
                .appendQueryParameter("series_id", seriesId).build().toString();
    }

    /** Reads the seasons ("episodes": season number -> episode list) and shows the first or stored one. */
    public static void onSeasonResponse(SeasonActivity activity, String response) {
        // Season number to display name, from the optional seasons array; a missing array leaves
        // it empty and labels fall back to numbers.
        Map<String, String> names = new HashMap<>();
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray seasons = reply.optJSONArray("seasons");
            for (int i = 0; seasons != null && i < seasons.length(); i++) {
                JSONObject season = seasons.getJSONObject(i);
                names.put(season.optString("season_number"), season.optString("name"));
            }
            // getJSONObject throws when episodes is missing, which ends in showError.
            JSONObject episodes = reply.getJSONObject("episodes");
            for (Iterator<String> keys = episodes.keys(); keys.hasNext(); ) {
                String number = keys.next();
                activity.seasons.add(number);
                // Each season's array is turned back into text so Gson can map it to EpisodeModel
                // objects.
                activity.episodes.put(number, new Gson().fromJson(episodes.getJSONArray(number).toString(),
                        new TypeToken<ArrayList<EpisodeModel>>() {}.getType()));
            }
        } catch (JSONException e) {
            activity.showError();
            return;
        }
        // An episodes object with no keys gives no seasons and shows the error.
        if (activity.seasons.isEmpty()) {
            activity.showError();
            return;
        }
        // Sorts numerically, so keys "10", "2", "1" become 1, 2, 10; a plain string sort would put
        // 10 before 2.
        activity.seasons.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < activity.seasons.size(); i++) {
            String number = activity.seasons.get(i);
            // Inflated without attaching, then added by hand so the label can also be kept in
            // seasonLabels.
            TextView label = (TextView) inflater.inflate(R.layout.item_cast, activity.seasonsLayout, false);
            String name = names.get(number);
            label.setText(name == null || name.isEmpty() ? number : name);
            int position = i;
            label.setOnClickListener(v -> activity.selectSeason(position));
            activity.seasonsLayout.addView(label);
            activity.seasonLabels.add(label);
        }
        // The stored season is used as a list index and only when in range; for example
        // resumeSeason 3 with two seasons falls back to 0.
        activity.selectSeason(activity.resumeSeason >= 0 && activity.resumeSeason < activity.seasons.size() ? activity.resumeSeason : 0);
    }

    public void selectSeason(int position) {
        seasonPosition = position;
        for (int i = 0; i < seasonLabels.size(); i++) {
            seasonLabels.get(i).setSelected(i == position);
        }
        // The resumed episode is marked only in the resumed season; any other season gets -1, no
        // mark. It is set before the items are replaced.
        episodeAdapter.selectedPosition = position == resumeSeason ? resumeEpisode : -1;
        episodeAdapter.setItems(episodes.get(seasons.get(position)));
    }

    public void play(int episodePosition) {
        Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? SeriesPlayerActivity.class : SeriesMobilePlayer.class);
        intent.putExtra("name", seriesName);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("season_pos", seasonPosition);
        intent.putExtra("episode_pos", episodePosition);
        // startActivity runs only in the callback, after saveEpisodes has stored the season's
        // episodes for the player.
        ChannelRepository.getInstance().saveEpisodes(episodes.get(seasons.get(seasonPosition)), () -> startActivity(intent));
    }

    /**
     * Used for a failed request, an unreadable reply or a reply without seasons; it only adds the
     * message and leaves what is shown.
     */
    public void showError() {
        errorText.setText(words.getNo_information());
        errorText.setVisibility(View.VISIBLE);
    }
}
