/*
 * Robolectric tests of HomeActivity, the home screen with tiles. setUp starts the stub servers and
 * fills a SettingsStore with a device identity, words for every language in the stub
 * panel_languages.json, an app-info record and playlist 1. Each test then builds the screen
 * through startHome, which waits until the loading indicator is no longer visible. The tests click
 * tiles, dispatch keys or call dialog listeners, and check the started intents, the fragments
 * found by tag, the tile labels and LTVApp.contentMode. next() pops one started intent per click,
 * so each tile has to be clicked and read before the next tile is clicked.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.dialogs.AccountFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.utils.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.WordModels;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import support.TestSupport;

/** The home screen behind the trial gate: its tiles, the account dialog, exit and a failed refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Kept as a field so tests can change the language, the grid flag or the panel URL after
     * setUp, while the screen is running.
     */
    private SettingsStore store;

    /** Stores what the start-up and the playlist screen would have: the demo device, the words and playlist 1. */
    @Before
    public void setUp() throws Exception {
        // Started before the store is built and before any screen is created, so the calls the
        // home screen makes on start get answers.
        TestSupport.startServers();
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // These two values are the MAC and device key that accountTileShowsTheAccountDialog later
        // expects to see in the account dialog.
        store.preferences.edit().putString("mac_address", "00:1a:79:00:00:01").putString("device_key", "314159").apply();
        Gson gson = new Gson();
        // Each language entry carries a code and a words object, and every entry is stored.
        // Switching to "es" later therefore finds its labels without any network call.
        JsonArray languages = JsonParser.parseString(StubServers.data("panel_languages.json")).getAsJsonObject()
                .getAsJsonArray("languages");
        for (JsonElement language : languages) {
            store.saveWords(language.getAsJsonObject().get("code").getAsString(),
                    gson.fromJson(language.getAsJsonObject().get("words"), WordModels.class));
        }
        // The single result's name becomes the title checked in tilesStartTheirScreens. The
        // device_key here matches the one stored in the preferences above.
        store.saveAppInfo(gson.fromJson("{\"result\":[{\"id\":\"1\",\"name\":\"Demo Xtream\"}],\"expiredDate\":\"2024-01-31\","
                + "\"is_trial\":1,\"is_google_pay\":false,\"device_key\":\"314159\",\"price\":\"9.99\"}", AppInfoModel.class));
        store.savePlaylist("1", "http://127.0.0.1:18080", "demo", "demo");
    }

    @Test
    public void tilesStartTheirScreens() {
        HomeActivity home = startHome();
        assertEquals("Demo Xtream", home.titleView.getText().toString());
        assertEquals("Live TV", home.liveLabel.getText().toString());
        // Clicking the live tile starts LiveMobileActivity and also sets LTVApp.contentMode to 1,
        // which the next line reads before any other tile changes it.
        assertEquals(LiveMobileActivity.class.getName(), next(home, home.liveMenu).getComponent().getClassName());
        assertEquals(1, LTVApp.contentMode);
        assertEquals(MovieActivity.class.getName(), next(home, home.vodMenu).getComponent().getClassName());
        assertEquals(SeriesActivity.class.getName(), next(home, home.seriesMenu).getComponent().getClassName());
        Intent search = next(home, home.searchMenu);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default passed here is true, so the assertion proves the search tile sends is_live
        // explicitly as false.
        assertFalse(search.getBooleanExtra("is_live", true));
        Intent settings = next(home, home.settingsMenu);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // A language chosen in the settings: the OK result relabels the tiles (refreshContent).
        store.setLanguageCode("es");
        // Delivers RESULT_OK for the settings intent just popped. The relabelled tile shows that
        // the screen reads the newly stored language code when that result arrives.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, new Intent());
        assertEquals("TV en directo", home.liveLabel.getText().toString());
        // The grid setting opens the category screen in the tile's mode instead.
        store.preferences.edit().putBoolean("is_grid", true).apply();
        // With is_grid set, the same VOD tile that opened MovieActivity above now opens
        // CategoryActivity, and contentMode becomes 2.
        assertEquals(CategoryActivity.class.getName(), next(home, home.vodMenu).getComponent().getClassName());
        assertEquals(2, LTVApp.contentMode);
    }

    @Test
    public void accountTileShowsTheAccountDialog() {
        HomeActivity home = startHome();
        home.accountMenu.performClick();
        // The dialog is shown through a fragment transaction posted to the main looper. Idling the
        // looper runs that transaction, so the lookup by tag can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment dialog = (AccountFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_account");
        // The activity keeps its own reference to the dialog. assertSame proves it is the same
        // instance that the fragment manager holds.
        assertSame(home.accountFragment, dialog);
        assertEquals("00:1a:79:00:00:01", dialog.macText.getText().toString());
        assertEquals("314159", dialog.deviceKeyText.getText().toString());
        // The dialog's click area dismisses it, and the removal again needs an idle before the tag
        // lookup returns null.
        dialog.clickView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("fragment_account") == null);
    }

    @Test
    public void backAsksAndOkLeavesTheApp() {
        HomeActivity home = startHome();
        // Back is sent as a down event and then an up event. The screen answers with the exit
        // dialog instead of finishing.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        ExitDialogFragment dialog = (ExitDialogFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertNotNull(dialog);
        // ExitCallback ends the process after finishAffinity(); the test keeps its JVM.
        SecurityManager previous = System.getSecurityManager();
        // The replacement manager lets every permission check pass and turns only exit requests
        // into a SecurityException. System.exit therefore unwinds back into this test, carrying
        // its status in the message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.okButton.performClick();
            // Reached only if the OK click returned without trying to exit the process.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // Status 0 is the exit code that the OK button passes to System.exit.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so that a failing assertion cannot leave the throwing manager
            // installed for later tests.
            System.setSecurityManager(previous);
        }
        // finishAffinity ran before the exit attempt, so the activity is already finishing when
        // the exception arrives here.
        assertTrue(home.isFinishing());
    }

    @Test
    public void failedRefreshGoesBackToThePlaylists() {
        // Nothing listens on port 1: the refresh fails.
        store.preferences.edit().putString("panel_url", "http://127.0.0.1:1/panel").apply();
        // Initialised again after the preference is written, so that the refresh made by startHome
        // uses the closed-port panel URL.
        config.ApiConstants.init(null, RuntimeEnvironment.getApplication());
        HomeActivity home = startHome();
        // When the refresh fails, the screen shows the no-connection dialog under this tag instead
        // of its tiles.
        NoConnectionFragment dialog = (NoConnectionFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_no_connection");
        // The retry button (ActionClickListener kind 13) calls this listener.
        dialog.listener.onRetry();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), intent.getComponent().getClassName());
        // The default passed here is true, so the check proves is_home is sent as false.
        assertFalse(intent.getBooleanExtra("is_home", true));
        assertTrue(home.isFinishing());
    }

    /** Starts the screen and waits for its app-info refresh to end. */
    private static HomeActivity startHome() {
        // setup() drives the activity through create, start and resume. The loading indicator
        // stays visible while the app-info refresh runs, so the test goes on only once the
        // indicator is hidden.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> home.loadingGif.getVisibility() != View.VISIBLE);
        return home;
    }

    /**
     * Clicks the tile and returns the single intent it started, taking it off the shadow's queue.
     * The next call then sees only the next tile's intent.
     */
    private static Intent next(HomeActivity home, View tile) {
        tile.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

}
