// Stand-in for eightbitlab.com.blurview.BlurView (the BlurView library, not served here): a plain
// FrameLayout that draws its children without any blur. Its blur controller (k) and overlay colour
// (l) keep the names the app's code uses.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import i7.a_2;

public class BlurView extends FrameLayout {
    public int l;
    public a_2 k = new a_2(this, this, l);

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
