package com.milerix.player.apps;

import android.app.Application;
import android.content.pm.PackageManager;

import app.utils.SettingsStore;

import bx.Bxtheme;

import com.milerix.player.models.CategoryModel;

import config.ApiConstants;

import java.util.ArrayList;

/**
 * The Application class. Its static fields are the state the screens share: the loaded category
 * lists, the browse mode, the channel handed to the catch-up screen, and the request values.
 */
public class LTVApp extends Application {
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> vodCategories = new ArrayList<>();
    public static ArrayList<CategoryModel> seriesCategories = new ArrayList<>();
    /** 1 live, 2 movies, 3 series. */
    public static int contentMode;
    /** Name of the channel CatchUpActivity opens with. */
    public static String currentChannelName;
    /** Added to programme start times, in milliseconds. */
    public static long timeOffset;
    /** The app's key in the panel requests: its package name. */
    public static String appKey;
    /** The app's version name, sent with the panel requests. */
    public static String appVersion;
    /** The current playlist's id (SettingsStore.getPlaylistId), the second part of its panel key. */
    public static String currentPlaylistId;
    /** The running application, for the helpers that are given no Context. */
    public static LTVApp instance;

    /**
     * Sets the shared values: the request values, the addresses and category id sets
     * (ApiConstants.init), and the stored category lists without their hidden entries.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Bxtheme.context = this;
        appKey = getPackageName();
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        SettingsStore store = new SettingsStore(this);
        currentPlaylistId = store.getPlaylistId();
        ApiConstants.init(store.getAdultCategories(), this);
        ApiConstants.updateHiddenLiveCategories(store.getHiddenLiveCategories(), this);
        ApiConstants.updateHiddenVodCategories(store.getHiddenVodCategories(), this);
        ApiConstants.updateHiddenSeriesCategories(store.getHiddenSeriesCategories(), this);
    }
}
