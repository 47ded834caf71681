/*
 * Shows the video-on-demand browser: a category list beside a five-column movie grid, both filled
 * from ChannelRepository queries keyed by the selected category, the search text and the sort
 * order. onCreate wires every view and listener, picks the first category with movies, and loads
 * that category's movies. Taps on movies go to a PIN dialog, the built-in or an external player,
 * or the info screen. The fields categoryIndex, sortOrder, movies and moviePosition are shared by
 * the listeners and the key handler. On TV devices, dispatchKeyEvent moves D-pad focus by hand and
 * turns the header row's focusability on and off with setFocusableViews.
 */
package com.milerix.player.activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.ActivityCallback;
import app.dialogs.HighlightSelectionListener;
import app.callbacks.DialogCancelListener;
import callbacks.ExternalPlayerCallback;
import app.callbacks.MovieClickCallback;
import app.dialogs.PinDialogFragment;

import app.utils.AppHelper;
import helper.ChannelRepository;
import app.utils.SettingsStore;

import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.CustomSpinner;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import favorite.FavoriteCallback;

import network.JsonRequestTask;

import utils.CryptoUtils;
import utils.DeviceUtils;

import io.realm.RealmResults;

import adapters.CategoryAdapter;
import adapters.MovieAdapter;
import adapters.SortAdapter;

import java.util.ArrayList;

import config.ApiConstants;

/**
 * Fields are public and are set in onCreate; the callback classes built with this activity receive
 * it as their first argument.
 */
