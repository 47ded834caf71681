/*
 * Checks the category grid on the playlist that TestSupport.loadPlaylist loads, starting with
 * LTVApp.contentMode set to 1. The first test opens live rows and the PIN-locked adult row. It
 * checks the channel-screen intent and the category and channel positions written to
 * SettingsStore. The second test filters the grid by search text, then feeds activity results back
 * to switch the grid to movie categories and then series categories, checking which page each row
 * opens.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.mobile.LiveMobileTest.click;
import static com.milerix.player.activities.mobile.LiveMobileTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.dialogs.PinDialogFragment;
import app.utils.SettingsStore;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.yerseli.player9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category grid behind the trial gate, in each content mode, on the demo provider's playlist. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    // Live rows: add group, all, favourites, resume, locked, then News, Sports, Kids, XXX adult.
    static final int NEWS = 5, SPORTS = 6, ADULT = 8;
    /**
     * Read after each click for the category and channel positions the grid saved.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = loadPlaylist();
        // The second test expects this to become 2 after the channel screen answers movie.
        LTVApp.contentMode = 1;
    }

    @Test
    public void liveRowsOpenTheChannelScreenAndAdultOnesAskForThePin() {
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // A channel position left from another group: the category opens at its first channel.
        store.setChannelPosition(1);
        // The click stores NEWS as the category position, resets the stored channel position from
        // 1 to 0, and opens the channel screen for a result with is_full false.
        click(screen.categoryGrid, NEWS);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LiveChannelMobileActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("is_full", true));
        assertEquals(NEWS, store.getCategoryPosition());
        assertEquals(0, store.getChannelPosition());
        // The adult row opens the PIN dialog instead; 1234 is refused with a toast and leaves the
        // position at NEWS, while 0000 opens the channel screen and stores ADULT.
        click(screen.categoryGrid, ADULT);
        idle();
        PinDialogFragment pin = (PinDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        pin.pinInput.setText("1234");
        pin.okButton.performClick();
        assertEquals("PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(NEWS, store.getCategoryPosition());
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertEquals(LiveChannelMobileActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(ADULT, store.getCategoryPosition());
    }

    @Test
    public void searchFiltersAndResultsSwitchTheMode() {
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        screen.searchInput.setText("spo");
        idle();
        // spo matches only Sports, which shows at filtered row 0 yet is stored under its full-grid
        // position SPORTS.
        assertEquals(1, screen.categoryGrid.getAdapter().getItemCount());
        assertEquals("Sports", ((TextView) row(screen.categoryGrid, 0).findViewById(R.id.txt_name)).getText().toString());
        click(screen.categoryGrid, 0);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LiveChannelMobileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SPORTS, store.getCategoryPosition());
        // The channel screen's "Movies" switches the grid to the movie categories.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("is_changed", "movie"));
        assertEquals(2, LTVApp.contentMode);
        // Clearing the search restores the full list, where row 3 opens MovieSecondActivity with
        // category_pos 3.
        screen.searchInput.setText("");
        click(screen.categoryGrid, 3);
        Intent movies = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MovieSecondActivity.class.getName(), movies.getComponent().getClassName());
        assertEquals(3, movies.getIntExtra("category_pos", -1));
        // A series answer from the movie page switches modes again, so the same row 3 now opens
        // SeriesSecondActivity.
        shadowOf(screen).receiveResult(movies, Activity.RESULT_OK, new Intent().putExtra("is_changed", "series"));
        click(screen.categoryGrid, 3);
        Intent series = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SeriesSecondActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(3, series.getIntExtra("category_pos", -1));
    }
}
