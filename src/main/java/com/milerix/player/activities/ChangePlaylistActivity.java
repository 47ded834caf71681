package com.milerix.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridge.ibo;

import app.dialogs.AppInfoFragment;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;

import api.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import protection.strings.runtime.codec.support.internal.StringDecryptor;

import adapters.PlaylistAdapter;

import base.BaseActivity;

import storage.SettingsStore;

/**
 * Playlist-picking screen. Lifecycle, key handling and API callbacks are native, so the Java
 * fields mainly carry state that helpers such as RefreshCallback read and replace.
 */
public class ChangePlaylistActivity extends BaseActivity implements ApiClient.ResponseCallback {

    public static final int DEFAULT_CODE;
    public static final String DEFAULT_VALUE;

    public LiveVerticalGridView gridView;
    public ImageView coverImage;
    public TextView titleView, subtitleView, urlView, sizeView, hintView, footerView, headerView, counterView, categoryView, languageView, ratingView, durationView, qualityView;
    public Button saveButton, cancelButton;
    public GifImageView loadingGif;
    public TextView labelView;
    public SettingsStore playlistLoader;
    /**
     * SimpleDateFormat is not thread-safe, so this formatter must not be shared across threads.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-b759281b67c91bf16015bed634a6b351", "ScKit-6828ebecd3cb7a9e"));
    public long lastUpdateTime = 0;

    /**
     * A refresh replaces this list and points the adapter at the same object, so both always see
     * one list.
     */
    public List<AppInfoModel.UrlModel> urlList = new ArrayList<>();
    public AppInfoFragment progressDialog;
    public PlaylistAdapter playlistAdapter;
    public AppInfoModel appInfo;
    public WordModels wordModels = new WordModels();

    public int selectedIndex = 0;
    public int focusIndex = 0;
    public AppInfoModel.UrlModel selectedUrl = null;
    /**
     * Cleared by RefreshCallback once a reload completes.
     */
    public boolean loading = false;
    public String playlistName = "";

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    public final native void a(JSONObject json, int code);

    @Override
    public final native void A(boolean value);

    public final native void T(AppInfoModel.UrlModel url);

    public final native void U(int index);

    static {
        // Both constants are assigned before the native init call runs, so they are 0 and null by
        // then.
        DEFAULT_CODE = 0;
        DEFAULT_VALUE = null;
        // Native initialisation for this class.
        ibo.classesInit0(12);
    }
}
