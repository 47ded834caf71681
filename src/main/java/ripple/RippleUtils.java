/*
 * Helpers for touch feedback drawables. sanitizeRippleColor swaps a null color for a transparent
 * list, and hasActiveState tests a view state set. UnboundedRipple builds an inset white oval
 * wrapped in a RippleDrawable whose color comes from the theme's colorControlHighlight. Every
 * member is static.
 */
package ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import app.resources.ColorResources;
import app.theme.ThemeUtils;

import com.yerseli.player9.R;

public final class RippleUtils {

    public static final String TAG = RippleUtils.class.getSimpleName();

    /**
     * State set for an enabled view being pressed; it is used to read the pressed color from a
     * ColorStateList.
     */
    public static final int[] ENABLED_PRESSED_STATE = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Returns the given ripple color, or a transparent one if it is null. On API 22 to 27 a warning
     * is logged when the default color is transparent but the enabled and pressed color is not.
     */
    public static ColorStateList sanitizeRippleColor(ColorStateList rippleColor) {
        if (rippleColor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(rippleColor.getDefaultColor()) == 0
                    && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                // Fires only when the default color's alpha is 0 while the enabled-pressed color's
                // alpha is not, for example a fully transparent default with a half-opaque pressed
                // color.
                Log.w(TAG,
                        "Use a non-transparent color for the default color as it will be used to finish"
                                + " ripple animations.");
            }

            return rippleColor;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }

    /**
     * Returns whether the state set is enabled and also focused, pressed or hovered.
     *
     * @return {@code true} if selection is active, {@code false} otherwise
     */
    public static boolean hasActiveState(int[] stateSet) {
        boolean isFocused = false;
        boolean isActivated = false;

        // Order does not matter and unrelated states are ignored. For example, {state_enabled,
        // state_pressed} gives true, {state_focused} alone gives false, and an empty array gives
        // false.
        for (final int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                isActivated = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                isFocused = true;
            }
        }

        return isActivated && isFocused;
    }

    /**
     * Builds an oval ripple inset on all sides.
     */
    public static final class UnboundedRipple {

        public static Drawable createUnboundedRipple(final Context context, final int rippleSize) {
            return buildRippleDrawable(context, rippleSize);
        }

        private static Drawable buildRippleDrawable(final Context context, final int rippleSize) {
            final GradientDrawable parentDrawable = new GradientDrawable();
            parentDrawable.setColor(Color.WHITE);
            parentDrawable.setShape(GradientDrawable.OVAL);

            // The oval is inset by rippleSize pixels on every side, so a size of 8 makes it 16
            // pixels narrower and 16 shorter than the bounds.
            final InsetDrawable shapeDrawable = new InsetDrawable(parentDrawable, rippleSize, rippleSize, rippleSize, rippleSize);

            // resolve ripple color
            ColorStateList rippleColor = null;
            final ColorStateList defaultColor = ColorStateList.valueOf(Color.TRANSPARENT);
            final TypedValue outValue = ThemeUtils.resolveAttribute(context, R.attr.colorControlHighlight);
            if (outValue != null) {
                // A non-zero resourceId means the attribute points to a color resource, possibly a
                // state list; otherwise data holds the color value itself.
                if (outValue.resourceId != 0) {
                    rippleColor = ColorResources.getColorStateList(context, outValue.resourceId);
                } else {
                    rippleColor = ColorStateList.valueOf(outValue.data);
                }
            }

            // If the attribute does not resolve, the ripple falls back to transparent.
            if (rippleColor == null) {
                rippleColor = defaultColor;
            }

            // With no mask, the ripple is clipped to the content layer, which here is the inset
            // oval.
            return new RippleDrawable(rippleColor, null, shapeDrawable);
        }
    }
}
