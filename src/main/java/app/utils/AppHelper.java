package app.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.milerix.player.models.WordModels;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers: the translated words, the TV test, the sort options, stream URLs and the time
 * format.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /**
     * The panel's words for the current language (SettingsStore.getLanguage). Before any words were
     * received for it, an empty set (every label null).
     */
    public static WordModels getWordModels(Context context) {
        SettingsStore store = new SettingsStore(context);
        WordModels words = store.getWords(store.getLanguage());
        return words != null ? words : new WordModels();
    }

    /**
     * Whether the app runs on a TV box (leanback screens) rather than a phone: the system's UI mode is
     * television, or the device has the leanback feature.
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * The sort choices of the movie and series screens; the index is the sort order
     * (ChannelRepository.SORT_*). The panel's words have no sort labels, so these are fixed.
     */
    public static List<String> getSortOptions(WordModels words) {
        String[] options = new String[4];
        options[ChannelRepository.SORT_DEFAULT] = "Default";
        options[ChannelRepository.SORT_ADDED] = "Recently added";
        options[ChannelRepository.SORT_NAME] = "A-Z";
        options[ChannelRepository.SORT_NAME_DESC] = "Z-A";
        return new ArrayList<>(Arrays.asList(options));
    }

    /**
     * A movie's stream URL from the saved server credentials, its stream id and its extension, in the
     * Xtream form server/movie/user/pass/id.ext (no ".ext" when the extension is empty).
     */
    public static String buildStreamUrl(String server, String username, String password, String streamId, String extension) {
        return withoutTrailingSlash(server) + "/movie/" + username + "/" + password + "/" + streamId + suffix(extension);
    }

    /**
     * A live channel's stream URL from the saved server credentials, its stream id and the stream
     * format, in the Xtream form server/live/user/pass/id.format; with no format, the short form
     * server/user/pass/id (the provider's default stream).
     */
    public static String getLiveStreamUrl(String server, String username, String password, String streamId, String format) {
        if (format == null || format.isEmpty()) {
            return withoutTrailingSlash(server) + "/" + username + "/" + password + "/" + streamId;
        }
        return withoutTrailingSlash(server) + "/live/" + username + "/" + password + "/" + streamId + suffix(format);
    }

    /** An episode's stream URL, in the Xtream form server/series/user/pass/id.ext. */
    public static String getSeriesStreamUrl(String server, String username, String password, String episodeId, String extension) {
        return withoutTrailingSlash(server) + "/series/" + username + "/" + password + "/" + episodeId + suffix(extension);
    }

    /**
     * A recorded programme's URL, in the Xtream form server/timeshift/user/pass/MINUTES/START/id.ts:
     * its length in minutes and its start (seconds since 1970) as yyyy-MM-dd:HH-mm in the server's
     * time zone (UTC).
     */
    public static String getCatchUpUrl(String server, String username, String password, String streamId, long start, long stop) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd:HH-mm", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return withoutTrailingSlash(server) + "/timeshift/" + username + "/" + password + "/" + (stop - start) / 60 + "/"
                + format.format(new java.util.Date(start * 1000)) + "/" + streamId + ".ts";
    }

    /** The date pattern of the programme times: 24 hours (time format 0, the default) or 12 hours. */
    public static String getTimeFormat(Context context) {
        return new SettingsStore(context).getTimeFormat() == 0 ? "HH:mm" : "hh:mm a";
    }

    private static String withoutTrailingSlash(String server) {
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    private static String suffix(String extension) {
        return extension == null || extension.isEmpty() ? "" : "." + extension;
    }
}
