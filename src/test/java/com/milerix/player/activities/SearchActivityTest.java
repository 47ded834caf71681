/*
 * Tests SearchActivity on the playlist loaded by loadPlaylist. Typing into searchInput filters the
 * movie, series and channel lists. A click either starts the matching info or live screen with its
 * extras or, when the search was opened from the phone channel screen, finishes with a result that
 * screen then plays. Rows are clicked through LiveMobileTest.click.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.mobile.LiveMobileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.SettingsStore;

import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.yerseli.player9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen behind the trial gate, on the demo provider's playlist. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = loadPlaylist();
    }

    @Test
    public void findsMoviesSeriesAndChannelsByName() {
        // With is_live false all three lists show; "harbo" matches both "Harbour Chase" and
        // "Harbor Lights".
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("is_live", false)).setup().get();
        screen.searchInput.setText("harbo");
        idle();
        click(screen.findViewById(R.id.recycler_movie), 0);
        Intent movie = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("Harbour Chase", movie.getStringExtra("name"));
        assertEquals("201", movie.getStringExtra("stream_id"));
        assertEquals("Action", movie.getStringExtra("category_name"));
        click(screen.findViewById(R.id.recycler_series), 0);
        Intent series = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("Harbor Lights", series.getStringExtra("name"));
        assertEquals("Drama", series.getStringExtra("category_name"));
        // A channel opens the phone live screen full screen at its category and place.
        screen.searchInput.setText("goal");
        idle();
        click(screen.findViewById(R.id.recycler_channel), 0);
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveMobileActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("is_full", false));
        // Choosing the channel saves its category position 6 and channel position 1 in the store.
        // LiveMobileActivity, started with is_full, then goes straight on to the channel screen
        // for a result and passes is_full along.
        assertEquals(6, store.getCategoryPosition());
        assertEquals(1, store.getChannelPosition());
        LiveMobileActivity groups = Robolectric.buildActivity(LiveMobileActivity.class, live).setup().get();
        Intent channel = shadowOf(groups).getNextStartedActivityForResult().intent;
        assertEquals(LiveChannelMobileActivity.class.getName(), channel.getComponent().getClassName());
        assertTrue(channel.getBooleanExtra("is_full", false));
    }

    @Test
    public void liveSearchReturnsTheChannelThatThePhoneScreenPlays() {
        // The channel screen opens at category 5, and the search it starts hides the movie list.
        store.setCategoryPosition(5);
        LiveChannelMobileActivity live = Robolectric.buildActivity(LiveChannelMobileActivity.class).setup().get();
        live.btnSearch.performClick();
        Intent open = shadowOf(live).getNextStartedActivityForResult().intent;
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecyclerView movies = screen.findViewById(R.id.recycler_movie);
        assertEquals(android.view.View.GONE, movies.getVisibility());
        screen.searchInput.setText("cartoon");
        idle();
        click(screen.findViewById(R.id.recycler_channel), 0);
        assertTrue(screen.isFinishing());
        // A channel click finishes the search with RESULT_OK and is_changed "from_search".
        // Delivering that result back makes the channel screen play 105.ts under the group "Kids".
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("from_search", result.getStringExtra("is_changed"));
        shadowOf(live).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals("http://127.0.0.1:18080/live/demo/demo/105.ts", live.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Kids", live.txtGroup.getText().toString());
    }
}
