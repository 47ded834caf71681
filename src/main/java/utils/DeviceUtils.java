package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Device helpers: window setup, external player lookup, the device id, the TV test, date display and
 * the resolution names.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Sets up a screen's window (full screen, screen kept on). */
    public static void applyWindowSettings(Activity activity) {
        throw new UnsupportedOperationException();
    }

    /** The installed external player other than VLC, or null. */
    public static PlayerInfo findExternalPlayer(Context context) {
        throw new UnsupportedOperationException();
    }

    /** VLC's launch intent, or null when VLC is not installed. */
    public static Intent findVlcPlayer(Context context) {
        throw new UnsupportedOperationException();
    }

    /** The device's id, from which the request hashes are made. */
    public static String getDeviceId(Context context) {
        throw new UnsupportedOperationException();
    }

    public static boolean isTv() {
        throw new UnsupportedOperationException();
    }

    /** An account's expiry date as shown to the user. */
    public static String formatDate(String expDate) {
        throw new UnsupportedOperationException();
    }

    public static List<String> getResolutionNames() {
        throw new UnsupportedOperationException();
    }

    /** The activity that plays a stream in an external player. */
    public static class PlayerInfo {
        public String packageName;
        public String className;
    }

    // Other names callers of the first commit use for the members above.
    public static String getDeviceKey(Context context) { return getDeviceId(context); }
    public static void setup(Activity activity) { applyWindowSettings(activity); }
}
