package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apis.ApiService;
import apis.RetrofitClient;

import app.callbacks.ChangePlaylistCallback;
import app.callbacks.ExitDialogCallback;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.ui.listeners.DialogClickListener;
import app.utils.AppHelper;

import bx.Bxtheme;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.LoginModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.SeriesModel;
import com.yerseli.player9.R;

import config.ApiConstants;

import helper.ChannelRepository;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialogs.AppInfoFragment;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;

import app.network.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import protect.strings.codec.runtime.support.internal.StringDecryptor;

import adapters.PlaylistAdapter;

import base.BaseActivity;

import app.utils.SettingsStore;

/**
 * Playlist-picking screen: the device's playlists (the stored app info) in a grid, connect, add,
 * edit and delete, and the loading of the chosen playlist into the repository before Home. Many
 * fields mainly carry state that helpers such as RefreshCallback read and replace.
 */
public class ChangePlaylistActivity extends BaseActivity implements ApiClient.ResponseCallback {

    public static final int DEFAULT_CODE;
    public static final String WEBSITE_URL;

    public LiveVerticalGridView gridView;
    public ImageView coverImage;
    public TextView titleView, subtitleView, urlView, sizeView, hintView, footerView, headerView, counterView, categoryView, languageView, ratingView, durationView, qualityView;
    public Button saveButton, cancelButton;
    public GifImageView loadingGif;
    public TextView labelView;
    public SettingsStore settings;
    /**
     * SimpleDateFormat is not thread-safe, so this formatter must not be shared across threads.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-b759281b67c91bf16015bed634a6b351", "ScKit-6828ebecd3cb7a9e"));
    public long lastUpdateTime = 0;

    /**
     * A refresh replaces this list and points the adapter at the same object, so both always see
     * one list.
     */
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    public AppInfoFragment playlistForm;
    public PlaylistAdapter playlistAdapter;
    public AppInfoModel appInfo;
    public WordModels wordModels = new WordModels();

    public int selectedIndex = 0;
    public int focusIndex = 0;
    public AppInfoModel.UrlModel selectedPlaylist = null;
    /**
     * Cleared by RefreshCallback once a save completes.
     */
    public boolean loading = false;
    public String playlistKey = "";

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");
    private static final Pattern EPISODE = Pattern.compile("\\s*S\\d+\\s*E\\d+\\s*$", Pattern.CASE_INSENSITIVE);

