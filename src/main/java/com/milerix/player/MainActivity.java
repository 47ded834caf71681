package com.milerix.player;

import android.os.Bundle;
import android.view.KeyEvent;

import app.bridge.NativeLoader;

import api.ApiClient;

import base.BaseActivity;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import store.SettingsStore;

/**
 * Every lifecycle and key method below is native and works only after the static block has
 * registered it for this class.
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
        // Registers the native implementations of this class
        NativeLoader.classesInit0(7);
    }

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    public final native void U();

    public final native void T(AppInfoModel appInfo);

    @Override
    public final native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public final native void V();

    public final native void W();

    public native void checks();

    @Override
    public final native void A(boolean isLoading);

    public final native void X();

    @Override
    public final native void a(JSONObject response, int page);

    public final native void Y();

    public final native void Z(String key, String value, int index);

    @Override
    public final native boolean dispatchKeyEvent(KeyEvent event);
}
