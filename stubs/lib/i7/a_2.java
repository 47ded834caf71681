// Stand-in for the BlurView library's blur controller (not served here), under the name the app's
// code calls it. It holds the settings it is given and blurs nothing: x the drawable that clears
// each frame, l the blur algorithm, k the radius, y the fixed-transformation flag; h turns the
// automatic updates on or off, a releases the controller.
package i7;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;

public class a_2 {
    public Drawable x;
    public f_2 l;
    public float k;
    public boolean y;

    public a_2(BlurView blurView, ViewGroup rootView, int overlayColor) {
    }

    public void h(boolean enabled) {
    }

    public void a() {
    }
}
