/*
 * Records one exception as suppressed inside another. It uses Throwable.addSuppressed when the SDK
 * level allows it and otherwise falls back to PlatformSupport. The SDK level is read once, by
 * reflection, when SdkVersion loads.
 */
package app.util.suppress;

import android.os.Build;

import platform.PlatformSupport;

import util.Checks;

public class SuppressingStrategy extends PlatformSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {

        Checks.checkParameterNotNull(cause, "cause");
        Checks.checkParameterNotNull(exception, "exception");

        // An unknown SDK level (no Android runtime) counts as supporting suppressed exceptions.
        final boolean canAddSuppressed = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= Build.VERSION_CODES.KITKAT;

        if (canAddSuppressed) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    public static final class SdkVersion {
        public static final Integer sdkInt = get();

        private static Integer get() {
            Integer sdk;
            try {
                // Reflection keeps this class loadable without Android. Any failure, a value that
                // is not an Integer, or a level of 0 or less yields null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                sdk = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable e) {
                sdk = null;
            }
            return sdk != null && sdk.intValue() > 0 ? sdk : null;
        }
    }
}
