/*
 * Shows the series catalogue: a category list beside a five-column grid of the series in the
 * selected category, with a sort spinner and a search field that both re-query that grid. onCreate
 * builds everything in order: it reads views and settings, picks the first category that has
 * series, runs the query with the saved sort order, then wires the adapters and listeners. The
 * query results, the chosen category index, the sort order and the focused grid positions are
 * fields shared by the listeners and by dispatchKeyEvent. On TV devices dispatchKeyEvent moves
 * D-pad focus between the top bar, side buttons, spinner and grids by hand, switching the bar's
 * focusability on and off as it goes.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.utils.SettingsStore;
import app.utils.AppHelper;
import helper.ChannelRepository;

import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.SeriesModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.CustomSpinner;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import base.BaseActivity;

import network.JsonRequestTask;

import utils.CryptoUtils;
import utils.DeviceUtils;

import io.realm.RealmResults;

import favorite.FavoriteCallback;
import app.listeners.ActionCallbacks;
import app.listeners.ListenerDispatcher;

import java.util.ArrayList;

import app.dialogs.HighlightSelectionListener;

import adapters.CategoryAdapter;
import adapters.SeriesAdapter;
import adapters.SortAdapter;

import config.ApiConstants;

public class SeriesActivity extends BaseActivity implements View.OnClickListener {

    public SettingsStore settings;
    public WordModels words;
    public LinearLayout backLayout, searchLayout;
    public TextView homeView, liveView, movieView;
    public TextView seriesView, searchView, categoryView, backView;
    public LiveVerticalGridView seriesGrid, categoryGrid;
    public CustomSpinner sortSpinner;
    public EditText searchInput;
    /**
     * Raw list that onCreate replaces with the sort options built from the loaded words; its order
     * sets the spinner positions that seriesOrder stores.
     */
    public ArrayList sortItems = new ArrayList<>();
    public SeriesAdapter seriesAdapter;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index into categories of the category whose series fill the grid; every query and the
     * item-click branch read it.
     */
    public int categoryIndex = DEFAULT_INDEX;
    public ArrayList<CategoryModel> categories;
    /**
     * Current query result, replaced whenever the sort or search text changes; the fast-forward
     * bound reads its size.
     */
    public RealmResults<SeriesModel> seriesList;
    /**
     * Spinner position of the active sort, passed straight to getSeries as the order and saved
     * under "series_order".
     */
    public int seriesOrder = DEFAULT_INDEX;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        // Runs after setContentView, so the window settings apply to the inflated layout.
        DeviceUtils.applyWindowSettings(this);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);

        backLayout = findViewById(R.id.ly_back);
        searchLayout = findViewById(R.id.ly_search);
        homeView = findViewById(R.id.txt_home);
        liveView = findViewById(R.id.txt_live);
        movieView = findViewById(R.id.txt_movie);
        seriesView = findViewById(R.id.txt_series);
        categoryView = findViewById(R.id.txt_category);
        searchView = findViewById(R.id.txt_search);
        backView = findViewById(R.id.txt_back);
        searchInput = findViewById(R.id.et_search);
        seriesGrid = findViewById(R.id.recycler_series);
        categoryGrid = findViewById(R.id.recycler_category);
        sortSpinner = findViewById(R.id.sort_spinner);


        //category grid view
        if (AppHelper.isTvDevice(this)) {
            // On TV the custom grid's own column, loop and focus settings are used; on other
            // devices a standard layout manager is set instead.
            categoryGrid.setNumColumns(1);
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);

            // The one-element array gives the highlight listener a mutable slot for the previously
            // selected view; each grid gets its own slot.
            final View[] selectedView = {null};
            //selection listener
            categoryGrid.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedView));
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(this));
            categoryGrid.setHasFixedSize(true);
        }


        //series grid view
        if (AppHelper.isTvDevice(this)) {
            // Five columns here and a span of 5 on phones; dispatchKeyEvent treats positions 0 to
            // 4 as the top row because of this count.
            seriesGrid.setNumColumns(5);
            seriesGrid.setLoop(false);
            seriesGrid.setPreserveFocusAfterLayout(true);

            final View[] selectedView = {null};
            //selection listener
            seriesGrid.setOnChildViewHolderSelectedListener(new HighlightSelectionListener(selectedView));
        } else {
            seriesGrid.setLayoutManager(new GridLayoutManager(this, 5));
            seriesGrid.setHasFixedSize(true);
        }

        //set texts
        homeView.setText(words.getHome());
        searchView.setText(words.getSearch());
        backView.setText(words.getBack());
        liveView.setText(words.getLive_tv());
        movieView.setText(words.getMovies());
        seriesView.setText(words.getSeries());

        backLayout.setOnClickListener((View.OnClickListener) this);
        searchLayout.setOnClickListener((View.OnClickListener) this);
        homeView.setOnClickListener(this);
        liveView.setOnClickListener(this);
        movieView.setOnClickListener(this);

        // Sort labels come from the loaded words, so they follow the user's language.
        sortItems = (ArrayList) AppHelper.getSortOptions(words);

        // Runs before any series query below, with the adult-category setting from the store.
        ApiConstants.init(settings.getAdultCategories(), this);

        //select the first category that has series
        int firstWithSeries = 0;
        // Picks the first category whose unfiltered query, with order 0, is non-empty. If
        // categories 0 and 1 are empty and 2 has series, categoryIndex becomes 2; if none have
        // series it stays 0. The list must hold at least one entry, since get(categoryIndex) is
        // called unconditionally.
        categories = LTVApp.seriesCategories;
        for (int i = 0; i < categories.size(); i++) {
            if (ChannelRepository.getInstance().getSeries(categories.get(i), "", settings.isM3uPlaylist(), 0).size() > 0) {
                firstWithSeries = i;
                break;
            }
        }
        categoryIndex = firstWithSeries;

        // set series order
        seriesOrder = settings.preferences.getInt("series_order", 1);

        // The real grid query, using the saved order rather than the order 0 used by the scan
        // above.
        seriesList = ChannelRepository.getInstance().getSeries(categories.get(categoryIndex), "", settings.isM3uPlaylist(), seriesOrder);

        //category name set
        categoryView.setText(categories.get(categoryIndex).getName() + "(" + seriesList.size() + ")");

        //set category grid
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories, categoryIndex, false, settings.isM3uPlaylist(), false,
                new ListenerDispatcher(this, 13));
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setSelectedPosition(categoryIndex);

        //set series grid
        seriesAdapter = new SeriesAdapter(this, seriesList, false);
        // Favourite changes go to the repository by series name. The callback gets the grid
        // position and a code, 6 for remove and 2 for add.
        seriesAdapter.listener = new SeriesAdapter.Listener() {
            @Override
            public void onFavoriteRemove(SeriesModel seriesModel, int position) {
                ChannelRepository.getInstance().setFavorite(seriesModel.getName(), false, new FavoriteCallback(SeriesActivity.this, position, 6));
            }

            @Override
            public void onFavoriteAdd(SeriesModel seriesModel, int position) {
                ChannelRepository.getInstance().setFavorite(seriesModel.getName(), true, new FavoriteCallback(SeriesActivity.this, position, 2));
            }

            @Override
            public void onItemClick(SeriesModel seriesModel) {
                Intent intent;
                // Series in the category with id "resume_id" open their seasons directly. All
                // others open the info screen first.
                if (categories.get(categoryIndex).getId().equalsIgnoreCase("resume_id")) {
                    intent = new Intent(SeriesActivity.this, SeasonActivity.class);
                    intent.putExtra("series_name", seriesModel.getName());
                    intent.putExtra("series_id", seriesModel.getSeries_id());
                } else {
                    intent = new Intent(SeriesActivity.this, SeriesInfoActivity.class);
                    intent.putExtra("series_id", seriesModel.getSeries_id());
                    intent.putExtra("name", seriesModel.getName());
                    // In M3U mode the model carries its own category name. Otherwise the name
                    // is looked up by id among the series categories.
                    intent.putExtra("category_name", settings.isM3uPlaylist() ? seriesModel.getCategory_name() : getCategoryName(seriesModel.getCategory_id()));
                }
                startActivity(intent);
            }

            @Override
            public void onPositionChanged(int position) {
                // Kept so dispatchKeyEvent can tell the top row and do ten-item jumps without
                // asking the grid.
                seriesPosition = position;
            }
        };
        seriesGrid.setAdapter(seriesAdapter);

        //sort filter
        SortAdapter sortAdapter = new SortAdapter(this, sortItems);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setSelection(seriesOrder);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A spinner reports its first selection on layout as well. Since setSelection
                // already matched seriesOrder, this guard skips that call and any reselect of the
                // same option.
                if (seriesOrder != position) {
                    seriesOrder = position;
                    // Saving the order lets the next onCreate restore it.
                    SharedPreferences.Editor editor = settings.preferences.edit();
                    editor.putInt("series_order", seriesOrder);
                    editor.apply();
                    seriesList = ChannelRepository.getInstance().getSeries(categories.get(categoryIndex), "", settings.isM3uPlaylist(), seriesOrder);
                    seriesAdapter.setItems(seriesList);
                    // A new result set can be shorter, so the selection goes back to the first
                    // item.
                    seriesGrid.setSelectedPosition(DEFAULT_INDEX);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //search filter
        searchInput.addTextChangedListener(new TextWatcher() {
            // Each edit runs a fresh query in the current category and sort order, so the grid
            // follows the text keystroke by keystroke.
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field queries the whole category, so clearing the text shows all of it.
                seriesList = ChannelRepository.getInstance().getSeries(categories.get(categoryIndex),
                        editable.toString(), settings.isM3uPlaylist(), seriesOrder);
                seriesAdapter.setItems(seriesList);
                seriesGrid.setSelectedPosition(DEFAULT_INDEX);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // On TV the top bar and side buttons start unfocusable, so focus begins in the category
        // list and D-pad moves stay inside the grids until dispatchKeyEvent opens the bar again.
        if (AppHelper.isTvDevice(this)) {
            setNavigationFocusable(false);
        }
        categoryGrid.requestFocus();
        // Sends a request with the key encoded by CryptoUtils to the login URL and body from
        // ApiConstants. The response handler is an ActionCallbacks with code 17, set on the task
        // after the request call.
        JsonRequestTask helper = new JsonRequestTask(this);
        helper.request(CryptoUtils.encode(ApiConstants.subtitleApiKey, ApiConstants.xorKey), ApiConstants.subtitleLoginUrl, ApiConstants.subtitleLoginBody);
        helper.callback = new ActionCallbacks(this, 17);
    }

    /**
     * Toggles every top-bar view and both side buttons together. dispatchKeyEvent turns them on
     * when focus moves up or left into them and off when it moves down or right into the spinner
     * or grids.
     */
    public final void setNavigationFocusable(boolean focusable) {
        homeView.setFocusable(focusable);
        liveView.setFocusable(focusable);
        movieView.setFocusable(focusable);
        seriesView.setFocusable(focusable);
        searchInput.setFocusable(focusable);
        backLayout.setFocusable(focusable);
        searchLayout.setFocusable(focusable);
    }

    /**
     * Acts only on ACTION_DOWN. Returning true swallows the key; a break hands it to the default
     * focus search in super.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (homeView.hasFocus()) {
                        backLayout.requestFocus();
                        return true;
                    } else if (liveView.hasFocus() || movieView.hasFocus()) {
                        searchLayout.requestFocus();
                        return true;
                    } else if (seriesView.hasFocus() || searchInput.hasFocus()) {
                        setNavigationFocusable(false);
                        sortSpinner.requestFocus();
                        return true;
                    } else if (backLayout.hasFocus() || searchLayout.hasFocus()) {
                        setNavigationFocusable(false);
                        categoryGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Leaves the category list for the back button only from its first item; lower
                    // items let UP move within the list.
                    if (categoryGrid.hasFocus() && categoryPosition == 0) {
                        setNavigationFocusable(true);
                        backLayout.requestFocus();
                        return true;
                    } else if (backLayout.hasFocus()) {
                        homeView.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        liveView.requestFocus();
                        return true;
                    } else if (seriesGrid.hasFocus() && seriesPosition < 5) {
                        sortSpinner.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus()) {
                        setNavigationFocusable(true);
                        seriesView.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (sortSpinner.hasFocus()) {
                        setNavigationFocusable(true);
                        searchLayout.requestFocus();
                        return true;
                    } else if (homeView.hasFocus() || categoryGrid.hasFocus() || backLayout.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (categoryGrid.hasFocus()) {
                        seriesGrid.requestFocus();
                        return true;
                    } else if (searchLayout.hasFocus()) {
                        setNavigationFocusable(false);
                        seriesGrid.requestFocus();
                        return true;
                    } else if (sortSpinner.hasFocus() || searchInput.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    // jump ten items forward in the focused grid
                    if (categoryGrid.hasFocus()) {
                        // Jumps only while the position is below size minus 11. With 30
                        // categories, 18 moves to 28, but 19 does not move, so a jump never lands
                        // past index 28.
                        if (categoryPosition < categories.size() - 11) {
                            categoryPosition += 10;
                            categoryGrid.setSelectedPosition(categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (seriesPosition < seriesList.size() - 11) {
                            seriesPosition += 10;
                            seriesGrid.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // jump ten items back in the focused grid
                    if (categoryGrid.hasFocus()) {
                        // Jumps back only from above 10, e.g. 15 goes to 5, while 10 or less stays
                        // put, so the position never drops below 1.
                        if (categoryPosition > 10) {
                            categoryPosition -= 10;
                            categoryGrid.setSelectedPosition(categoryPosition);
                        }
                    } else if (seriesGrid.hasFocus()) {
                        if (seriesPosition > 10) {
                            seriesPosition -= 10;
                            seriesGrid.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // finish() is called, but the event still goes on to super below.
                    finish();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Grid positions read by dispatchKeyEvent; seriesPosition is updated by the adapter listener
     * and both are changed by the ten-item jumps.
     */
    public int categoryPosition = DEFAULT_INDEX;
    public int seriesPosition = DEFAULT_INDEX;

    /**
     * Linear, case-insensitive search of the series categories by id. It falls back to the fixed
     * "UnNamed Category" text when nothing matches. categoryId must be non-null, since
     * equalsIgnoreCase is called on it.
     */
    private String getCategoryName(String categoryId) {
        for (Object item : LTVApp.seriesCategories) {
            CategoryModel categoryModel = (CategoryModel) item;
            if (categoryId.equalsIgnoreCase(categoryModel.getId())) {
                return categoryModel.getName();
            }
        }
        return "UnNamed Category";
    }

    @Override
    public void onClick(View view) {
        // Back and Home only finish this screen. Search opens on top of it, with is_live false.
        // Live opens the TV or mobile live screen and Movies the movie screen, both finishing this
        // one. Any other view does nothing.
        Intent intent = null;
        boolean needFinish = true;
        switch (view.getId()) {
            case R.id.ly_back:
            case R.id.txt_home:
                break;
            case R.id.ly_search:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("is_live", false);
                needFinish = false;
                break;
            case R.id.txt_live:
                if (AppHelper.isTvDevice(this))
                    intent = new Intent(this, LiveActivity.class);
                else intent = new Intent(this, LiveMobileActivity.class);
                break;
            case R.id.txt_movie:
                intent = new Intent(this, MovieActivity.class);
                break;
            default:
                needFinish = false;
        }
        if (intent != null)
            startActivity(intent);
        if (needFinish)
            finish();
    }
}
