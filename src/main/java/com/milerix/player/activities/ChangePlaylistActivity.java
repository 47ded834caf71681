package com.milerix.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Playlist-picking screen. Lifecycle, key handling and API callbacks throw for now, so the Java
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
    public AppInfoModel.UrlModel selectedPlaylist = null;
    /**
     * Cleared by RefreshCallback once a reload completes.
     */
    public boolean loading = false;
    public String playlistName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) { throw new UnsupportedOperationException(); }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) { throw new UnsupportedOperationException(); }

    @Override
    public final void onResult(JSONObject json, int code) { throw new UnsupportedOperationException(); }

    @Override
    public final void A(boolean value) { throw new UnsupportedOperationException(); }

    public final void openPlaylist(AppInfoModel.UrlModel url) { throw new UnsupportedOperationException(); }

    public final void editPlaylist(int index) { throw new UnsupportedOperationException(); }

    static {
        DEFAULT_CODE = 0;
        DEFAULT_VALUE = null;
    }
}
