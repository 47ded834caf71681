package com.milerix.player.activities;

import app.dialogs.AppInfoFragment;
import android.os.AsyncTask;

import androidx.fragment.app.DialogFragment;

import adapters.ListItemAdapter;
import app.models.ListItem;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.models.UpdateModel;
import com.milerix.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings menu. appUrl is the store page of the app; updateInfo the update the panel offers.
 */
public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public static String appUrl;
    public SettingsStore prefs;
    public WordModels words;
    public ArrayList<ListItem> settingItems;
    public ListItemAdapter settingAdapter;
    public AppInfoFragment progressHelper;
    public UpdateModel updateInfo;

    public List<ListItem> buildSettingItems(WordModels words) {
        throw new UnsupportedOperationException();
    }

    /**
     * Downloads the APK at the given link.
     */
    public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... links) {
            throw new UnsupportedOperationException();
        }
    }
}
