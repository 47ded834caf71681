/*
 * Checks RippleUtils. sanitizeRippleColor returns a given color list as it is and turns null into
 * transparent. hasActiveState needs the enabled state together with pressed or hovered, in any
 * order. createUnboundedRipple takes its color from the theme's colorControlHighlight and has one
 * mask layer, an oval inset on every side by the amount given.
 */
package ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.yerseli.player9.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RippleUtilsTest {

    @Test
    public void sanitizeKeepsAColorAndTurnsNullTransparent() {
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        // The same color list comes back unchanged.
        assertEquals(red, RippleUtils.sanitizeRippleColor(red));
        assertEquals(Color.TRANSPARENT, RippleUtils.sanitizeRippleColor(null).getDefaultColor());
    }

    @Test
    public void activeStateNeedsEnabledAndAnInteraction() {
        int enabled = android.R.attr.state_enabled;
        assertTrue(RippleUtils.hasActiveState(new int[] {enabled, android.R.attr.state_pressed}));
        // Order in the state array does not matter.
        assertTrue(RippleUtils.hasActiveState(new int[] {android.R.attr.state_hovered, enabled}));
        assertFalse(RippleUtils.hasActiveState(new int[] {enabled}));
        // Focused without enabled is not active, and an empty array is not active either.
        assertFalse(RippleUtils.hasActiveState(new int[] {android.R.attr.state_focused}));
        assertFalse(RippleUtils.hasActiveState(new int[0]));
    }

    @Test
    public void unboundedRippleTakesTheThemeHighlightInsideAnInsetOval() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TypedValue highlight = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, highlight, true);
        // The attribute may resolve to a color resource or to a plain color value; both forms are
        // handled, so the expected color matches whichever one the theme uses.
        ColorStateList expected = highlight.resourceId != 0
                ? context.getColorStateList(highlight.resourceId) : ColorStateList.valueOf(highlight.data);

        RippleDrawable ripple = (RippleDrawable) RippleUtils.UnboundedRipple.createUnboundedRipple(context, 10);
        // RippleDrawable has no public getter for its color, so the private mState and then its
        // mColor field are read by reflection.
        Field state = RippleDrawable.class.getDeclaredField("mState");
        state.setAccessible(true);
        Object rippleState = state.get(ripple);
        Field color = rippleState.getClass().getDeclaredField("mColor");
        color.setAccessible(true);
        assertEquals(expected.getDefaultColor(), ((ColorStateList) color.get(rippleState)).getDefaultColor());

        // Exactly one layer, tagged as the mask.
        assertEquals(1, ripple.getNumberOfLayers());
        assertEquals(android.R.id.mask, ripple.getId(0));
        InsetDrawable mask = (InsetDrawable) ripple.getDrawable(0);
        Rect insets = new Rect();
        mask.getPadding(insets);
        // The inset of 10 on each side matches the 10 passed to createUnboundedRipple.
        assertEquals(new Rect(10, 10, 10, 10), insets);
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) mask.getDrawable()).getShape());
    }
}
