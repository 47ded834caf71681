package app.theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attribute lookups.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The attribute's value in the context's theme, or null if the theme doesn't set it. */
    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attributeResId, typedValue, true) ? typedValue : null;
    }
}
