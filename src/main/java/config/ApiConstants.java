package config;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.utils.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CryptoUtils;

/**
 * Server addresses, request keys and the category id sets (adult live, protected movie, PIN)
 * that the screens test against; init loads the sets.
 *
 * The addresses come from the settings (SettingsStore.getPanelUrl, getSubtitleUrl), whose defaults are
 * the local servers on 127.0.0.1: the panel's start-up request goes to panel/app_info, its parent-password
 * request to panel/parent_password and its playlist delete to panel/playlist_delete; the subtitle
 * service's login to subtitles/login and its download link to subtitles/download. The subtitle login
 * (network.JsonRequestTask.request(encodedApiKey, url, loginBody)) is called in two forms that give
 * the same key, the Base64 of the service's API key: from two halves (CryptoUtils.buildKey(keyPart1,
 * keyPart2)) or encoded with an empty XOR key (CryptoUtils.encode(subtitleApiKey, xorKey)); its
 * loginBody is subtitleLoginBody.
 */
public final class ApiConstants {
    /** The parent-password request (ParentPasswordFragment). */
    public static String parentPasswordUrl;
    /** The playlist delete request (PlaylistRequestCallback). */
    public static String playlistDeleteUrl;
    /** The start-up request (MainActivity): the device's app info, languages and words. */
    public static String appInfoUrl;
    /** The add / edit playlist request (AppInfoFragment). */
    public static String playlistSaveUrl;
    public static String subtitleDownloadUrl;
    public static String subtitleApiKey;
    public static String keyPart1;
    public static String keyPart2;
    /** The subtitle service's login address. */
    public static String subtitleLoginUrl;
    /** The subtitle login's body: the JSON {"username", "password"} of the subtitle account settings. */
    public static String subtitleLoginBody;
    /** The XOR key CryptoUtils.encode(subtitleApiKey, xorKey) takes: empty, so it gives the plain Base64. */
    public static String xorKey;

    /** Ids of the adult live categories (their channels ask for the PIN). */
    public static List<String> adultCategoryIds = new ArrayList<>();
    /** Ids of the adult movie and series categories. */
    public static List<String> protectedCategoryIds = new ArrayList<>();
    /** Ids of the live categories that open only after the PIN: the adult ones. */
    public static List<String> pinCategoryIds = new ArrayList<>();

    private ApiConstants() {
    }

    /**
     * Sets the addresses and keys from the settings and loads the category id sets; it must run
     * before any adult or protected check. source is the stored adult category ids (a JSON list,
     * SettingsStore.getAdultCategories); when it is not such a list (MovieActivity passes the server
     * URL), the stored list is read instead.
     */
    public static void init(String source, Context context) {
        SettingsStore store = new SettingsStore(context);
        String panel = withoutTrailingSlash(store.getPanelUrl());
        parentPasswordUrl = panel + "/parent_password";
        playlistDeleteUrl = panel + "/playlist_delete";
        appInfoUrl = panel + "/app_info";
        playlistSaveUrl = panel + "/playlist_save";
        String subtitles = withoutTrailingSlash(store.getSubtitleUrl());
        subtitleDownloadUrl = subtitles + "/download";
        subtitleLoginUrl = subtitles + "/login";
        subtitleApiKey = store.getSubtitleApiKey();
        String encodedKey = CryptoUtils.encode(subtitleApiKey);
        keyPart1 = encodedKey.substring(0, encodedKey.length() / 2);
        keyPart2 = encodedKey.substring(encodedKey.length() / 2);
        xorKey = "";
        try {
            subtitleLoginBody = new JSONObject().put("username", store.getSubtitleUsername()).put("password", store.getSubtitlePassword()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        List<String> ids = parseIds(source);
        if (ids == null) {
            ids = parseIds(store.getAdultCategories());
        }
        if (ids == null) {
            ids = new ArrayList<>();
        }
        replace(adultCategoryIds, ids);
        replace(protectedCategoryIds, ids);
        replace(pinCategoryIds, ids);
    }

    /** Shows the app in a language (its code, e.g. "fr"). */
    @SuppressWarnings("deprecation")
    public static void setLocale(String language, Context context) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Saves the categories after a custom group is added, renamed or removed, and shows them in the live lists. */
    public static void persist(List<CategoryModel> categories, Context context) {
        SettingsStore store = new SettingsStore(context);
        store.saveCategories(categories);
        replace(LTVApp.liveCategories, visible(categories, store.getHiddenLiveCategories()));
    }

    /** Leaves the hidden live categories out of the live category list and the cross-category lists. */
    public static void updateHiddenLiveCategories(List<String> hiddenIds, Context context) {
        replace(LTVApp.liveCategories, visible(new SettingsStore(context).getLiveCategories(), hiddenIds));
        ChannelRepository.getInstance().setHiddenCategories(ChannelRepository.LIVE, hiddenIds);
    }

    public static void updateHiddenVodCategories(List<String> hiddenIds, Context context) {
        replace(LTVApp.vodCategories, visible(new SettingsStore(context).getVodCategories(), hiddenIds));
        ChannelRepository.getInstance().setHiddenCategories(ChannelRepository.MOVIES, hiddenIds);
    }

    public static void updateHiddenSeriesCategories(List<String> hiddenIds, Context context) {
        replace(LTVApp.seriesCategories, visible(new SettingsStore(context).getSeriesCategories(), hiddenIds));
        ChannelRepository.getInstance().setHiddenCategories(ChannelRepository.SERIES, hiddenIds);
    }

    /** The ids of a JSON list, or null when source is not one. */
    private static List<String> parseIds(String source) {
        if (source == null || !source.trim().startsWith("[")) {
            return null;
        }
        try {
            return new Gson().fromJson(source, new TypeToken<ArrayList<String>>() {}.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static List<CategoryModel> visible(List<CategoryModel> categories, List<String> hiddenIds) {
        List<CategoryModel> shown = new ArrayList<>();
        for (CategoryModel category : categories) {
            if (hiddenIds == null || !hiddenIds.contains(category.getId())) {
                shown.add(category);
            }
        }
        return shown;
    }

    /** Replaces a shared list's content in place, so the screens holding it see the change. */
    private static <T> void replace(List<T> list, List<T> content) {
        List<T> copy = new ArrayList<>(content);
        list.clear();
        list.addAll(copy);
    }

    private static String withoutTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
