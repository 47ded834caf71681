/*
 * Robolectric tests of MovieActivity on the playlist from loadPlaylist. They cover category rows,
 * sorting and search, PIN-locked adult content, favourites, the resume row and remote navigation
 * on TV. The static helpers at the end scroll a RecyclerView to a position and idle the looper so
 * the row is bound, then read or click that row. pinDialog, tile, name and click are
 * package-visible, so other tests in this package can use them. The tests check the screen's
 * fields together with the ChannelRepository singleton and the store preferences that the screen
 * writes to.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PinDialogFragment;
import app.utils.SettingsStore;

import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The movie browser behind the trial gate, on the demo provider's loaded playlist. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {
    // Rows of the category list: the three fixed ones, then the provider's.
    static final int FAVOURITES = 1, RESUME = 2, COMEDY = 4, ADULT = 6;
    /**
     * Returned by loadPlaylist. Tests read saved preferences from it, such as vod_order, the
     * subtitle login and player_type.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = loadPlaylist();
    }

    @Test
    public void browseACategoryAndOpenAMovie() {
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // The See all row shows the total count in brackets: six movies on start.
        assertEquals("See all(6)", screen.categoryText.getText().toString());
        // Focusing a row records its position for the D-pad rules; a click shows the category.
        tile(screen.categoryGrid, COMEDY).requestFocus();
        // Focus alone updates categoryPosition. categoryIndex changes only on the click that
        // follows.
        assertEquals(COMEDY, screen.categoryPosition);
        click(screen.categoryGrid, COMEDY);
        assertEquals("Comedy(2)", screen.categoryText.getText().toString());
        assertEquals(COMEDY, screen.categoryIndex);
        // Newest first (the default order, "Recently added").
        assertEquals("Bread and Butter", name(screen.movieGrid, 0));
        click(screen.movieGrid, 1);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Aunt Ada's Wedding", info.getStringExtra("name"));
        assertEquals("203", info.getStringExtra("stream_id"));
        // The info intent carries the clicked row's name and stream id, plus the name of its
        // category.
        assertEquals("Comedy", info.getStringExtra("category_name"));
        // The subtitle-service login made on opening saved its user.
        await(() -> store.getSubtitleLogin() != null);
        assertNotNull(store.getSubtitleLogin().getToken());
    }

    @Test
    public void sortAndSearch() {
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Selecting a spinner position re-sorts the list and saves the choice under vod_order.
        // Sorting by name puts Aunt Ada's Wedding first.
        screen.sortSpinner.setSelection(ChannelRepository.SORT_NAME);
        idle();
        assertEquals("Aunt Ada's Wedding", name(screen.movieGrid, 0));
        assertEquals(ChannelRepository.SORT_NAME, store.preferences.getInt("vod_order", -1));
        assertEquals(6, screen.movies.size());
        // The search text "zero" matches Zero Hour, so filtering ignores case. The grid's adapter
        // count drops to one.
        screen.searchInput.setText("zero");
        idle();
        assertEquals(1, screen.movieGrid.getAdapter().getItemCount());
        assertEquals("Zero Hour", name(screen.movieGrid, 0));
        // An emptied box shows the whole category again.
        screen.searchInput.setText("");
        idle();
        // Clearing the box restores all six movies of the current category, See all.
        assertEquals(6, screen.movieGrid.getAdapter().getItemCount());
    }

    @Test
    public void adultContentAsksForThePin() {
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // A locked category: a wrong PIN keeps the list, the right one opens it.
        click(screen.categoryGrid, ADULT);
        PinDialogFragment pin = pinDialog(screen);
        pin.pinInput.setText("1234");
        pin.okButton.performClick();
        // A wrong PIN only shows this toast. categoryIndex stays at 0, the See all row.
        assertEquals("PIN incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.categoryIndex);
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        idle();
        // The right PIN opens the adult category, which holds one movie.
        assertEquals("XXX adult(1)", screen.categoryText.getText().toString());
        // In "See all" an adult movie asks too, then opens its info screen.
        click(screen.categoryGrid, 0);
        // The movie is found by name because its row in See all depends on the sort order. If it
        // is not found, the index stays -1 and the click below fails.
        int adultMovie = -1;
        for (int i = 0; i < screen.movies.size(); i++) {
            if (screen.movies.get(i).getName().equals("Late Night Show")) {
                adultMovie = i;
            }
        }
        click(screen.movieGrid, adultMovie);
        // Nothing starts before the PIN is given; the click only shows the lock dialog.
        assertNull(shadowOf(screen).getNextStartedActivity());
        pin = pinDialog(screen);
        // OK with an empty box asks for the PIN instead of counting it as wrong.
        pin.okButton.performClick();
        assertEquals("Enter the PIN code", ShadowToast.getTextOfLatestToast());
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info screen opens for the adult movie, stream 206, only after the right PIN.
        assertEquals("206", info.getStringExtra("stream_id"));
    }

    @Test
    public void favouriteAddAndRemove() {
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        click(screen.categoryGrid, COMEDY);
        // A long press on the second Comedy row toggles its favourite. Idling lets the repository
        // update and the row redraw.
        screen.movieGrid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        assertEquals("Aunt Ada's Wedding", ChannelRepository.getInstance().getFavoriteMovies().get(0).getName());
        // The row's favourite mark becomes visible once the movie is a favourite.
        assertEquals(View.VISIBLE, tile(screen.movieGrid, 1).findViewById(R.id.image_fav).getVisibility());
        click(screen.categoryGrid, FAVOURITES);
        assertEquals("Aunt Ada's Wedding", name(screen.movieGrid, 0));
        screen.movieGrid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        assertEquals("Movie removed from favourites", ShadowToast.getTextOfLatestToast());
        // Inside the favourites category, a long press removes the movie and the grid empties at
        // once.
        assertEquals(0, screen.movieGrid.getAdapter().getItemCount());
        assertTrue(ChannelRepository.getInstance().getFavoriteMovies().isEmpty());
    }

    @Test
    public void resumeCategoryPlaysTheMovie() {
        // Seeded before the screen is built, so the resume category already lists Zero Hour.
        ChannelRepository.getInstance().updateMovieResume("Zero Hour", "9002", true, 60000L, 20, null);
        idle();
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        click(screen.categoryGrid, RESUME);
        // A row in the resume category goes straight to the player instead of the info screen. Its
        // description is empty, and its category name is looked up as Action.
        click(screen.movieGrid, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Zero Hour", play.getStringExtra("name"));
        assertEquals("202", play.getStringExtra("stream_id"));
        assertEquals("", play.getStringExtra("description"));
        assertEquals("Action", play.getStringExtra("category_name"));
    }

    @Test
    public void missingExternalPlayerOffersTheInstall() {
        ChannelRepository.getInstance().updateMovieResume("Zero Hour", "9002", true, 60000L, 20, null);
        // player_type 1 selects the external player, which is not installed here, so the click
        // shows the install dialog.
        store.preferences.edit().putInt("player_type", 1).apply();
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        click(screen.categoryGrid, RESUME);
        click(screen.movieGrid, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please install the external player", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button opens the store page of the VLC package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=org.videolan.vlc", store.getDataString());
    }

    @Test
    public void remoteMovesBetweenTheListsOnTv() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        MovieActivity screen = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Idled so that the initial selection is drawn before isSelected is checked.
        idle();
        // The selected category row is highlighted; the window gives the list the first focus.
        assertTrue(tile(screen.categoryGrid, 0).isSelected());
        screen.categoryGrid.requestFocus();
        // UP from the first category reaches the top bar, DOWN comes back.
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen.backLayout.hasFocus());
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(screen.categoryGrid.hasFocus());
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(screen.movieGrid.hasFocus());
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        // Up from the movie grid lands on the sort spinner; up from the category list reaches the
        // top bar instead.
        assertTrue(screen.sortSpinner.hasFocus());
    }

    /**
     * Dispatches only ACTION_DOWN through the activity, unlike LiveBoxTest.keys, which sends a
     * down and an up through the view root.
     */
    private static void key(MovieActivity screen, int keyCode) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /**
     * Idles first because the lock dialog is shown by a posted transaction. The test fails if no
     * fragment carries the tag.
     */
    static PinDialogFragment pinDialog(androidx.fragment.app.FragmentActivity screen) {
        idle();
        PinDialogFragment pin = (PinDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        assertNotNull(pin);
        return pin;
    }

    /**
     * Scrolling and then idling makes the RecyclerView lay out and bind the row, so the holder
     * lookup finds it. A position that never binds gives a null holder.
     */
    static View tile(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView grid, int position) {
        // Reads the txt_name label of the row at that position, after tile has bound it.
        return ((TextView) tile(grid, position).findViewById(R.id.txt_name)).getText().toString();
    }

    static void click(RecyclerView grid, int position) {
        // Idles after the click, so any dialog, list update or started activity is in place before
        // the caller checks it.
        tile(grid, position).performClick();
        idle();
    }

}
