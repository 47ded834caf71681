package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (README): starts the stand-in servers of stubs/ (the app's settings default to
 * their address) and then the program as the host does, launching MainActivity (or the activity
 * named by -Dactivity=..., behind the trial gate), follows every activity it starts, and for each
 * screen prints its visible texts and saves a PNG under target/screens/. Not part of the plain test
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRun {

    @Test
    public void run() throws Exception {
        stubs.StubServers.start();
        File screens = new File("target/screens");
        screens.mkdirs();
        if (Boolean.getBoolean("box")) {
            // -Dbox=true: a TV box, a 960x540 landscape television screen with the leanback feature.
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        }
        String start = System.getProperty("activity", "com.milerix.player.MainActivity");
        // -Dsettings=key=value,... stores those settings first (e.g. a theme slot and its tints, bx.Bxtheme).
        for (String setting : System.getProperty("settings", "").split(",")) {
            if (setting.contains("=")) {
                new app.utils.SettingsStore(org.robolectric.RuntimeEnvironment.getApplication()).preferences.edit()
                        .putString(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1)).apply();
            }
        }
        if (!start.equals("com.milerix.player.MainActivity")) {
            // A screen behind the trial gate: first store what the start-up would have let through
            // (the words, the app info) and load the demo playlist, as the tests do.
            support.TestSupport.loadPlaylist();
        }
        Intent intent = new Intent().setClassName("com.yerseli.player9", start);
        for (int step = 1; intent != null && step <= 10; step++) {
            String name = intent.getComponent().getClassName();
            System.out.println("== screen " + step + ": " + name);
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
                settle(activity);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                System.out.println("stopped: " + cause + (cause.getStackTrace().length > 0 ? " at " + cause.getStackTrace()[0] : ""));
                return;
            }
            List<View> windows = new ArrayList<>();
            windows.add(activity.getWindow().getDecorView());
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                    if (dialog != null && dialog.isShowing()) {
                        System.out.println("-- dialog " + fragment.getClass().getName());
                        windows.add(dialog.getWindow().getDecorView());
                    }
                }
            }
            for (int i = 0; i < windows.size(); i++) {
                printTexts(windows.get(i), "   ");
                save(windows.get(i), new File(screens, step + "-" + activity.getClass().getSimpleName() + (i == 0 ? "" : "-dialog" + i) + ".png"));
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Idles the main looper until the screen starts another or shows a dialog, at most about 5 s. */
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing() || showsDialog(activity)) {
                return;
            }
            Thread.sleep(50);
        }
    }

    private static boolean showsDialog(Activity activity) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
