package app.common;

/**
 * Tells how an app update is installed: a direct APK download (true) or the store page (false).
 */
public final class UpdateUtils {

    private UpdateUtils() {
    }

    public static boolean isApkUpdate() {
        throw new UnsupportedOperationException();
    }
}
