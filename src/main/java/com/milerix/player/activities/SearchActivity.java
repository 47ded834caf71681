/*
 * Runs a name search as the user types and shows the hits in up to three vertical lists: movies,
 * series and channels. onCreate builds the three adapters empty, each with a name getter for its
 * row text and a click handler made from this activity and a type number, then hooks the text box
 * to search. Every text change trims the text and rebuilds each visible list from
 * ChannelRepository. The returnResult flag is read once; it both hides the movie and series lists
 * and keeps search from filling them, so the two uses must stay in step.
 */
package com.milerix.player.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SearchResultAdapter;
import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import config.ApiConstants;
import helper.ChannelRepository;

import java.util.ArrayList;

/**
 * Search over channels (extra is_live true, opened by a live screen for its result) or movies,
 * series and channels (is_live false). A movie opens its info screen (ActionDispatcher type 11;
 * adult ones after the PIN, MoviePinCallback), a series its info screen (ListenerDispatcher kind
 * 12), a channel the live screen (ActionCallbacks, default type). With returnResult set, a picked
 * channel finishes with RESULT_OK and is_changed "from_search".
 */
public class SearchActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore settings;
    public WordModels words;
    /**
     * Read from the is_live extra; true limits the page to channels.
     */
    public boolean returnResult;
    public EditText searchInput;
    public SearchResultAdapter<MovieModel> movieAdapter;
    public SearchResultAdapter<SeriesModel> seriesAdapter;
    public SearchResultAdapter<EPGChannel> channelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        ApiConstants.init(settings.getAdultCategories(), this);
        // A caller that sends no is_live extra gets the full movie, series and channel search.
        returnResult = getIntent().getBooleanExtra("is_live", false);
        searchInput = findViewById(R.id.et_search);
        searchInput.setHint(words.getSearch());
        movieAdapter = new SearchResultAdapter<>(new ArrayList<>(), MovieModel::getName, new ActionDispatcher(this, 11));
        seriesAdapter = new SearchResultAdapter<>(new ArrayList<>(), SeriesModel::getName, new ListenerDispatcher(this, 12));
        channelAdapter = new SearchResultAdapter<>(new ArrayList<>(), EPGChannel::getName, new ActionCallbacks(this, 0));
        list(R.id.recycler_movie, movieAdapter, !returnResult);
        list(R.id.recycler_series, seriesAdapter, !returnResult);
        // The channel list is shown in both modes, since search fills it either way.
        list(R.id.recycler_channel, channelAdapter, true);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of only spaces count as empty, so typing "  " clears the
                // lists instead of querying.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Gives a list a vertical layout and its adapter; a hidden list is GONE, so it takes no room.
     */
    private void list(int id, RecyclerView.Adapter<?> adapter, boolean shown) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** Everything whose name holds text (outside the hidden categories); an empty text finds nothing. */
    public void search(String text) {
        // Built only to carry ChannelRepository.ALL_ID into the three queries; its name stays
        // empty.
        CategoryModel all = new CategoryModel(ChannelRepository.ALL_ID, "");
        boolean isM3u = settings.isM3uPlaylist();
        ChannelRepository repository = ChannelRepository.getInstance();
        // Empty text sets a new empty list instead of querying, so clearing the box empties the
        // list.
        channelAdapter.setItems(text.isEmpty() ? new ArrayList<>() : repository.getChannels(all, text, isM3u, ChannelRepository.SORT_DEFAULT));
        if (!returnResult) {
            movieAdapter.setItems(text.isEmpty() ? new ArrayList<>() : repository.getMovies(all, text, isM3u, ChannelRepository.SORT_DEFAULT));
            seriesAdapter.setItems(text.isEmpty() ? new ArrayList<>() : repository.getSeries(all, text, isM3u, ChannelRepository.SORT_DEFAULT));
        }
    }
}
