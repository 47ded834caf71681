/*
 * Tests SeriesActivity on the playlist loaded by loadPlaylist. Clicks on categoryGrid choose what
 * seriesGrid lists, and clicks on seriesGrid start the info screen, or the season screen for the
 * resume category. The sort spinner and searchInput reorder and filter the grid, and long clicks
 * add and remove favourites in the shared ChannelRepository. The row helpers click, name and tile
 * come from MovieActivityTest.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.MovieActivityTest.click;
import static com.milerix.player.activities.MovieActivityTest.name;
import static com.milerix.player.activities.MovieActivityTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.content.Intent;

import app.utils.SettingsStore;

import helper.ChannelRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The series browser behind the trial gate, on the demo provider's loaded playlist. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {
    /**
     * Positions of these categories in categoryGrid for this playlist.
     */
    private static final int FAVOURITES = 1, RESUME = 2, DRAMA = 3;
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = loadPlaylist();
    }

    @Test
    public void browseACategoryAndOpenASeries() {
        // Gives "Rocket Pals" a resume entry so the resume category has a row.
        ChannelRepository.getInstance().updateSeriesResume("Rocket Pals", true, 0, 2, null);
        idle();
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // The opening category counts all three series.
        assertEquals("See all(3)", screen.categoryView.getText().toString());
        // Focusing a row records its position for the D-pad rules; a click shows the category with its count.
        tile(screen.categoryGrid, DRAMA).requestFocus();
        assertEquals(DRAMA, screen.categoryPosition);
        click(screen.categoryGrid, DRAMA);
        assertEquals("Drama(2)", screen.categoryView.getText().toString());
        assertEquals("The Quiet Town", name(screen.seriesGrid, 0));
        // In Drama, row 0 is "The Quiet Town" and row 1 is "Harbor Lights", whose id 301 and
        // category go into the extras.
        click(screen.seriesGrid, 1);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Harbor Lights", info.getStringExtra("name"));
        assertEquals("301", info.getStringExtra("series_id"));
        assertEquals("Drama", info.getStringExtra("category_name"));
        // The resume category goes straight to the seasons.
        click(screen.categoryGrid, RESUME);
        click(screen.seriesGrid, 0);
        Intent seasons = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("Rocket Pals", seasons.getStringExtra("series_name"));
        assertEquals("302", seasons.getStringExtra("series_id"));
        // The subtitle-service login made on opening saved its user.
        await(() -> store.getSubtitleLogin() != null);
        assertNotNull(store.getSubtitleLogin().getToken());
    }

    @Test
    public void sortAndSearch() {
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // Descending name order puts "The Quiet Town" first and is saved under "series_order".
        // "rocket" then leaves one series, and an empty search brings back all 3.
        screen.sortSpinner.setSelection(ChannelRepository.SORT_NAME_DESC);
        idle();
        assertEquals("The Quiet Town", name(screen.seriesGrid, 0));
        assertEquals(ChannelRepository.SORT_NAME_DESC, store.preferences.getInt("series_order", -1));
        screen.searchInput.setText("rocket");
        idle();
        assertEquals(1, screen.seriesGrid.getAdapter().getItemCount());
        screen.searchInput.setText("");
        idle();
        assertEquals(3, screen.seriesGrid.getAdapter().getItemCount());
    }

    @Test
    public void favouriteAddAndRemove() {
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        click(screen.categoryGrid, DRAMA);
        // A long click adds the series to the favourites, and the same on the favourites list
        // removes it and empties that list.
        tile(screen.seriesGrid, 0).performLongClick();
        idle();
        assertEquals("The Quiet Town", ChannelRepository.getInstance().getFavourites().get(0).getName());
        click(screen.categoryGrid, FAVOURITES);
        assertEquals("The Quiet Town", name(screen.seriesGrid, 0));
        tile(screen.seriesGrid, 0).performLongClick();
        idle();
        assertEquals(0, screen.seriesGrid.getAdapter().getItemCount());
        assertTrue(ChannelRepository.getInstance().getFavourites().isEmpty());
    }
}
