package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.LoginModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeModel;
import com.milerix.player.models.ResumeSeriesModel;
import com.milerix.player.models.SubTitleUserModel;
import com.milerix.player.models.UpdateModel;
import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.WordModels;

import helper.ChannelRepository;
import utils.DeviceUtils;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's settings and stored state, kept in the "PREF" SharedPreferences file: server and login,
 * PIN, positions, sort, subtitle style, custom groups, hidden categories, resume lists and app info.
 * Callers also write some keys of the same file directly through preferences: "parent_control",
 * "subtitle_enable", "subtitle_color", "subtitle_bg_color", "live_stream_format",
 * "is_allow_protocol", "live_order", "time_format", "vod_order", "series_order" and
 * "invisible_{live,vod,series}_categories" + getKeySuffix(); the getters here read those same keys.
 * Content of a playlist (its categories, custom groups, hidden categories, resume lists, positions)
 * is kept per playlist: its keys end with getKeySuffix(). Lists and models are stored as JSON.
 */
public class SettingsStore {
    public static final String DEFAULT_PANEL_URL = "http://127.0.0.1:18080/panel";
    public static final String DEFAULT_SUBTITLE_URL = "http://127.0.0.1:18080/subtitles";
    public static final String DEFAULT_PAGES_URL = "http://127.0.0.1:18080/pages";
    public static final String DEFAULT_MOVIE_DB_URL = "http://127.0.0.1:18080/moviedb";

    public SharedPreferences preferences;
    public Gson jsonConverter = new Gson();
    private final Context context;

