package config;

import android.content.Context;

import com.milerix.player.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses, request keys and the category id sets (adult live, protected movie, special)
 * that the screens test against; init loads the sets.
 */
public final class ApiConstants {
    public static String REQUEST_PATH;
    public static String playlistUrl;
    public static String subtitleDownloadUrl;
    public static String subtitleApiKey;
    public static String keyPart1;
    public static String keyPart2;
    public static String licenseUrl;
    public static String licenseId;
    public static String requestData;
    public static String requestKey;
    public static String requestUrl;
    public static String requestType;

    public static List<String> adultCategoryIds = new ArrayList<>();
    public static List<String> protectedCategoryIds = new ArrayList<>();
    public static List<String> specialCategoryIds = new ArrayList<>();

    private ApiConstants() {
    }

    /** Loads the category id sets; it must run before any adult or protected check. */
    public static void init(String source, Context context) {
        throw new UnsupportedOperationException();
    }

    public static void setLocale(String language, Context context) {
        throw new UnsupportedOperationException();
    }

    /** Saves the custom-group categories after a group is removed. */
    public static void persist(List<CategoryModel> categories, Context context) {
        throw new UnsupportedOperationException();
    }

    public static void updateHiddenLiveCategories(List<String> hiddenIds, Context context) {
        throw new UnsupportedOperationException();
    }

    public static void updateHiddenVodCategories(List<String> hiddenIds, Context context) {
        throw new UnsupportedOperationException();
    }

    public static void updateHiddenSeriesCategories(List<String> hiddenIds, Context context) {
        throw new UnsupportedOperationException();
    }

    /** The name another caller uses for {@link #init}. */
    public static void loadAdultCategoryIds(String source, Context context) { init(source, context); }
}
