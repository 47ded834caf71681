package bx;

import android.content.Context;

import com.yerseli.player9.R;

public class Bxtheme {



    public static Context context;
    /**
     * Lookup is by position, not by number in the name: theme2 comes before theme21, and theme21
     * before theme20. Zero is not a valid resource id, so only the first twelve slots name a
     * layout.
     */
    public static int[] getAuto = {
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
    public static String getTheme;
    public static int getBoxBR_Themes() { throw new UnsupportedOperationException(); }


}
