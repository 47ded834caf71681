package com.milerix.player;

import android.os.Bundle;
import android.view.KeyEvent;

import app.network.ApiClient;

import base.BaseActivity;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import app.utils.SettingsStore;

/**
 * Start-up screen. Its lifecycle, key and request methods throw until a later issue writes them.
 */
public class MainActivity extends BaseActivity implements ApiClient.ResponseCallback {
    public static final int DEFAULT_INDEX;
    /**
     * This is null, not an empty string, so comparisons against it need a null-safe check.
     */
    public static final String EMPTY_VALUE = null;

    public String selectedUrl = "";
    public String selectedName = "";

    public WordModels wordModels = new WordModels();
    public GifImageView gifView;
    public SettingsStore wordHelper;
    public List<LanguageModel> languages = new ArrayList<>();
    public int selectedLanguageIndex = 0;
    public String currentKey = "";
    public int retryCount = 0;
    public AppInfoModel appInfo;
    public AppInfoModel.UrlModel urlModel;

    static {
        // Assigning this in the static block means it is not a compile-time constant, so other
        // classes read it at run time instead of inlining 0.
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) { throw new UnsupportedOperationException(); }

    public final void U() { throw new UnsupportedOperationException(); }

    public final void T(AppInfoModel appInfo) { throw new UnsupportedOperationException(); }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { throw new UnsupportedOperationException(); }

    public final void handlePositiveChoice() { throw new UnsupportedOperationException(); }

    public final void handleOtherChoice() { throw new UnsupportedOperationException(); }

    public void checks() { throw new UnsupportedOperationException(); }

    @Override
    public final void A(boolean isLoading) { throw new UnsupportedOperationException(); }

    public final void X() { throw new UnsupportedOperationException(); }

    @Override
    public final void onResult(JSONObject response, int page) { throw new UnsupportedOperationException(); }

    public final void Y() { throw new UnsupportedOperationException(); }

    public final void Z(String key, String value, int index) { throw new UnsupportedOperationException(); }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) { throw new UnsupportedOperationException(); }
}
