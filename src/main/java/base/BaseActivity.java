package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of most screens; ApiClient calls its loading hook around each panel request.
 */
public class BaseActivity extends AppCompatActivity {
    public static boolean DEFAULT_FLAG;

    /**
     * Loading-state hook: screens with a loading indicator show it (true) or hide it (false). The
     * others have nothing to show.
     */
    public void setLoading(boolean loading) {
    }
}
