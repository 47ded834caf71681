package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.LoginModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeModel;
import com.milerix.player.models.ResumeSeriesModel;
import com.milerix.player.models.SubTitleUserModel;

import java.util.List;

/**
 * The app's settings and stored state, kept in the "PREF" SharedPreferences file: server and login,
 * PIN, positions, sort, subtitle style, custom groups, hidden categories, resume lists and app info.
 * Callers also write some keys of the same file directly through preferences.
 */
public class SettingsStore {
    public SharedPreferences preferences;
    /** The same preferences, under the name the settings listeners use. */
    public final SharedPreferences sharedPreferences;
    public Gson jsonConverter = new Gson();

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        sharedPreferences = preferences;
    }

    /** Loads or creates the device values (MAC address, device key) read afterwards. */
    public void prepare() {
        throw new UnsupportedOperationException();
    }

    public AppInfoModel getAppInfo() {
        throw new UnsupportedOperationException();
    }

    public LoginModel getLoginModel() {
        throw new UnsupportedOperationException();
    }

    public boolean isAccountEmpty() {
        throw new UnsupportedOperationException();
    }

    public String getMacAddress() {
        throw new UnsupportedOperationException();
    }

    public String getDeviceKey() {
        throw new UnsupportedOperationException();
    }

    public String getAppType() {
        throw new UnsupportedOperationException();
    }

    public String getKeyPrefix() {
        throw new UnsupportedOperationException();
    }

    public String getKeySuffix() {
        throw new UnsupportedOperationException();
    }

    public String getLanguage() {
        throw new UnsupportedOperationException();
    }

    public void setLanguageCode(String code) {
        throw new UnsupportedOperationException();
    }

    public boolean isM3uPlaylist() {
        return preferences.getBoolean("is_m3u", false);
    }

    public String getServerUrl() {
        throw new UnsupportedOperationException();
    }

    public String getUsername() {
        throw new UnsupportedOperationException();
    }

    public String getPassword() {
        throw new UnsupportedOperationException();
    }

    public String getConfig() {
        throw new UnsupportedOperationException();
    }

    public String getAdultCategories() {
        throw new UnsupportedOperationException();
    }

    public String getStreamFormat() {
        throw new UnsupportedOperationException();
    }

    public String getUserAgent() {
        throw new UnsupportedOperationException();
    }

    public int getPlayerType() {
        throw new UnsupportedOperationException();
    }

    public String getParentalPin() {
        throw new UnsupportedOperationException();
    }

    public int getCategoryPosition() {
        throw new UnsupportedOperationException();
    }

    public void setCategoryPosition(int position) {
        throw new UnsupportedOperationException();
    }

    public int getChannelPosition() {
        throw new UnsupportedOperationException();
    }

    public void setChannelPosition(int position) {
        throw new UnsupportedOperationException();
    }

    public int getSortType() {
        throw new UnsupportedOperationException();
    }

    public String getSubtitleTextColor() {
        return preferences.getString("subtitle_color", "#ffffff");
    }

    public String getSubtitleBackgroundColor() {
        return preferences.getString("subtitle_bg_color", "#00ffffff");
    }

    public int getSubtitleSize() {
        throw new UnsupportedOperationException();
    }

    public void saveSubtitleSize(int size) {
        throw new UnsupportedOperationException();
    }

    public boolean isSubtitleEnabled() {
        throw new UnsupportedOperationException();
    }

    public SubTitleUserModel getSubtitleLogin() {
        throw new UnsupportedOperationException();
    }

    public void setSubtitleSettings(SubTitleUserModel user) {
        throw new UnsupportedOperationException();
    }

    public List<String> getCustomGroups() {
        throw new UnsupportedOperationException();
    }

    public void saveGroupNames(List<String> names) {
        throw new UnsupportedOperationException();
    }

    public List<String> getGroupChannelIds(String groupName) {
        throw new UnsupportedOperationException();
    }

    public void saveGroupChannels(String groupName, List<String> channelNames) {
        throw new UnsupportedOperationException();
    }

    public void removeGroup(String groupName) {
        throw new UnsupportedOperationException();
    }

    public List<CategoryModel> getCategories() {
        throw new UnsupportedOperationException();
    }

    public void saveCategories(List<CategoryModel> categories) {
        throw new UnsupportedOperationException();
    }

    public List<CategoryModel> getSnapshot() {
        throw new UnsupportedOperationException();
    }

    public List<String> getLockedChannels() {
        throw new UnsupportedOperationException();
    }

    public List<String> getLiveGroups() {
        throw new UnsupportedOperationException();
    }

    public List<CategoryModel> getLiveCategories() {
        throw new UnsupportedOperationException();
    }

    public List<CategoryModel> getVodCategories() {
        throw new UnsupportedOperationException();
    }

    public List<CategoryModel> getSeriesCategories() {
        throw new UnsupportedOperationException();
    }

    public List<String> getHiddenLiveCategories() {
        throw new UnsupportedOperationException();
    }

    public List<String> getHiddenVodCategories() {
        throw new UnsupportedOperationException();
    }

    public List<String> getHiddenSeriesCategories() {
        throw new UnsupportedOperationException();
    }

    public void saveStringList(String key, List<String> values) {
        preferences.edit().putString(key, jsonConverter.toJson(values)).apply();
    }

    public List<ResumeModel> getMovieResumes() {
        throw new UnsupportedOperationException();
    }

    public void saveMovieItems(List<ResumeModel> items) {
        throw new UnsupportedOperationException();
    }

    public List<ResumeSeriesModel> getSeriesResumes() {
        throw new UnsupportedOperationException();
    }

    public void saveSeriesItems(List<ResumeSeriesModel> items) {
        throw new UnsupportedOperationException();
    }

    public void setFavoriteMovies(List<MovieModel> movies) {
        throw new UnsupportedOperationException();
    }

    public void setRecentMovies(List<MovieModel> movies) {
        throw new UnsupportedOperationException();
    }

    // Other names callers of the first commit use for the members above; each is the same value.
    public boolean isM3uMode() { return isM3uPlaylist(); }
    public boolean isM3u() { return isM3uPlaylist(); }
    public boolean isPlaylistMode() { return isM3uPlaylist(); }
    public boolean isAllCategories() { return isM3uPlaylist(); }
    public boolean isEnabled() { return isM3uPlaylist(); }
    public String getPinCode() { return getParentalPin(); }
    public String getParentPassword() { return getParentalPin(); }
    public int getLiveOrder() { return getSortType(); }
    public int getSortOrder() { return getSortType(); }
    public String getUserName() { return getUsername(); }
    public int getSubtitleTextSize() { return getSubtitleSize(); }
    public String getSubtitleColor() { return getSubtitleTextColor(); }
    public String getSubtitleBgColor() { return getSubtitleBackgroundColor(); }
    public String getServer() { return getServerUrl(); }
    public String getBaseUrl() { return getServerUrl(); }
    public int getSavedGroupPosition() { return getCategoryPosition(); }
    public int getSavedChannelPosition() { return getChannelPosition(); }
    public void setSelectedIndex(int position) { setCategoryPosition(position); }
    public List<String> getGroupNames() { return getCustomGroups(); }
    public List<String> getGroups() { return getCustomGroups(); }
    public List<String> getGroupChannels(String groupName) { return getGroupChannelIds(groupName); }
    public List<String> getCustomGroupChannels(String groupName) { return getGroupChannelIds(groupName); }
    public List<String> getChannelIds(String groupName) { return getGroupChannelIds(groupName); }
    public List<String> getGroupItems(String groupName) { return getGroupChannelIds(groupName); }
    public List<CategoryModel> getCategoryModels() { return getCategories(); }
    public void setCategoryModels(List<CategoryModel> categories) { saveCategories(categories); }
    public void setCategoryNames(List<String> names) { saveGroupNames(names); }
    public void init() { prepare(); }
}
