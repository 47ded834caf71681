package bx;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import app.utils.SettingsStore;

import com.yerseli.player9.R;

/**
 * The theme: the layout of the saved theme slot, and the settings the bx views follow. The settings are
 * keys of the app's settings file (SettingsStore.preferences): THEME_KEY the slot in themeLayouts as text,
 * COLOR_KEY / BG_COLOR_KEY / ANIM_COLOR_KEY the tints of BxColorView / BxBgColorView / BxAnimView as
 * colour strings ("#rrggbb" or "#aarrggbb"; none or an unparsable one for no tint), ANIM_IMAGE_KEY the
 * name of the drawable BxAnimView shows. The web views load pageUrl(context, page).
 */
public class Bxtheme {
    public static final String THEME_KEY = "boxbr_theme";
    public static final String COLOR_KEY = "bx_color";
    public static final String BG_COLOR_KEY = "bx_bg_color";
    public static final String ANIM_COLOR_KEY = "bx_anim_color";
    public static final String ANIM_IMAGE_KEY = "bx_anim_image";


    public static Context context;
    /**
     * Lookup is by position, not by number in the name: theme2 comes before theme21, and theme21
     * before theme20. Zero is not a valid resource id, so only the first twelve slots name a
     * layout.
     */
    public static int[] themeLayouts = {
            R.layout.activity_change_playlist_mobile,
            R.layout.boxbr_theme13,
            R.layout.boxbr_theme14,
            R.layout.boxbr_theme15,
            R.layout.boxbr_theme16,
            R.layout.boxbr_theme17,
            R.layout.boxbr_theme18,
            R.layout.boxbr_theme19,
            R.layout.boxbr_theme2,
            R.layout.boxbr_theme21,
            R.layout.boxbr_theme20,
            R.layout.boxbr_theme22,
            // the table has 18 slots; the last six stay unset
            0, 0, 0, 0, 0, 0
    };
    public static String savedSlot;
    /**
     * The layout of the saved theme slot (kept in savedSlot as read): slot 0, the playlist layout, when none
     * is saved or the saved one names no layout. context must be set (LTVApp does).
     */
    public static int getBoxBRThemeLayout() {
        savedSlot = new SettingsStore(context).preferences.getString(THEME_KEY, "0");
        int slot;
        try {
            slot = Integer.parseInt(savedSlot.trim());
        } catch (NumberFormatException e) {
            slot = 0;
        }
        return slot >= 0 && slot < themeLayouts.length && themeLayouts[slot] != 0 ? themeLayouts[slot] : themeLayouts[0];
    }

    /** The colour saved under key, or null when none is saved or it doesn't parse. */
    static Integer savedColor(SharedPreferences preferences, String key) {
        String value = preferences.getString(key, "");
        if (!value.isEmpty()) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // not a colour: the same as none saved
            }
        }
        return null;
    }

    /** The address of a bx web page: the pages address of the settings and the page's name. */
    static String pageUrl(Context context, String page) {
        String pages = new SettingsStore(context).getPagesUrl();
        return (pages.endsWith("/") ? pages : pages + "/") + page;
    }


}
