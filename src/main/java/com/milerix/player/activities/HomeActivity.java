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
import app.listeners.ActionCallbacks;

import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import app.network.ApiClient;

import app.utils.SettingsStore;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import base.BaseActivity;

/**
 * Home menu screen. Its handlers throw for now, and the Java side holds the menu views, labels and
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
    public ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallbacks(this, 11));

    @Override
    public final void onCreate(Bundle savedInstanceState) { throw new UnsupportedOperationException(); }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) { throw new UnsupportedOperationException(); }

    @Override
    public void onClick(View view) { throw new UnsupportedOperationException(); }

    @Override
    public final void onResult(JSONObject json, int code) { throw new UnsupportedOperationException(); }

    public final void refreshContent() { throw new UnsupportedOperationException(); }

    public final void U() { throw new UnsupportedOperationException(); }

    @Override
    public final void A(boolean value) { throw new UnsupportedOperationException(); }

    public final void V() { throw new UnsupportedOperationException(); }

    static {
        DEFAULT_CODE = 0;
    }
}
