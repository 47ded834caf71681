package com.milerix.player.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.MovieAdapter;
import adapters.SortAdapter;
import app.callbacks.DialogCancelListener;
import app.callbacks.MovieSearchCallback;
import app.callbacks.PlayerChooserDialogListener;
import app.dialogs.HighlightSelectionListener;
import app.dialogs.PinDialogFragment;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.CustomSpinner;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import config.ApiConstants;

import favorite.FavoriteCallback;

import helper.ChannelRepository;

import io.realm.RealmResults;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import utils.DeviceUtils;

/**
 * Movies of one category (extra category_pos, an index in the full category list), opened from the
 * category screen. The grid, sort and search work as on the movie screen, and so do a movie's click
 * (the PIN for an adult movie in the first two categories, play in the resume category, the info
 * screen otherwise) and long click (favourite). The top bar answers the category screen
 * (CategoryResultCallback): Home, Live, Movies and Series return "is_changed" with that content.
 */
public class MovieSecondActivity extends BaseActivity implements View.OnClickListener, MovieAdapter.OnMovieActionListener {
    public SettingsStore prefs;
    public WordModels wordModel;
    public int categoryPos, sortOrder;
    public CategoryModel category;
    public RealmResults<MovieModel> movies;
    public MovieAdapter movieAdapter;
    public LiveVerticalGridView movieGrid;
    public TextView categoryText;
    public EditText searchInput;
    public CustomSpinner sortSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_second);
        DeviceUtils.applyWindowSettings(this);
        prefs = new SettingsStore(this);
        wordModel = AppHelper.getWordModels(this);
        ApiConstants.init(prefs.getAdultCategories(), this);
        categoryPos = getIntent().getIntExtra("category_pos", 0);
        category = LTVApp.vodCategories.get(categoryPos);
        sortOrder = prefs.preferences.getInt("vod_order", ChannelRepository.SORT_ADDED);
        movies = ChannelRepository.getInstance().getMovies(category, "", prefs.isM3uPlaylist(), sortOrder);
        setUpTopBar(this, wordModel);
        categoryText = findViewById(R.id.txt_category);
        categoryText.setText(category.getName() + "(" + movies.size() + ")");
        movieGrid = findViewById(R.id.recycler_movie);
        setUpGrid(movieGrid);
        movieAdapter = new MovieAdapter(this, movies, false);
        movieAdapter.onMovieActionListener = this;
        movieGrid.setAdapter(movieAdapter);

        sortSpinner = findViewById(R.id.sort_spinner);
        searchInput = findViewById(R.id.et_search);
        setUpSortAndSearch(sortSpinner, searchInput, wordModel, sortOrder, position -> {
            sortOrder = position;
            prefs.preferences.edit().putInt("vod_order", position).apply();
            showMovies("");
        }, this::showMovies);
        movieGrid.requestFocus();
    }

    private void showMovies(String query) {
        movies = ChannelRepository.getInstance().getMovies(category, query, prefs.isM3uPlaylist(), sortOrder);
        movieAdapter.updateData(movies);
        movieGrid.scrollToPosition(0);
    }

    @Override
    public void onMovieClick(MovieModel movie, int position) {
        String categoryName = movie.getCategory_name().toLowerCase();
        boolean adult = prefs.isM3uPlaylist()
                ? categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")
                : ApiConstants.protectedCategoryIds.contains(movie.getCategory_id());
        // MovieSearchCallback opens the info screen: after the PIN, or at once.
        MovieSearchCallback openInfo = new MovieSearchCallback(this, position, movie);
        if (categoryPos <= 1 && adult) {
            if (getSupportFragmentManager().findFragmentByTag("fragment_lock") == null) {
                PinDialogFragment lockFragment = PinDialogFragment.newInstance(prefs.getParentalPin());
                lockFragment.listener = openInfo;
                lockFragment.show(getSupportFragmentManager(), "fragment_lock");
            }
        } else if (ChannelRepository.RESUME_ID.equalsIgnoreCase(category.getId())) {
            play(movie);
        } else {
            openInfo.onPinConfirmed();
        }
    }

    /** Plays a resumed movie in the chosen player (0 built-in, 1 VLC, 2 another); a missing one is offered for install. */
    private void play(MovieModel movie) {
        int playerType = prefs.getPlayerType();
        String streamUrl = prefs.isM3uPlaylist() ? movie.getUrl() : AppHelper.buildStreamUrl(
                prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), movie.getStream_id(), movie.getExtension());
        if (playerType == 0) {
            Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
            intent.putExtra("name", movie.getName());
            intent.putExtra("stream_id", movie.getStream_id());
            intent.putExtra("description", "");
            intent.putExtra("category_name", prefs.isM3uPlaylist() ? movie.getCategory_name() : getCategoryName(movie.getCategory_id()));
            startActivity(intent);
        } else if (playerType == 1) {
            if (DeviceUtils.findVlcPlayer(this) == null) {
                showExternalPlayerDialog(1);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndTypeAndNormalize(Uri.parse(streamUrl), "video/*");
            intent.putExtra("title", movie.getName());
            intent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
            startActivity(intent);
        } else if (playerType == 2) {
            DeviceUtils.PlayerInfo player = DeviceUtils.findExternalPlayer(this);
            if (player == null) {
                showExternalPlayerDialog(2);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(player.packageName, player.className);
            intent.setDataAndType(Uri.parse(streamUrl), "video/*");
            startActivity(intent);
        }
    }

    /** "Install the external player?": OK opens the player's store page (PlayerChooserDialogListener). */
    public void showExternalPlayerDialog(int playerType) {
        new AlertDialog.Builder(this)
                .setTitle(wordModel.getInstall_external_player())
                .setMessage(wordModel.getWant_external_player())
                .setCancelable(false)
                .setPositiveButton(wordModel.getOk(), new PlayerChooserDialogListener(this, playerType, 1))
                .setNegativeButton(wordModel.getCancel(), DialogCancelListener.movieSecondCancel)
                .create().show();
    }

    @Override
    public void onAddFavorite(MovieModel movie, int position) {
        if (!ApiConstants.protectedCategoryIds.contains(category.getId())) {
            ChannelRepository.getInstance().setFavorite(movie.getName(), true, new FavoriteCallback(this, position, 2));
        }
    }

    @Override
    public void onRemoveFavorite(MovieModel movie, int position) {
        ChannelRepository.getInstance().setFavorite(movie.getName(), false, new FavoriteCallback(this, position, 5));
    }

    @Override
    public void onMovieSelected(int position) {
    }

    /** The movie category's name by id, or "UnNamed Category" as on the movie screen. */
    public String getCategoryName(String categoryId) {
        for (CategoryModel model : LTVApp.vodCategories) {
            if (categoryId.equalsIgnoreCase(model.getId())) {
                return model.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public void onClick(View v) {
        onTopBarClick(this, v);
    }
    /**
     * The sort spinner and search box of a category page, as on the movie and series screens: a
     * new order goes to onSort, a typed query to onSearch; an emptied box shows the whole category.
     */
    static void setUpSortAndSearch(CustomSpinner spinner, EditText search, WordModels words, int order,
                                   IntConsumer onSort, Consumer<String> onSearch) {
        spinner.setAdapter(new SortAdapter(spinner.getContext(), AppHelper.getSortOptions(words)));
        spinner.setSelection(order);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private int current = order;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (current != position) {
                    current = position;
                    onSort.accept(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearch.accept(s.toString());
            }
        });
    }


    /** Labels the top bar of a category page and sends its clicks to the page's onClick. */
    static void setUpTopBar(Activity page, WordModels words) {
        int[] ids = {R.id.txt_home, R.id.txt_live, R.id.txt_movie, R.id.txt_series, R.id.txt_back, R.id.txt_search};
        String[] labels = {words.getHome(), words.getLive_tv(), words.getMovies(), words.getSeries(), words.getBack(), words.getSearch()};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) page.findViewById(ids[i])).setText(labels[i]);
        }
        for (int id : new int[] {R.id.ly_back, R.id.ly_search, R.id.txt_home, R.id.txt_live, R.id.txt_movie, R.id.txt_series}) {
            page.findViewById(id).setOnClickListener((View.OnClickListener) page);
        }
    }

    /** The grid of a category page: five columns, on TV as a leanback grid that highlights the selected tile. */
    static void setUpGrid(LiveVerticalGridView grid) {
        if (AppHelper.isTvDevice(grid.getContext())) {
            grid.setNumColumns(5);
            grid.setLoop(false);
            grid.setPreserveFocusAfterLayout(true);
            grid.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(new View[] {null}));
        } else {
            grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 5));
            grid.setHasFixedSize(true);
        }
    }

    /**
     * Search opens the search screen. Back closes the page; Home, Live, Movies and Series close it
     * with RESULT_OK and "is_changed" ("home", "live", "movie", "series"), which the category screen
     * acts on.
     */
    static void onTopBarClick(Activity page, View v) {
        int id = v.getId();
        if (id == R.id.ly_search) {
            page.startActivity(new Intent(page, SearchActivity.class).putExtra("is_live", false));
            return;
        }
        String changed = id == R.id.txt_home ? "home" : id == R.id.txt_live ? "live"
                : id == R.id.txt_movie ? "movie" : id == R.id.txt_series ? "series" : null;
        if (changed != null) {
            page.setResult(RESULT_OK, new Intent().putExtra("is_changed", changed));
        }
        page.finish();
    }
}
