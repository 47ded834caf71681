// Stand-in for eightbitlab.com.blurview.RenderScriptBlur (the BlurView library, not served here):
// the RenderScript blur algorithm the app picks. The stand-in blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
