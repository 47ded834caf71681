package app.utils;

import android.content.Context;

import com.milerix.player.models.WordModels;

import java.util.List;

/**
 * Static helpers: the translated words, the TV test, the sort options, stream URLs and the time
 * format.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /** The panel's words for the current language. */
    public static WordModels getWordModels(Context context) {
        throw new UnsupportedOperationException();
    }

    /** Whether the app runs on a TV box (leanback screens) rather than a phone. */
    public static boolean isTvDevice(Context context) {
        throw new UnsupportedOperationException();
    }

    /** The sort choices of the movie and series screens; the index is the sort order. */
    public static List<String> getSortOptions(WordModels words) {
        throw new UnsupportedOperationException();
    }

    /** A movie's stream URL from the saved server credentials, its stream id and its extension. */
    public static String buildStreamUrl(String server, String username, String password, String streamId, String extension) {
        throw new UnsupportedOperationException();
    }

    /** A live channel's stream URL from the saved server credentials, its stream id and the stream format. */
    public static String getLiveStreamUrl(String server, String username, String password, String streamId, String format) {
        throw new UnsupportedOperationException();
    }

    /** The date pattern of the programme times (12 or 24 hours, as set). */
    public static String getTimeFormat(Context context) {
        throw new UnsupportedOperationException();
    }

    // Other names callers of the first commit use for the members above.
    public static WordModels loadWords(Context context) { return getWordModels(context); }
    public static WordModels getWords(Context context) { return getWordModels(context); }
    public static boolean isTv(Context context) { return isTvDevice(context); }
    public static boolean isTvMode(Context context) { return isTvDevice(context); }
    public static List<String> getSortItems(WordModels words) { return getSortOptions(words); }
}
