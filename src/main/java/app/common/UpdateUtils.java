package app.common;

import com.milerix.player.apps.LTVApp;

/**
 * Tells how an app update is installed: a direct APK download (true) or the store page (false).
 */
public final class UpdateUtils {

    private UpdateUtils() {
    }

    /** An app no store installed (no installer package recorded) can only be updated by its APK. */
    @SuppressWarnings("deprecation")
    public static boolean isApkUpdate() {
        return LTVApp.instance.getPackageManager().getInstallerPackageName(LTVApp.instance.getPackageName()) == null;
    }
}
