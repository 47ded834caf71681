package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialogs.AccountFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.network.ApiResponder;
import app.utils.AppHelper;

import com.google.gson.Gson;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.yerseli.player9.R;

import config.ApiConstants;

import helper.ChannelRepository;

import java.util.Locale;

import org.json.JSONException;

import utils.CryptoUtils;
import utils.DeviceUtils;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import app.network.ApiClient;

import app.utils.SettingsStore;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import base.BaseActivity;

/**
 * Home menu screen: the menu tiles (labels from the panel's words), the account dialog, the exit
 * dialog on BACK, and a refresh of the device's app info from the panel while the loading view
 * shows. Live, movies and series open their list screens, or the category grid (CategoryActivity
 * with LTVApp.contentMode) when the "is_grid" setting is on. A tile pressed while the refresh runs
 * is kept in pendingAction and opened when it succeeds; a failed refresh offers to go back to the
 * playlists (NoConnectionFragment, ListenerDispatcher.onRetry).
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, ApiClient.ResponseCallback {

    public static final int DEFAULT_CODE;

    public TextView titleView, subtitleView;
    public ConstraintLayout liveMenu, vodMenu, seriesMenu, settingsMenu, accountMenu, recordMenu, scheduleMenu, searchMenu;
    public GifImageView loadingGif;
    public TextView liveLabel, vodLabel, seriesLabel, settingsLabel, accountLabel, recordLabel, scheduleLabel, searchLabel;
    public AccountFragment accountFragment;
    public AppInfoModel appInfo;
    public WordModels wordModels = new WordModels();
    public SettingsStore settings;
    /**
     * Starts as an empty string rather than null.
     */
    public String pendingAction = "";

    /**
     * Built in a field initialiser, so it is set up during construction, before onCreate runs.
     */
    public ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallbacks(this, 11));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        titleView = findViewById(R.id.txt_title);
        subtitleView = findViewById(R.id.txt_subtitle);
        liveMenu = findViewById(R.id.ly_live);
        vodMenu = findViewById(R.id.ly_movie);
        seriesMenu = findViewById(R.id.ly_series);
        settingsMenu = findViewById(R.id.ly_setting);
        accountMenu = findViewById(R.id.ly_account);
        recordMenu = findViewById(R.id.ly_record);
        scheduleMenu = findViewById(R.id.ly_schedule);
        searchMenu = findViewById(R.id.ly_search);
        liveLabel = findViewById(R.id.txt_live);
        vodLabel = findViewById(R.id.txt_movie);
        seriesLabel = findViewById(R.id.txt_series);
        settingsLabel = findViewById(R.id.txt_setting);
        accountLabel = findViewById(R.id.txt_account);
        recordLabel = findViewById(R.id.txt_record);
        scheduleLabel = findViewById(R.id.txt_schedule);
        searchLabel = findViewById(R.id.txt_search);
        loadingGif = findViewById(R.id.image_gif);
        // Record and schedule have no screen to open; their tiles stay hidden (see the layout).
        for (View tile : new View[]{liveMenu, vodMenu, seriesMenu, searchMenu, settingsMenu, accountMenu}) {
            tile.setOnClickListener(this);
        }
        settings = new SettingsStore(this);
        bindLabels();
        liveMenu.requestFocus();
        requestAppInfo();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // BACK asks before leaving the app (ExitCallback); its key-up is taken too, so it never
        // reaches the default back handling that would just close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && getSupportFragmentManager().findFragmentByTag("fragment_exit") == null) {
                ExitDialogFragment dialog = ExitDialogFragment.newInstance(wordModels.getStr_confirm(), "", wordModels.getStr_yes(), wordModels.getNo());
                dialog.callback = new ExitCallback(this);
                dialog.show(getSupportFragmentManager(), "fragment_exit");
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        String action = view == liveMenu ? "live" : view == vodMenu ? "movie" : view == seriesMenu ? "series"
                : view == searchMenu ? "search" : view == settingsMenu ? "settings" : view == accountMenu ? "account" : "";
        if (loadingGif.getVisibility() == View.VISIBLE) {
            pendingAction = action;
            return;
        }
        openMenu(action);
    }

    /** Opens what a tile stands for: "live", "movie", "series", "search", "settings" or "account". */
    public final void openMenu(String action) {
        switch (action) {
            case "live":
            case "movie":
            case "series": {
                LTVApp.contentMode = action.equals("live") ? ChannelRepository.LIVE
                        : action.equals("movie") ? ChannelRepository.MOVIES : ChannelRepository.SERIES;
                Intent intent;
                if (settings.preferences.getBoolean("is_grid", false)) {
                    intent = new Intent(this, CategoryActivity.class);
                } else if (action.equals("live")) {
                    intent = new Intent(this, AppHelper.isTvDevice(this) ? LiveActivity.class : LiveMobileActivity.class);
                } else {
                    intent = new Intent(this, action.equals("movie") ? MovieActivity.class : SeriesActivity.class);
                }
                startActivity(intent);
                break;
            }
            case "search": {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("is_live", false);
                startActivity(intent);
                break;
            }
            case "settings":
                // An OK result with data comes back to refreshContent (ActionCallbacks type 11).
                settingsLauncher.launch(new Intent(this, SettingActivity.class));
                break;
            case "account":
                accountFragment = new AccountFragment();
                accountFragment.context = this;
                // MultiClickListener kind 8 closes the dialog through this listener's target.
                accountFragment.listener = new ActionDispatcher(this, 19);
                accountFragment.show(getSupportFragmentManager(), "fragment_account");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResult(JSONObject json, int code) {
        JSONObject info = json == null || !json.optBoolean("status") ? null : json.optJSONObject("app_info");
        if (info != null) {
            settings.saveAppInfo(new Gson().fromJson(info.toString(), AppInfoModel.class));
            bindLabels();
            String action = pendingAction;
            pendingAction = "";
            openMenu(action);
            return;
        }
        pendingAction = "";
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        NoConnectionFragment dialog = NoConnectionFragment.newInstance(this, String.valueOf(code));
        // Its retry leaves for the playlists (ListenerDispatcher.onRetry).
        dialog.listener = new ListenerDispatcher(this, 23);
        dialog.show(getSupportFragmentManager(), "fragment_no_connection");
    }

    /** After a change in the settings: the labels, title and subtitle from the store again. */
    public final void refreshContent() {
        bindLabels();
    }

    /**
     * Sends the panel's app-info request (as MainActivity's start-up does); the reply, or null on an
     * error, reaches onResult with code 1000.
     */
    public final void requestAppInfo() {
        String macAddress = settings.getMacAddress().toLowerCase(Locale.ROOT);
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", macAddress);
            json.put("app_type", settings.getAppType());
            json.put("version", LTVApp.appVersion);
            json.put("language", settings.getLanguage());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String deviceId = DeviceUtils.getDeviceId(this);
        long now = System.currentTimeMillis();
        ApiResponder request = new ApiResponder(this);
        request.callback = this;
        request.sendRequest(CryptoUtils.scramblePayload(json.toString()), ApiConstants.appInfoUrl,
                CryptoUtils.hash(deviceId + now + 2L * now), CryptoUtils.hash(deviceId + "___" + macAddress),
                CryptoUtils.hash(deviceId + "___" + macAddress + "__" + now), CryptoUtils.hash(deviceId + now),
                CryptoUtils.hash(deviceId), CryptoUtils.encode(deviceId));
    }

    @Override
    public final void setLoading(boolean loading) {
        loadingGif.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the labels from the words, the title with the current playlist's name (or the word for
     * home) and the subtitle with the app's expiry date, from the stored app info.
     */
    public final void bindLabels() {
        appInfo = settings.getAppInfo();
        wordModels = AppHelper.getWordModels(this);
        liveLabel.setText(wordModels.getLive_tv());
        vodLabel.setText(wordModels.getMovies());
        seriesLabel.setText(wordModels.getSeries());
        settingsLabel.setText(wordModels.getSettings());
        searchLabel.setText(wordModels.getSearch());
        accountLabel.setText(wordModels.getAccount());
        String title = wordModels.getHome();
        if (appInfo != null && appInfo.getResult() != null) {
            for (AppInfoModel.UrlModel playlist : appInfo.getResult()) {
                if (settings.getPlaylistId().equals(playlist.getId())) {
                    title = playlist.getName();
                }
            }
        }
        titleView.setText(title);
        subtitleView.setText(appInfo == null ? "" : wordModels.getExpire_date() + ": " + appInfo.getExpiredDate());
    }

    static {
        DEFAULT_CODE = 0;
    }
}