    /**
     * Shows the layout of the theme slot (Bxtheme), the device's values and the stored playlists,
     * with the add entry after the last one; the current playlist has the focus.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Bxtheme.getBoxBRThemeLayout());
        gridView = findViewById(R.id.recycler_playlist);
        coverImage = findViewById(R.id.image_cover);
        titleView = findViewById(R.id.txt_title);
        subtitleView = findViewById(R.id.txt_subtitle);
        headerView = findViewById(R.id.txt_header);
        footerView = findViewById(R.id.txt_footer);
        labelView = findViewById(R.id.txt_label);
        loadingGif = findViewById(R.id.image_loader);
        settings = new SettingsStore(this);
        wordModels = AppHelper.getWordModels(this);
        appInfo = settings.getAppInfo();
        playlists = appInfo.getResult();
        playlistKey = settings.getKeyPrefix() + "_" + LTVApp.currentPlaylistId;
        titleView.setText(wordModels.getMac_address() + ": " + settings.getMacAddress());
        subtitleView.setText(wordModels.getDevice_key() + ": " + settings.getDeviceKey());
        headerView.setText(wordModels.getExpire_date() + ": " + appInfo.getExpiredDate());
        footerView.setText(LTVApp.appVersion);
        // The website's address is hidden (WEBSITE_URL stays null), so the link opens nothing.
        labelView.setText(wordModels.getOpen_website());
        labelView.setOnClickListener(new DialogClickListener(this, 4));
        selectedIndex = -1;
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getId().equals(settings.getPlaylistId())) {
                selectedIndex = i;
                focusIndex = i;
            }
        }
        playlistAdapter = new PlaylistAdapter(playlists, new ChangePlaylistCallback(this));
        gridView.setNumColumns(AppHelper.isTvDevice(this) ? 4 : 2);
        gridView.setAdapter(playlistAdapter);
        gridView.setSelectedPosition(focusIndex);
        setLoading(false);
    }

    /**
     * BACK returns to Home when this screen was opened over it (from the settings); where it is the
     * task's root (the start, or a failed load on Home, is_home false) it asks whether to leave.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isTaskRoot() && getIntent().getBooleanExtra("is_home", true)) {
                finish();
            } else if (getSupportFragmentManager().findFragmentByTag("fragment_exit") == null) {
                ExitDialogFragment dialog = ExitDialogFragment.newInstance(wordModels.getStr_confirm(), wordModels.getBack() + "?", wordModels.getStr_yes(), wordModels.getNo());
                dialog.callback = new ExitDialogCallback(this);
                dialog.show(getSupportFragmentManager(), "fragment_exit");
            }
        }
        return true;
    }

    /** The panel's reply to a delete (code 2000): the app info without the playlist, or a refusal. */
    @Override
    public final void onResult(JSONObject json, int code) {
        if (json == null) {
            showNoConnection(String.valueOf(code));
            return;
        }
        if (json.optBoolean("status")) {
            appInfo = new Gson().fromJson(json.optJSONObject("app_info").toString(), AppInfoModel.class);
            settings.saveAppInfo(appInfo);
            playlists = appInfo.getResult();
            playlistAdapter.items = playlists;
            playlistAdapter.notifyDataSetChanged();
            loading = false;
            selectedIndex = -1;
        }
        Toast.makeText(this, json.optString("message"), Toast.LENGTH_SHORT).show();
    }

