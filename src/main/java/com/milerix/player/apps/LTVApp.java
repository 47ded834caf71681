package com.milerix.player.apps;

import android.app.Application;

import com.milerix.player.models.CategoryModel;

import java.util.ArrayList;

/**
 * The Application class. Its static fields are the state the screens share: the loaded category
 * lists, the browse mode, the channel handed to the catch-up screen, and the request values.
 */
public class LTVApp extends Application {
    public static ArrayList<CategoryModel> liveCategories = new ArrayList<>();
    /** The movie categories. */
    public static ArrayList<CategoryModel> categories = new ArrayList<>();
    public static ArrayList<CategoryModel> seriesCategories = new ArrayList<>();
    /** 1 live, 2 movies, 3 series. */
    public static int contentMode;
    /** Name of the channel CatchUpActivity opens with. */
    public static String currentChannelName;
    /** Added to programme start times, in milliseconds. */
    public static long timeOffset;
    public static String appKey;
    public static String appVersion;
    public static String keySuffix;
}
