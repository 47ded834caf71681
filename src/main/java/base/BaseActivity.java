package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The project's superclass of every screen.
 */
public class BaseActivity extends AppCompatActivity {
    public static boolean DEFAULT_FLAG;

    /**
     * Loading-state hook: screens with a loading indicator show it (true) or hide it (false). The
     * others have nothing to show.
     */
    public void A(boolean loading) {
    }
}