    /** The loading hook: the loader shows while a request or a playlist load runs. */
    @Override
    public final void setLoading(boolean loading) {
        loadingGif.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the playlist and, once loaded, makes it the current one: an Xtream account logs in and
     * loads its categories and streams, an M3U playlist's file is fetched and read. The content goes
     * to the repository, the category lists to the settings and LTVApp; then Home opens.
     */
    public final void openPlaylist(AppInfoModel.UrlModel playlist) {
        selectedPlaylist = playlist;
        loading = true;
        setLoading(true);
        if (playlist.getUsername() == null || playlist.getUsername().isEmpty()) {
            loadM3u(playlist.getUrl());
            return;
        }
        try {
            loadXtream(RetrofitClient.getApiService(playlist.getUrl()), playlist.getUsername(), playlist.getPassword());
        } catch (IllegalArgumentException e) {
            // Not an address Retrofit can use.
            loadFailed(playlist.getUrl());
        }
    }

    /** Opens the add (index -1) or edit form of a playlist; a save reloads the list (RefreshCallback). */
    public final void editPlaylist(int index) {
        if (getSupportFragmentManager().findFragmentByTag("fragment_app_info") != null) {
            return;
        }
        playlistForm = new AppInfoFragment();
        playlistForm.appContext = this;
        playlistForm.appInfo = appInfo;
        playlistForm.playlists = playlists;
        playlistForm.selectedIndex = index;
        playlistForm.resultCallback = new RefreshCallback(this);
        playlistForm.show(getSupportFragmentManager(), "fragment_app_info");
    }

    private void loadXtream(ApiService api, String user, String password) {
        fetch(api.login(user, password), account -> {
            LoginModel login = account.getUser_info();
            if (login == null || login.getAuth() != 1) {
                loadFailed(wordModels.getPass_incorrect());
                return;
            }
            fetch(api.getLiveCategories(user, password), live -> fetch(api.getLiveStreams(user, password), channels ->
                    fetch(api.getVodCategories(user, password), vod -> fetch(api.getVodStreams(user, password), movies ->
                            fetch(api.getSeriesCategories(user, password), seriesCategories -> fetch(api.getSeries(user, password), series -> {
                                makeCurrent(login);
                                saveContent(live, vod, seriesCategories, channels, movies, series);
                            }))))));
        });
    }

    /** Runs next with a successful reply's body; an error or an empty reply ends the load. */
    private <T> void fetch(Call<T> call, Consumer<T> next) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    next.accept(response.body());
                } else {
                    loadFailed(String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                loadFailed(String.valueOf(t.getMessage()));
            }
        });
    }

    private void loadM3u(String m3uUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(m3uUrl).build();
        } catch (IllegalArgumentException e) {
            loadFailed(m3uUrl);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                main.post(() -> loadFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = response.isSuccessful() && body != null ? body.string() : null;
                    main.post(() -> {
                        if (text == null) {
                            loadFailed(String.valueOf(response.code()));
                        } else {
                            readM3u(text);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads an M3U file: each #EXTINF line (attributes tvg-logo and group-title, the name after the
     * comma) with the stream URL after it. A URL under /movie/ is a movie, under /series/ an episode
     * (its series is the name without the "S01 E02" end), anything else a live channel; the group is
     * the category, by name.
     */
    private void readM3u(String text) {
        Gson gson = new Gson();
        List<EPGChannel> channels = new ArrayList<>();
        List<MovieModel> movies = new ArrayList<>();
        List<SeriesModel> series = new ArrayList<>();
        Map<String, CategoryModel> live = new LinkedHashMap<>();
        Map<String, CategoryModel> vod = new LinkedHashMap<>();
        Map<String, CategoryModel> seriesCategories = new LinkedHashMap<>();
        Set<String> shows = new LinkedHashSet<>();
        String info = null;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                info = line;
                continue;
            }
            if (line.isEmpty() || line.startsWith("#") || info == null) {
                continue;
            }
            Map<String, String> attributes = new LinkedHashMap<>();
            Matcher matcher = ATTRIBUTE.matcher(info);
            int end = 0;
            while (matcher.find()) {
                attributes.put(matcher.group(1), matcher.group(2));
                end = matcher.end();
            }
            String name = info.substring(info.indexOf(',', end) + 1).trim();
            String group = attributes.getOrDefault("group-title", "");
            String file = line.substring(line.lastIndexOf('/') + 1);
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("url", line);
            row.addProperty("category_id", group);
            row.addProperty("category_name", group);
            row.addProperty("stream_id", file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file);
            if (line.contains("/movie/")) {
                row.addProperty("container_extension", file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "");
                movies.add(gson.fromJson(row, MovieModel.class));
                vod.putIfAbsent(group, new CategoryModel(group, group));
            } else if (line.contains("/series/")) {
                String show = EPISODE.matcher(name).replaceFirst("");
                if (shows.add(show)) {
                    row.addProperty("name", show);
                    row.addProperty("series_id", show);
                    series.add(gson.fromJson(row, SeriesModel.class));
                    seriesCategories.putIfAbsent(group, new CategoryModel(group, group));
                }
            } else {
                row.addProperty("stream_icon", attributes.getOrDefault("tvg-logo", ""));
                row.addProperty("num", channels.size() + 1);
                channels.add(gson.fromJson(row, EPGChannel.class));
                live.putIfAbsent(group, new CategoryModel(group, group));
            }
            info = null;
        }
        makeCurrent(null);
        saveContent(new ArrayList<>(live.values()), new ArrayList<>(vod.values()), new ArrayList<>(seriesCategories.values()), channels, movies, series);
    }

    /**
     * Makes the loaded playlist the current one, with an Xtream account's user info (null for M3U);
     * its content is then stored under its id. Until this runs the previous playlist stays current.
     */
    private void makeCurrent(LoginModel login) {
        AppInfoModel.UrlModel playlist = selectedPlaylist;
        if (login == null) {
            settings.saveM3uPlaylist(playlist.getId(), playlist.getUrl());
        } else {
            settings.savePlaylist(playlist.getId(), playlist.getUrl(), playlist.getUsername(), playlist.getPassword());
            settings.saveLoginModel(login);
        }
        playlistKey = settings.getKeyPrefix() + "_" + LTVApp.currentPlaylistId;
    }

    /**
     * Stores a loaded playlist: the adult category ids (a name holding "adult", "xxx" or "porn"),
     * the category lists as the browse screens read them (live: add group, all, favourites, resume,
     * locked, then the custom groups; movies and series: all, favourites, resume; then the
     * provider's), LTVApp's lists without the hidden ones, and the content in the repository. Home
     * opens when the repository has it.
     */
    private void saveContent(List<CategoryModel> live, List<CategoryModel> vod, List<CategoryModel> seriesCategories,
                             List<EPGChannel> channels, List<MovieModel> movies, List<SeriesModel> series) {
        List<String> adult = new ArrayList<>();
        for (List<CategoryModel> kind : List.of(live, vod, seriesCategories)) {
            for (CategoryModel category : kind) {
                String name = String.valueOf(category.getName()).toLowerCase(Locale.ROOT);
                if (name.contains("adult") || name.contains("xxx") || name.contains("porn")) {
                    adult.add(category.getId());
                }
            }
        }
        settings.saveAdultCategories(adult);
        List<CategoryModel> liveList = new ArrayList<>();
        liveList.add(new CategoryModel("add_group", wordModels.getAdd_group()));
        liveList.addAll(fixedCategories());
        liveList.add(new CategoryModel(ChannelRepository.LOCK_ID, wordModels.getChannel_locked()));
        List<String> groups = settings.getCustomGroups();
        for (int i = 0; i < groups.size(); i++) {
            liveList.add(new CategoryModel(String.valueOf((i + 1) * 1000 + 5000), groups.get(i)));
        }
        liveList.addAll(live);
        settings.saveCategories(liveList);
        List<CategoryModel> vodList = fixedCategories();
        vodList.addAll(vod);
        settings.saveVodCategories(vodList);
        List<CategoryModel> seriesList = fixedCategories();
        seriesList.addAll(seriesCategories);
        settings.saveSeriesCategories(seriesList);
        ApiConstants.init(settings.getAdultCategories(), this);
        ApiConstants.updateHiddenLiveCategories(settings.getHiddenLiveCategories(), this);
        ApiConstants.updateHiddenVodCategories(settings.getHiddenVodCategories(), this);
        ApiConstants.updateHiddenSeriesCategories(settings.getHiddenSeriesCategories(), this);
        ChannelRepository.getInstance().saveContent(channels, movies, series, () -> {
            setLoading(false);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }

    private List<CategoryModel> fixedCategories() {
        List<CategoryModel> fixed = new ArrayList<>();
        fixed.add(new CategoryModel(ChannelRepository.ALL_ID, wordModels.getSee_all()));
        fixed.add(new CategoryModel(ChannelRepository.FAVORITE_ID, wordModels.getFavorite()));
        fixed.add(new CategoryModel(ChannelRepository.RESUME_ID, wordModels.getStr_continue()));
        return fixed;
    }

    /** A failed load: the previous playlist stays the current one, and the no-connection dialog tells why. */
    private void loadFailed(String reason) {
        loading = false;
        setLoading(false);
        showNoConnection(reason);
    }

    private void showNoConnection(String code) {
        if (isFinishing() || isDestroyed() || getSupportFragmentManager().findFragmentByTag("fragment_no_connection") != null) {
            return;
        }
        NoConnectionFragment fragment = NoConnectionFragment.newInstance(this, code);
        fragment.listener = new ChangePlaylistCallback(this);
        fragment.show(getSupportFragmentManager(), "fragment_no_connection");
    }

    static {
        DEFAULT_CODE = 0;
        WEBSITE_URL = null;
    }
}
