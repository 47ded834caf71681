package com.milerix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialogs.DescriptionFragment;
import app.dialogs.NoConnectionFragment;
import app.utils.SettingsStore;

import com.yerseli.player9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** The start: the start-up request to the panel stand-in, the trial check, the failure path. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpStopsAtTheActivationDialogWithTheDevicesMacAndKey() {
        // The device the panel stand-in knows (key 314159); the panel reports its trial as expired.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putString("mac_address", "00:1a:79:00:00:01").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DescriptionFragment dialog = (DescriptionFragment) await(activity, "fragment_description");

        assertEquals(-1, dialog.mode);
        assertEquals("00:1a:79:00:00:01", text(dialog, R.id.txt_mac_address));
        assertEquals("314159", text(dialog, R.id.txt_device_key));
        assertEquals("Device key", text(dialog, R.id.str_device_key));
        assertEquals(2, new SettingsStore(context).getAppInfo().getResult().size());
        // The app (1.0) is older than the panel's latest: the offer is kept with the app info.
        assertNotNull(new SettingsStore(context).getUpdateInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedStartUpRequestEndsAtTheNoConnectionDialog() {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putString("panel_url", "http://127.0.0.1:1/panel").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        NoConnectionFragment dialog = (NoConnectionFragment) await(activity, "fragment_no_connection");

        assertEquals(2, activity.retryCount);
        assertEquals("1000", text(dialog, R.id.txt_check_network));
        assertNull(new SettingsStore(context).getAppInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Idles the main looper until the dialog with this tag shows (at most 10 s). */
    private static DialogFragment await(MainActivity activity, String tag) {
        long deadline = System.currentTimeMillis() + 10000;
        DialogFragment dialog = null;
        while ((dialog == null || dialog.getView() == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no " + tag, dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
