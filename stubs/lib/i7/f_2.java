// Stand-in for the BlurView library's RenderScript blur algorithm (not served here), under the name
// the app's code calls it. It blurs nothing.
package i7;

import android.content.Context;

public class f_2 {
    public f_2(Context context) {
    }
}