    public SettingsStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /**
     * Loads or creates the device values (MAC address, device key) read afterwards. The MAC address is
     * the network interface's where the system still tells it, otherwise one made from the device id
     * (a locally administered address); the device key is six digits made from the device id. Both
     * are made once and kept. A device key the panel sends with the app info replaces it.
     */
    public void prepare() {
        if (preferences.getString("mac_address", "").isEmpty() || preferences.getString("device_key", "").isEmpty()) {
            byte[] digest = sha256(DeviceUtils.getDeviceId(context));
            String mac = hardwareMacAddress();
            if (mac == null) {
                StringBuilder made = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    int b = i == 0 ? (digest[0] & 0xfc) | 0x02 : digest[i] & 0xff;
                    made.append(i == 0 ? "" : ":").append(String.format(Locale.ROOT, "%02x", b));
                }
                mac = made.toString();
            }
            long number = ((digest[6] & 0xffL) << 24) | ((digest[7] & 0xffL) << 16) | ((digest[8] & 0xffL) << 8) | (digest[9] & 0xffL);
            SharedPreferences.Editor editor = preferences.edit();
            if (preferences.getString("mac_address", "").isEmpty()) {
                editor.putString("mac_address", mac);
            }
            if (preferences.getString("device_key", "").isEmpty()) {
                editor.putString("device_key", String.format(Locale.ROOT, "%06d", number % 1000000L));
            }
            editor.apply();
        }
    }

    /** The panel's app info for this device as last received, or null before the first one. */
    public AppInfoModel getAppInfo() {
        return read("app_info", AppInfoModel.class);
    }

    /** Keeps the panel's app info (with the device's playlists and trial state), and its device key. */
    public void saveAppInfo(AppInfoModel appInfo) {
        SharedPreferences.Editor editor = preferences.edit().putString("app_info", jsonConverter.toJson(appInfo));
        if (appInfo.getDevice_key() != null && !appInfo.getDevice_key().isEmpty()) {
            editor.putString("device_key", appInfo.getDevice_key());
        }
        editor.apply();
    }

    /** The update the panel offers with the stored app info (its apk_link), or null when the app is current. */
    public UpdateModel getUpdateInfo() {
        UpdateModel update = read("app_info", UpdateModel.class);
        return update == null || update.getApk_link() == null ? null : update;
    }

    /** The provider's user info of the current playlist, or null before a login. */
    public LoginModel getLoginModel() {
        return read("login_info" + getKeySuffix(), LoginModel.class);
    }

    public void saveLoginModel(LoginModel loginModel) {
        preferences.edit().putString("login_info" + getKeySuffix(), jsonConverter.toJson(loginModel)).apply();
    }

    /** Whether the current playlist has no provider account to show (an M3U playlist, or none). */
    public boolean isAccountEmpty() {
        return isM3uPlaylist() || getUsername().isEmpty();
    }

    public String getMacAddress() {
        prepare();
        return preferences.getString("mac_address", "");
    }

    public String getDeviceKey() {
        prepare();
        return preferences.getString("device_key", "");
    }

    /** The app type the panel requests carry. */
    public String getAppType() {
        return preferences.getString("app_type", "android");
    }

    /** The first part of the playlist's key on the panel: the device's MAC address. */
    public String getKeyPrefix() {
        return getMacAddress();
    }

    /** Ends the keys of the current playlist's stored content: "_" and the playlist id, or "" with none. */
    public String getKeySuffix() {
        String id = getPlaylistId();
        return id.isEmpty() ? "" : "_" + id;
    }

    /** The panel id of the current playlist, or "" before one is chosen. */
    public String getPlaylistId() {
        return preferences.getString("playlist_id", "");
    }

    /** Makes an Xtream-style account (server, user, password) the current playlist. */
    public void savePlaylist(String playlistId, String serverUrl, String username, String password) {
        preferences.edit().putString("playlist_id", playlistId).putBoolean("is_m3u", false).putString("server_url", serverUrl)
                .putString("username", username).putString("password", password).remove("m3u_url").apply();
        LTVApp.currentPlaylistId = playlistId;
    }

    /** Makes an M3U playlist (its file's URL) the current playlist. */
    public void saveM3uPlaylist(String playlistId, String m3uUrl) {
        preferences.edit().putString("playlist_id", playlistId).putBoolean("is_m3u", true).putString("m3u_url", m3uUrl)
                .remove("server_url").remove("username").remove("password").apply();
        LTVApp.currentPlaylistId = playlistId;
    }

    public String getM3uUrl() {
        return preferences.getString("m3u_url", "");
    }

    /** The language code of the words shown. */
    public String getLanguage() {
        return preferences.getString("language", "en");
    }

    public void setLanguageCode(String code) {
        preferences.edit().putString("language", code).apply();
    }

    /** The panel's words of one language, or null when none were received for it. */
    public WordModels getWords(String languageCode) {
        return read("words_" + languageCode, WordModels.class);
    }

    public void saveWords(String languageCode, WordModels words) {
        preferences.edit().putString("words_" + languageCode, jsonConverter.toJson(words)).apply();
    }

    /** The languages the panel offers (code and name; their words are kept by saveWords). */
    public List<LanguageModel> getLanguages() {
        return readList("languages", new TypeToken<ArrayList<LanguageModel>>() {}.getType());
    }

    public void saveLanguages(List<LanguageModel> languages) {
        preferences.edit().putString("languages", jsonConverter.toJson(languages)).apply();
    }

    public boolean isM3uPlaylist() {
        return preferences.getBoolean("is_m3u", false);
    }

    public String getServerUrl() {
        return preferences.getString("server_url", "");
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    /** The ids of the current playlist's adult categories, as a JSON list. */
    public String getAdultCategories() {
        return preferences.getString("adult_categories" + getKeySuffix(), "[]");
    }

    public void saveAdultCategories(List<String> categoryIds) {
        saveStringList("adult_categories" + getKeySuffix(), categoryIds);
    }

    /** The extension of live streams: "ts" or "m3u8". */
    public String getStreamFormat() {
        return preferences.getString("live_stream_format", "ts");
    }

    /** Whether stream requests may follow a redirect from http to https and back. */
    public boolean isCrossProtocolAllowed() {
        return preferences.getBoolean("is_allow_protocol", false);
    }

    public String getUserAgent() {
        return preferences.getString("user_agent", Util.getUserAgent(context, context.getPackageName()));
    }

    /** 0 the built-in player, 1 VLC, 2 another external player. */
    public int getPlayerType() {
        return preferences.getInt("player_type", 0);
    }

    /** The parental PIN; "0000" until the user sets one. */
    public String getParentalPin() {
        return preferences.getString("parent_control", "0000");
    }

    /** The live category last opened; 1 (the first after the add-group entry) before any. */
    public int getCategoryPosition() {
        return preferences.getInt("category_position" + getKeySuffix(), 1);
    }

    public void setCategoryPosition(int position) {
        preferences.edit().putInt("category_position" + getKeySuffix(), position).apply();
    }

    public int getChannelPosition() {
        return preferences.getInt("channel_position" + getKeySuffix(), 0);
    }

    public void setChannelPosition(int position) {
        preferences.edit().putInt("channel_position" + getKeySuffix(), position).apply();
    }

    /** The live channels' sort order (ChannelRepository.SORT_*). */
    public int getSortType() {
        return preferences.getInt("live_order", 0);
    }

    /** The index of the chosen time format (AppHelper.getTimeFormat). */
    public int getTimeFormat() {
        return preferences.getInt("time_format", 0);
    }

    public String getSubtitleTextColor() {
        return preferences.getString("subtitle_color", "#ffffff");
    }

    public String getSubtitleBackgroundColor() {
        return preferences.getString("subtitle_bg_color", "#00ffffff");
    }

    /** The subtitle text size in points. */
    public int getSubtitleSize() {
        return preferences.getInt("subtitle_size", 16);
    }

    public void saveSubtitleSize(int size) {
        preferences.edit().putInt("subtitle_size", size).apply();
    }

    public boolean isSubtitleEnabled() {
        return preferences.getBoolean("subtitle_enable", true);
    }

    /** The subtitle service's login reply, or null before a login. */
    public SubTitleUserModel getSubtitleLogin() {
        return read("subtitle_user", SubTitleUserModel.class);
    }

    public void saveSubtitleLogin(SubTitleUserModel user) {
        preferences.edit().putString("subtitle_user", jsonConverter.toJson(user)).apply();
    }

    /** The subtitle service's address (ApiConstants builds its URLs from it). */
    public String getSubtitleUrl() {
        return preferences.getString("subtitle_url", DEFAULT_SUBTITLE_URL);
    }

    public String getSubtitleApiKey() {
        return preferences.getString("subtitle_api_key", "");
    }

    public String getSubtitleUsername() {
        return preferences.getString("subtitle_username", "");
    }

    public String getSubtitlePassword() {
        return preferences.getString("subtitle_password", "");
    }

    /** The panel's address (ApiConstants builds its URLs from it). */
    public String getPanelUrl() {
        return preferences.getString("panel_url", DEFAULT_PANEL_URL);
    }

    /** The address of the web pages the bx views show (bx.Bxtheme.pageUrl adds the page's name). */
    public String getPagesUrl() {
        return preferences.getString("pages_url", DEFAULT_PAGES_URL);
    }

    /** The movie database's address (apis.MovieDbService): the cast and credits of the info screens. */
    public String getMovieDbUrl() {
        return preferences.getString("movie_db_url", DEFAULT_MOVIE_DB_URL);
    }

    /** The names of the current playlist's custom channel groups. */
    public List<String> getCustomGroups() {
        return readList("custom_groups" + getKeySuffix(), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveGroupNames(List<String> names) {
        saveStringList("custom_groups" + getKeySuffix(), names);
    }

    /** The key a custom group's channel names are kept under (the channel picker saves there). */
    public String groupKey(String groupName) {
        return "group_channels_" + groupName + getKeySuffix();
    }

    /** The names of the channels of a custom group. */
    public List<String> getGroupChannelNames(String groupName) {
        return readList(groupKey(groupName), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveGroupChannels(String groupName, List<String> channelNames) {
        saveStringList(groupKey(groupName), channelNames);
    }

    /** Drops a custom group's channel list; the callers update the names and categories. */
    public void removeGroup(String groupName) {
        preferences.edit().remove(groupKey(groupName)).apply();
    }

    /**
     * The current playlist's live categories as the live screens list them: five fixed entries first,
     * then the custom groups, then the provider's categories (hidden ones included).
     */
    public List<CategoryModel> getCategories() {
        return readList("live_categories" + getKeySuffix(), new TypeToken<ArrayList<CategoryModel>>() {}.getType());
    }

    public void saveCategories(List<CategoryModel> categories) {
        preferences.edit().putString("live_categories" + getKeySuffix(), jsonConverter.toJson(categories)).apply();
    }

    /** The names of the locked channels. */
    public List<String> getLockedChannels() {
        List<String> names = new ArrayList<>();
        CategoryModel locked = new CategoryModel(ChannelRepository.LOCK_ID, "");
        for (EPGChannel channel : ChannelRepository.getInstance().getChannels(locked, "", isM3uPlaylist(), 0)) {
            names.add(channel.getName());
        }
        return names;
    }

    public List<CategoryModel> getLiveCategories() {
        return getCategories();
    }

    /** The current playlist's movie categories: three fixed entries first, hidden ones included. */
    public List<CategoryModel> getVodCategories() {
        return readList("vod_categories" + getKeySuffix(), new TypeToken<ArrayList<CategoryModel>>() {}.getType());
    }

    public void saveVodCategories(List<CategoryModel> categories) {
        preferences.edit().putString("vod_categories" + getKeySuffix(), jsonConverter.toJson(categories)).apply();
    }

    /** The current playlist's series categories: three fixed entries first, hidden ones included. */
    public List<CategoryModel> getSeriesCategories() {
        return readList("series_categories" + getKeySuffix(), new TypeToken<ArrayList<CategoryModel>>() {}.getType());
    }

    public void saveSeriesCategories(List<CategoryModel> categories) {
        preferences.edit().putString("series_categories" + getKeySuffix(), jsonConverter.toJson(categories)).apply();
    }

    public List<String> getHiddenLiveCategories() {
        return readList("invisible_live_categories" + getKeySuffix(), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public List<String> getHiddenVodCategories() {
        return readList("invisible_vod_categories" + getKeySuffix(), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public List<String> getHiddenSeriesCategories() {
        return readList("invisible_series_categories" + getKeySuffix(), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveStringList(String key, List<String> values) {
        preferences.edit().putString(key, jsonConverter.toJson(values)).apply();
    }

    public List<ResumeModel> getMovieResumes() {
        return readList("movie_resumes" + getKeySuffix(), new TypeToken<ArrayList<ResumeModel>>() {}.getType());
    }

    public void saveMovieItems(List<ResumeModel> items) {
        preferences.edit().putString("movie_resumes" + getKeySuffix(), jsonConverter.toJson(items)).apply();
    }

    public List<ResumeSeriesModel> getSeriesResumes() {
        return readList("series_resumes" + getKeySuffix(), new TypeToken<ArrayList<ResumeSeriesModel>>() {}.getType());
    }

    public void saveSeriesItems(List<ResumeSeriesModel> items) {
        preferences.edit().putString("series_resumes" + getKeySuffix(), jsonConverter.toJson(items)).apply();
    }

    public void setFavoriteMovies(List<MovieModel> movies) {
        preferences.edit().putString("favorite_movies" + getKeySuffix(), jsonConverter.toJson(new ArrayList<>(movies))).apply();
    }

    public void setRecentMovies(List<MovieModel> movies) {
        preferences.edit().putString("recent_movies" + getKeySuffix(), jsonConverter.toJson(new ArrayList<>(movies))).apply();
    }

    /** The JSON value under key as a type, or null when the key is not set. */
    private <T> T read(String key, Type type) {
        String json = preferences.getString(key, null);
        return json == null ? null : jsonConverter.fromJson(json, type);
    }

    /** The JSON list under key, as a list callers may change; empty when the key is not set. */
    private <T> List<T> readList(String key, Type type) {
        List<T> list = read(key, type);
        return list == null ? new ArrayList<>() : list;
    }

    /** The MAC address of the Wi-Fi or Ethernet interface, or null where the system hides it. */
    private static String hardwareMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                byte[] address = networkInterface.getHardwareAddress();
                if ((name.equalsIgnoreCase("wlan0") || name.equalsIgnoreCase("eth0")) && address != null && address.length == 6) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : address) {
                        text.append(text.length() == 0 ? "" : ":").append(String.format(Locale.ROOT, "%02x", b & 0xff));
                    }
                    // Android 6 and later answer this fixed address instead of the real one.
                    return text.toString().equals("02:00:00:00:00:00") ? null : text.toString();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static byte[] sha256(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
