package com.milerix.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry$a;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.ibo;

import app.dialogs.AccountFragment;
import app.listeners.ActionCallbacks;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import api.ApiClient;

import storage.SettingsStore;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import base.BaseActivity;

/**
 * Home menu screen. Its handlers are native, and the Java side holds the menu views, labels and
 * the result launcher.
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
    public SettingsStore loader;
    /**
     * Starts as an empty string rather than null.
     */
    public String pendingAction = "";

    /**
     * Built in a field initialiser, so it is set up during construction, before onCreate runs.
     */
    public ActivityResultRegistry$a activityLauncher =
            (ActivityResultRegistry$a) r(new c.c_2(), new ActionCallbacks(this, 11));

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native boolean dispatchKeyEvent(KeyEvent event);

    @Override
    public native void onClick(View view);

    @Override
    public final native void a(JSONObject json, int code);

    public final native void T();

    public final native void U();

    @Override
    public final native void A(boolean value);

    public final native void V();

    static {
        // Assigned before the native init call runs.
        DEFAULT_CODE = 0;
        // Native initialisation for this class.
        ibo.classesInit0(36);
    }
}