public class MovieActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Position used to reset selection after a search and to test for the top of the category list
     * in dispatchKeyEvent.
     */
    public static final int defaultIndex = 0;
    public TextView homeText, liveText, movieText, seriesText, categoryText, searchText, backText;
    public LinearLayout backLayout, searchLayout;
    public EditText searchInput;
    public ArrayList<CategoryModel> categories;
    public ArrayList sortOptions = new ArrayList();
    public RealmResults<MovieModel> movies;
    /**
     * categoryIndex picks the category whose movies fill the grid; sortOrder is the spinner
     * position passed to getMovies; categoryPosition and moviePosition feed the D-pad and paging
     * logic in dispatchKeyEvent.
     */
    public int categoryIndex = 0, sortOrder = 0, categoryPosition = 0, moviePosition = 0;
    public MovieAdapter movieAdapter;
    public SettingsStore settings;
    public WordModels words;
    public LiveVerticalGridView movieGrid, categoryGrid;
    public CustomSpinner sortSpinner;

    /**
     * Non-cancelable prompt shown when the chosen external player cannot be found; playerType goes
     * to ExternalPlayerCallback for the OK button, and Cancel uses the shared
     * DialogCancelListener.
     */
    public final void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(words.getInstall_external_player());
        dialogBuilder.setMessage(words.getWant_external_player())
                .setCancelable(false)
                .setPositiveButton(words.getOk(), new ExternalPlayerCallback(this, playerType))
                .setNegativeButton(words.getCancel(), DialogCancelListener.cancelListener);
        dialogBuilder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        // Window settings are applied right after the layout is set, before any view lookups.
        DeviceUtils.applyWindowSettings(this);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        backLayout = findViewById(R.id.ly_back);
        searchLayout = findViewById(R.id.ly_search);
        homeText = findViewById(R.id.txt_home);
        liveText = findViewById(R.id.txt_live);
        movieText = findViewById(R.id.txt_movie);
        seriesText = findViewById(R.id.txt_series);
        searchText = findViewById(R.id.txt_search);
        backText = findViewById(R.id.txt_back);
        categoryText = findViewById(R.id.txt_category);
        searchInput = findViewById(R.id.et_search);
        movieGrid = findViewById(R.id.recycler_movie);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);

        // TV devices use the grid view's own column, loop and focus settings; other devices fall
        // back to a plain RecyclerView layout manager.
        if (AppHelper.isTvDevice(this)) {
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
            // A one-slot array gives the highlight listener a mutable cell that it keeps across
            // selection callbacks.
            View[] selectedView = {null};
            categoryGrid.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedView));
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(this));
            categoryGrid.setHasFixedSize(true);
        }
        // Both branches give the movie grid five columns, which the "moviePosition < 5" first-row
        // test in dispatchKeyEvent depends on.
        if (AppHelper.isTvDevice(this)) {
            movieGrid.setNumColumns(5);
            movieGrid.setLoop(false);
            movieGrid.setPreserveFocusAfterLayout(true);
            View[] selectedView = {null};
            movieGrid.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedView));
        } else {
            movieGrid.setLayoutManager(new GridLayoutManager(this, 5));
            movieGrid.setHasFixedSize(true);
        }
        homeText.setText(words.getHome());
        liveText.setText(words.getLive_tv());
        movieText.setText(words.getMovies());
        seriesText.setText(words.getSeries());
        backText.setText(words.getBack());
        searchText.setText(words.getSearch());
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        homeText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        seriesText.setOnClickListener(this);
        sortOptions = (ArrayList) AppHelper.getSortOptions(words);
        // ApiConstants must be set up from the stored server URL before protectedCategoryIds and
        // the request constants are read below.
        ApiConstants.init(settings.getServerUrl(), this);
        // categories must hold at least one entry, because categories.get(categoryIndex) is read
        // below even when no category has movies.
        categories = LTVApp.vodCategories;

        // Start on the first category that has any movies
        for (int i = 0; i < categories.size(); i++) {
            // Each pass runs a full query with empty search text and sort order 0 just to count
            // movies; if every count is zero, categoryIndex keeps its value of 0.
            int count = ChannelRepository.getInstance().getMovies(categories.get(i), "", settings.isM3uPlaylist(), 0).size();
            if (count > 0) {
                categoryIndex = i;
                break;
            }
        }

        // With no stored "vod_order", sort position 1 is used, and it is also handed to the
        // spinner below.
        sortOrder = settings.preferences.getInt("vod_order", 1);
        movies = ChannelRepository.getInstance().getMovies(categories.get(categoryIndex), "", settings.isM3uPlaylist(), sortOrder);
        // The header shows the name and count, e.g. a category "Drama" holding 42 movies reads
        // "Drama(42)".
        categoryText.setText(categories.get(categoryIndex).getName() + "(" + movies.size() + ")");
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, categoryIndex, false, settings.isM3uPlaylist(), true, new ActivityCallback(this));
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setSelectedPosition(categoryIndex);

        movieAdapter = new MovieAdapter(this, movies, false);
        movieAdapter.onMovieActionListener = new MovieAdapter.OnMovieActionListener() {
            @Override
            public void onMovieClick(MovieModel movie, int position) {
                // The PIN check runs only when categoryIndex is 0 or 1; from any other category a
                // tap goes straight on to the resume or info branch.
                if (categoryIndex <= 1) {
                    String categoryName = movie.getCategory_name().toLowerCase();
                    String categoryId = movie.getCategory_id();
                    // Adult categories ask for the PIN first
                    if (settings.isM3uPlaylist()
                            ? categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")
                            : ApiConstants.protectedCategoryIds.contains(categoryId)) {
                        // For M3U playlists, adult content is found by words in the movie's
                        // category name; otherwise by the category id appearing in
                        // ApiConstants.protectedCategoryIds.
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag("fragment_lock");
                        // If a dialog tagged "fragment_lock" already exists, this tap only removes
                        // it and shows nothing; the next tap shows a fresh one. Either way the
                        // method returns, and playback or the info screen is left to
                        // MovieClickCallback once the PIN is handled.
                        if (prev != null) {
                            ft.remove(prev).commit();
                        } else {
                            PinDialogFragment lockFragment = PinDialogFragment.newInstance(settings.getParentalPin());
                            lockFragment.listener = new MovieClickCallback(MovieActivity.this, position, movie);
                            lockFragment.show(fm, "fragment_lock");
                        }
                        return;
                    }
                }
                // Movies in the category with id "resume_id" start playing at once through the
                // configured player; movies in any other category open MovieInfoActivity.
                if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                    int playerType = settings.getPlayerType();
                    // M3U entries carry their own URL; otherwise the URL is assembled from the
                    // stored server, credentials, stream id and extension.
                    String streamUrl = settings.isM3uPlaylist() ? movie.getUrl() : AppHelper.buildStreamUrl(
                            settings.getServerUrl(), settings.getUsername(), settings.getPassword(), movie.getStream_id(), movie.getExtension());
                    // Player type 0 is the built-in player, 2 is an external player found on the
                    // device, and 1 is the player whose package is hard-coded below; any other
                    // value does nothing.
                    switch (playerType) {
                        case 0:
                            Intent intent;
                            if (AppHelper.isTvDevice(MovieActivity.this)) {
                                // TV devices get MoviePlayerActivity and phones get
                                // MovieMobilePlayer; both receive the same extras, and the stream
                                // URL built above is not passed to them.
                                intent = new Intent(MovieActivity.this, MoviePlayerActivity.class);
                            } else {
                                intent = new Intent(MovieActivity.this, MovieMobilePlayer.class);
                            }
                            intent.putExtra("name", movie.getName());
                            intent.putExtra("stream_id", movie.getStream_id());
                            intent.putExtra("description", "");
                            intent.putExtra("category_name",  settings.isM3uPlaylist() ? movie.getCategory_name() : getCategoryName(movie.getCategory_id()));
                            startActivity(intent);
                            break;
                        case 2:
                            // A null result means no suitable player was found, so the install
                            // prompt is shown instead.
                            DeviceUtils.PlayerInfo playerInfo = DeviceUtils.findExternalPlayer(MovieActivity.this);
                            if (playerInfo != null) {
                                String playerPackage = playerInfo.packageName;
                                String playerClass = playerInfo.className;
                                try {
                                    Uri uri = Uri.parse(streamUrl);
                                    Intent playerIntent = new Intent("android.intent.action.VIEW");
                                    playerIntent.setPackage(playerPackage);
                                    playerIntent.setClassName(playerPackage, playerClass);
                                    // The MIME type tells the chosen player the stream is a video
                                    // file.
                                    playerIntent.setDataAndType(uri, "video/*");
                                    startActivity(playerIntent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else {
                                showExternalPlayerDialog(2);
                            }
                            break;
                        case 1:
                            // Same flow as the external case, but the intent names a fixed package
                            // and activity and adds title and start-position extras.
                            if (DeviceUtils.findVlcPlayer(MovieActivity.this) != null) {
                                String title = movie.getName();
                                Uri uri = Uri.parse(streamUrl);
                                Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                vlcIntent.setPackage("org.videolan.vlc");
                                vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                                vlcIntent.putExtra("title", title);
                                vlcIntent.putExtra("from_start", true);
                                vlcIntent.putExtra("position", 90000L);
                                vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                startActivity(vlcIntent);
                            } else {
                                showExternalPlayerDialog(1);
                            }
                            break;
                    }
                } else {
                    // The info screen gets the name, stream id and category name; the category
                    // name is taken from the movie itself for M3U playlists, and otherwise looked
                    // up by id through getCategoryName.
                    Intent intent = new Intent(MovieActivity.this, MovieInfoActivity.class);
                    intent.putExtra("name", movie.getName());
                    intent.putExtra("stream_id", movie.getStream_id());
                    intent.putExtra("category_name", settings.isM3uPlaylist() ? movie.getCategory_name() : getCategoryName(movie.getCategory_id()));
                    startActivity(intent);
                }
            }

            @Override
            public void onAddFavorite(MovieModel movie, int position) {
                // Adding is skipped while the shown category is itself protected; removal below
                // has no such check.
                if (!ApiConstants.protectedCategoryIds.contains(categories.get(categoryIndex).getId()))
                    ChannelRepository.getInstance().setFavorite(movie.getName(), true, new FavoriteCallback(MovieActivity.this, position, 2));
            }

            @Override
            public void onRemoveFavorite(MovieModel movie, int position) {
                ChannelRepository.getInstance().setFavorite(movie.getName(), false, new FavoriteCallback(MovieActivity.this, position, 5));
            }

            @Override
            public void onMovieSelected(int position) {
                // Kept up to date so the first-row check and the fast-forward and rewind paging in
                // dispatchKeyEvent start from the highlighted movie.
                moviePosition = position;
            }
        };
        movieGrid.setAdapter(movieAdapter);

        SortAdapter sortAdapter = new SortAdapter(this, sortOptions);
        sortSpinner.setAdapter(sortAdapter);
        // The spinner starts on the stored order before its listener is attached.
        sortSpinner.setSelection(sortOrder);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A callback for the position already in use, such as the one fired for the
                // initial selection, does not reload or rewrite preferences.
                if (sortOrder != position) {
                    sortOrder = position;
                    // The new order is saved under "vod_order", so onCreate restores it on the
                    // next visit.
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("vod_order", position);
                    editor.apply();
                    // movies is reassigned in the same expression, so the key handler's size
                    // checks see the re-sorted list; the grid then scrolls back to its first item.
                    movieAdapter.updateData(movies = ChannelRepository.getInstance().getMovies(categories.get(categoryIndex), "", settings.isM3uPlaylist(), sortOrder));
                    movieGrid.scrollToPosition(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads the category: an emptied box shows all of it again.
                movies = ChannelRepository.getInstance().getMovies(categories.get(categoryIndex), s.toString(), settings.isM3uPlaylist(), sortOrder);
                movieAdapter.updateData(movies);
                // Selection returns to the first item because the old index may not exist in the
                // filtered list.
                movieGrid.setSelectedPosition(defaultIndex);
            }
        });
        // Header views start non-focusable on TV so that initial focus and D-pad moves stay inside
        // the two lists until the user moves up.
        if (AppHelper.isTvDevice(this)) {
            setFocusableViews(false);
        }
        categoryGrid.requestFocus();

        // The request is sent with a key built by CryptoUtils from two ApiConstants parts plus
        // ApiConstants' subtitle login URL and body, and its callback is an ActivityCallback for
        // this activity.
        JsonRequestTask checker = new JsonRequestTask(this);
        checker.request(CryptoUtils.buildKey(ApiConstants.keyPart1, ApiConstants.keyPart2), ApiConstants.subtitleLoginUrl, ApiConstants.subtitleLoginBody);
        checker.callback = new ActivityCallback(this);
    }

    /**
     * Key-down events only; a branch that returns true consumes the key, and one that breaks
     * passes it on to the default handler.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusView;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Pressing up on the first category unlocks the header row and jumps to the
                    // back button, since the headers would otherwise not be focusable.
                    if (categoryGrid.hasFocus() && categoryPosition == defaultIndex) {
                        setFocusableViews(true);
                        focusView = backLayout;
                        focusView.requestFocus();
                        return true;
                    }
                    // Up from the back or search buttons goes to the home or live tab above them.
                    if (backLayout.hasFocus()) {
                        focusView = homeText;
                        focusView.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        focusView = liveText;
                        focusView.requestFocus();
                        return true;
                    } else if (movieGrid.hasFocus() && moviePosition < 5) {
                        focusView = sortSpinner;
                        focusView.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        setFocusableViews(true);
                        focusView = seriesText;
                        focusView.requestFocus();
                        return true;
                    } else {
                        break;
                    }
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down mirrors the up moves: tabs go to the button below, and the series tab
                    // or search box go to the spinner while locking the header row again.
                    if (homeText.hasFocus()) {
                        focusView = backLayout;
                        focusView.requestFocus();
                        return true;
                    } else if (liveText.hasFocus() || movieText.hasFocus()) {
                        focusView = searchLayout;
                        focusView.requestFocus();
                        return true;
                    } else if (seriesText.hasFocus() || searchInput.hasFocus()) {
                        setFocusableViews(false);
                        focusView = sortSpinner;
                        focusView.requestFocus();
                        return true;
                    } else if (backLayout.hasFocus() || searchLayout.hasFocus()) {
                        setFocusableViews(false);
                        focusView = categoryGrid;
                        focusView.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        focusView = movieGrid;
                        focusView.requestFocus();
                        return true;
                    } else {
                        break;
                    }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left from the spinner unlocks the headers and goes to the search button;
                    // left on the home tab, category list or back button is swallowed so focus
                    // cannot leave the screen edge.
                    if (sortSpinner.hasFocus()) {
                        setFocusableViews(true);
                        focusView = searchLayout;
                        focusView.requestFocus();
                        return true;
                    } else if (homeText.hasFocus() || categoryGrid.hasFocus() || backLayout.hasFocus()) {
                        return true;
                    } else {
                        break;
                    }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the category list or the search button moves into the movie grid;
                    // right on the spinner or search box is swallowed.
                    if (categoryGrid.hasFocus()) {
                        focusView = movieGrid;
                        focusView.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        setFocusableViews(false);
                        focusView = movieGrid;
                        focusView.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || searchInput.hasFocus()) {
                        return true;
                    } else {
                        break;
                    }
                // Media keys page through the focused list ten items at a time
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // Paging needs more than 10 items after the current one. With 30 movies and
                    // moviePosition 18, 18 < 19, so the grid jumps to 28; at 19 nothing happens.
                    // The event still goes on to the default handler.
                    if (!categoryGrid.hasFocus()) {
                        if (movieGrid.hasFocus() && moviePosition < movies.size() - 11) {
                            moviePosition += 10;
                            movieGrid.setSelectedPosition(moviePosition);
                        }
                        break;
                    } else if (categoryPosition < categories.size() - 11) {
                        categoryPosition += 10;
                        categoryGrid.setSelectedPosition(categoryPosition);
                        break;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Rewind needs moviePosition above 10: 15 goes to 5, while 10 stays put. The
                    // category list uses the same limits with categoryPosition.
                    if (!categoryGrid.hasFocus()) {
                        if (movieGrid.hasFocus() && moviePosition > 10) {
                            moviePosition -= 10;
                            movieGrid.setSelectedPosition(moviePosition);
                        }
                        break;
                    } else if (categoryPosition > 10) {
                        categoryPosition -= 10;
                        categoryGrid.setSelectedPosition(categoryPosition);
                        break;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ly_back:
            case R.id.txt_home:
                finish();
                return;
            case R.id.ly_search:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("is_live", false);
                startActivity(intent);
                return;
            case R.id.txt_live:
                if (AppHelper.isTvDevice(this)) {
                    intent = new Intent(this, LiveActivity.class);
                } else {
                    intent = new Intent(this, LiveMobileActivity.class);
                }
                startActivity(intent);
                finish();
                return;
            case R.id.txt_series:
                intent = new Intent(this, SeriesActivity.class);
                startActivity(intent);
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Linear, case-insensitive match of categoryId against the category ids in
     * LTVApp.vodCategories; categoryId must not be null, and an id with no match yields "UnNamed
     * Category".
     */
    public final String getCategoryName(final String categoryId) {
        for (final CategoryModel model : LTVApp.vodCategories)
            if (categoryId.equalsIgnoreCase(model.getId()))
                return model.getName();
        return "UnNamed Category";
    }

    /**
     * Switches focusability for the whole header row at once: false keeps D-pad focus inside the
     * lists, and true is needed before requesting focus on any header view.
     */
    public final void setFocusableViews(final boolean isFocusable) {
        homeText.setFocusable(isFocusable);
        liveText.setFocusable(isFocusable);
        movieText.setFocusable(isFocusable);
        seriesText.setFocusable(isFocusable);
        searchInput.setFocusable(isFocusable);
        backLayout.setFocusable(isFocusable);
        searchLayout.setFocusable(isFocusable);
    }
}
