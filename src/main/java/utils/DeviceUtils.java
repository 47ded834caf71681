package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.utils.AppHelper;

import com.milerix.player.apps.LTVApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Device helpers: window setup, external player lookup, the device id, the TV test, date display and
 * the resolution names.
 */
public final class DeviceUtils {
    /** MX Player, the "other" external player (the install dialog's store page names it). */
    private static final String[] EXTERNAL_PLAYER_PACKAGES = {"com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ad"};
    private static final String VLC_PACKAGE = "org.videolan.vlc";

    private DeviceUtils() {
    }

    /** Sets up a screen's window: full screen without system bars, screen kept on. */
    public static void applyWindowSettings(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** The installed external player other than VLC (MX Player), or null. */
    public static PlayerInfo findExternalPlayer(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : EXTERNAL_PLAYER_PACKAGES) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("http://127.0.0.1/stream.m3u8"), "application/x-mpegURL");
            intent.setPackage(packageName);
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            if (!activities.isEmpty()) {
                PlayerInfo info = new PlayerInfo();
                info.packageName = packageName;
                info.className = activities.get(0).activityInfo.name;
                return info;
            }
        }
        return null;
    }

    /** VLC's launch intent, or null when VLC is not installed. */
    public static Intent findVlcPlayer(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(VLC_PACKAGE);
    }

    /**
     * The device's id, from which the request hashes are made: the system's ANDROID_ID, or, where the
     * system gives none, an id made once and kept in the settings.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        android.content.SharedPreferences preferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Whether the running app is on a TV box (AppHelper.isTvDevice on the application). */
    public static boolean isTv() {
        return LTVApp.instance != null && AppHelper.isTvDevice(LTVApp.instance);
    }

    /**
     * An account's expiry date as shown to the user: the provider sends it as Unix seconds, shown as
     * yyyy-MM-dd; no date means no expiry ("unlimited"); any other text is shown as it is.
     */
    public static String formatDate(String expDate) {
        if (expDate == null || expDate.isEmpty() || expDate.equalsIgnoreCase("null")) {
            return "unlimited";
        }
        if (!expDate.matches("\\d+")) {
            return expDate;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(expDate) * 1000L));
    }

    /**
     * The picture size choices of the players, by index: fill, fit, then the fixed ratios 16:9, 16:10,
     * 4:3 and 3:2 (ResultDispatcher maps each index to a resize mode).
     */
    public static List<String> getResolutionNames() {
        return new ArrayList<>(Arrays.asList("Fill", "Fit", "16:9", "16:10", "4:3", "3:2"));
    }

    /** The activity that plays a stream in an external player. */
    public static class PlayerInfo {
        public String packageName;
        public String className;
    }
}
