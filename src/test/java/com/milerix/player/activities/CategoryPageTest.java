/*
 * Builds MovieSecondActivity and SeriesSecondActivity from an intent carrying category_pos on the
 * loaded playlist. It checks each page's header, its grid contents and the info screen a click
 * starts. Grid clicks, names and the PIN dialog lookup come from MovieActivityTest's helpers.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.MovieActivityTest.click;
import static com.milerix.player.activities.MovieActivityTest.name;
import static com.milerix.player.activities.MovieActivityTest.pinDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.app.Activity;
import android.content.Intent;

import app.dialogs.PinDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category pages the category screen opens with "category_pos": MovieSecondActivity and SeriesSecondActivity. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {

    @Before
    public void setUp() throws Exception {
        loadPlaylist();
    }

    @Test
    public void movieCategoryPage() {
        // The header shows the category name followed by its item count in brackets.
        MovieSecondActivity page = open(MovieSecondActivity.class, MovieActivityTest.COMEDY);
        assertEquals("Comedy(2)", page.categoryText.getText().toString());
        click(page.movieGrid, 0);
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Bread and Butter", info.getStringExtra("name"));
        assertEquals("Comedy", info.getStringExtra("category_name"));
        // "See all": the adult movie opens after the PIN (MovieSearchCallback).
        page = open(MovieSecondActivity.class, 0);
        page.searchInput.setText("late");
        idle();
        click(page.movieGrid, 0);
        PinDialogFragment pin = pinDialog(page);
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertEquals("206", shadowOf(page).getNextStartedActivity().getStringExtra("stream_id"));
        // With the search cleared, all six movies show again.
        page.searchInput.setText("");
        idle();
        assertEquals(6, page.movieGrid.getAdapter().getItemCount());
        // Series in the top bar answers the category screen.
        page.findViewById(com.yerseli.player9.R.id.txt_series).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("series", shadowOf(page).getResultIntent().getStringExtra("is_changed"));
    }

    @Test
    public void seriesCategoryPage() {
        // Position 4 is Animation, which holds one series.
        SeriesSecondActivity page = open(SeriesSecondActivity.class, 4);
        assertEquals("Animation(1)", page.categoryText.getText().toString());
        assertEquals("Rocket Pals", name(page.seriesGrid, 0));
        click(page.seriesGrid, 0);
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("302", info.getStringExtra("series_id"));
        assertEquals("Animation", info.getStringExtra("category_name"));
    }

    /**
     * Builds the page through create, start and resume with category_pos in its intent.
     */
    private static <T extends Activity> T open(Class<T> page, int categoryPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("category_pos", categoryPos);
        return Robolectric.buildActivity(page, intent).setup().get();
    }
}
