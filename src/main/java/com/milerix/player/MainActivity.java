package com.milerix.player;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.dialogs.DescriptionFragment;
import app.dialogs.NoConnectionFragment;
import app.network.ApiClient;
import app.network.ApiResponder;

import base.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.activities.HomeActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.WordModels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import app.utils.SettingsStore;

import com.yerseli.player9.R;

import config.ApiConstants;

import utils.CryptoUtils;
import utils.DeviceUtils;

/**
 * Start-up screen: prepares the device values (MAC address, device key), asks the panel for the
 * device's app info with the languages and their words (request code 1000), stores them, then runs
 * the trial check: an expired trial of a device not activated gets the description dialog (MAC
 * address, device key) and goes no further; otherwise the playlist screen, or the home screen when
 * a playlist is already chosen. A failed request is retried, then the no-connection dialog shows.
 */
public class MainActivity extends BaseActivity implements ApiClient.ResponseCallback {
    public static final int DEFAULT_INDEX;
    /**
     * This is null, not an empty string, so comparisons against it need a null-safe check.
     */
    public static final String WEBSITE_URL = null;

    public String selectedUrl = "";
    public String selectedName = "";

    public WordModels wordModels = new WordModels();
    public GifImageView gifView;
    public SettingsStore settings;
    public List<LanguageModel> languages = new ArrayList<>();
    public int selectedLanguageIndex = 0;
    public String currentKey = "";
    public int retryCount = 0;
    public AppInfoModel appInfo;
    public AppInfoModel.UrlModel currentPlaylist;
    /** How often a failed start-up request is sent again before the no-connection dialog. */
    private static final int MAX_RETRIES = 2;
    /** is_trial of a device activated on the panel (1 is a trial). */
    private static final int ACTIVATED = 2;

    static {
        // Assigning this in the static block means it is not a compile-time constant, so other
        // classes read it at run time instead of inlining 0.
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        gifView = findViewById(R.id.image_loader);
        settings = new SettingsStore(this);
        // The MAC address and device key the panel knows this device by, made once and kept.
        settings.prepare();
        checks();
    }

    /** Sends the start-up request; the reply, or null on an error, reaches onResult with code 1000. */
    public final void requestAppInfo() {
        // The panel's address may have changed in the settings since the application started.
        ApiConstants.init(settings.getAdultCategories(), this);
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
        request.sendRequest(CryptoUtils.scramblePayload(json.toString()), ApiConstants.appInfoUrl,
                CryptoUtils.hash(deviceId + now + 2L * now), CryptoUtils.hash(deviceId + "___" + macAddress),
                CryptoUtils.hash(deviceId + "___" + macAddress + "__" + now), CryptoUtils.hash(deviceId + now),
                CryptoUtils.hash(deviceId), CryptoUtils.encode(deviceId));
        request.callback = this;
    }

    /**
     * The trial check. A device the panel has not activated whose trial ended before today (or whose
     * expiry date is missing or unreadable) gets the description dialog with code -1 and stops there.
     */
    public final void T(AppInfoModel appInfo) {
        String expiry = appInfo.getExpiredDate();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        boolean expired = expiry == null || !expiry.matches("\\d{4}-\\d{2}-\\d{2}") || expiry.compareTo(today) < 0;
        if (appInfo.getIs_trial() != ACTIVATED && expired) {
            Z(wordModels.getApp_status(), wordModels.getExpire_date() + ": " + expiry, -1);
            return;
        }
        handleOtherChoice();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The start goes on whether or not the permission was granted.
        requestAppInfo();
    }

    /** The description dialog's OK on a TV box (code -1): a TV can't open the website, so the app ends. */
    public final void handlePositiveChoice() {
        finish();
    }

    /** The description dialog's continue (any code but -1), and a passed check: the next screen. */
    public final void handleOtherChoice() {
        String playlistId = settings.getPlaylistId();
        currentPlaylist = null;
        if (appInfo != null && appInfo.getResult() != null) {
            for (AppInfoModel.UrlModel playlist : appInfo.getResult()) {
                if (playlist.getId() != null && playlist.getId().equals(playlistId)) {
                    currentPlaylist = playlist;
                }
            }
        }
        if (currentPlaylist == null) {
            openPlaylistScreen();
        } else {
            selectedUrl = currentPlaylist.getUrl();
            selectedName = currentPlaylist.getName();
            openHomeScreen();
        }
    }

    /** Before the start-up request: without a network, the no-connection dialog straight away. */
    public void checks() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        retryCount = 0;
        if (network == null || !network.isConnected()) {
            showNoConnection(String.valueOf(1000));
            return;
        }
        requestAppInfo();
    }

    @Override
    public final void setLoading(boolean loading) {
        gifView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** The playlist screen. */
    public final void openPlaylistScreen() {
        startActivity(new Intent(this, ChangePlaylistActivity.class));
        finish();
    }

    @Override
    public final void onResult(JSONObject response, int requestCode) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AppInfoModel info = null;
        List<LanguageModel> received = null;
        if (response != null) {
            try {
                Gson gson = new Gson();
                info = gson.fromJson(response.getJSONObject("app_info").toString(), new AppInfoTypeToken().getType());
                received = gson.fromJson(response.getJSONArray("languages").toString(), new LanguageListTypeToken().getType());
            } catch (JSONException | JsonParseException e) {
                info = null;
            }
        }
        if (info == null || received == null) {
            if (retryCount < MAX_RETRIES) {
                retryCount++;
                requestAppInfo();
            } else {
                showNoConnection(String.valueOf(requestCode));
            }
            return;
        }
        appInfo = info;
        languages = received;
        // The language saved before (English at first), or the panel's first one.
        currentKey = settings.getLanguage();
        selectedLanguageIndex = DEFAULT_INDEX;
        for (int i = 0; i < languages.size(); i++) {
            settings.saveWords(languages.get(i).getCode(), languages.get(i).getWords());
            if (currentKey.equals(languages.get(i).getCode())) {
                selectedLanguageIndex = i;
            }
        }
        if (!languages.isEmpty()) {
            wordModels = languages.get(selectedLanguageIndex).getWords();
            settings.setLanguageCode(languages.get(selectedLanguageIndex).getCode());
        }
        settings.saveLanguages(languages);
        settings.saveAppInfo(appInfo);
        T(appInfo);
    }

    /** The home screen, for the playlist already chosen. */
    public final void openHomeScreen() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /** Shows the description dialog (MAC address, device key); its buttons act on code index. */
    public final void Z(String key, String value, int index) {
        DescriptionFragment fragment = new DescriptionFragment();
        fragment.context = this;
        fragment.descriptionText = key;
        fragment.subscriptionText = value;
        fragment.mode = index;
        fragment.listener = new ActivityItemListener(this, index);
        fragment.show(getSupportFragmentManager(), "fragment_description");
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The no-connection dialog; its retry sends the start-up request again. */
    private void showNoConnection(String code) {
        NoConnectionFragment fragment = NoConnectionFragment.newInstance(this, code);
        fragment.listener = () -> {
            retryCount = 0;
            requestAppInfo();
        };
        fragment.show(getSupportFragmentManager(), "fragment_no_connection");
    }
}
