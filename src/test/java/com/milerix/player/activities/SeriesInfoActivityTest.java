/*
 * Robolectric tests that walk from the series info screen to the season screen and on to the phone
 * player, and that toggle the series favourite, all on the playlist stored before each test. Each
 * test builds an activity from an explicit intent, clicks its views, runs the main looper, and
 * then reads either the next intent the activity started or the state held by the
 * ChannelRepository singleton. Intents taken from the shadow are consumed in order, so every check
 * reads the launch that the click just before it caused. The series-info test also builds the
 * season screen from the exact intent the info screen sent. This ties the extras checked on one
 * screen to the extras the next screen reads.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.milerix.player.activities.mobile.SeriesMobilePlayer;
import com.milerix.player.models.EpisodeModel;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series info -> seasons -> an episode in the player, and the series favourite. */
@RunWith(RobolectricTestRunner.class)
public class SeriesInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reuses the movie test's playlist storage so that series 301, its two seasons and their
        // episodes can be loaded; every test here depends on it.
        MovieInfoActivityTest.storePlaylist();
    }

    @Test
    public void infoThenSeasonThenEpisodeStartsThePlayer() {
        SeriesInfoActivity info = startInfo();
        // The backdrop path is filled in asynchronously, so await polls until it is non-empty
        // before the path and the info line are checked.
        await(() -> !info.backdropPath.isEmpty());
        assertTrue(info.backdropPath.endsWith("/logos/series_301_backdrop.png"));
        // The info line joins category, date and rating with " | ", all taken from the series
        // data, not from the intent.
        assertEquals("Drama | 2020-03-01 | 8.1", info.infoText.getText().toString());
        // The first season's episodes, stored and shown in a row (ListenerDispatcher 14), play from here too.
        await(() -> info.episodeList.getChildCount() == 3);
        assertEquals("2. The Storm", ((TextView) info.episodeList.getChildAt(1)).getText().toString());
        info.episodeList.getChildAt(1).performClick();
        // Idling the main looper runs whatever the click posted, so the player launch is queued
        // before the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the call after the play button
        // below sees the season screen launch, not this player launch.
        Intent fromInfo = shadowOf(info).getNextStartedActivity();
        assertEquals(SeriesMobilePlayer.class.getName(), fromInfo.getComponent().getClassName());
        assertEquals("Harbor Lights", fromInfo.getStringExtra("name"));
        assertEquals(0, fromInfo.getIntExtra("season_pos", -1));
        // Positions are zero-based: season_pos 0 is the first season and episode_pos 1 is the
        // second row, "2. The Storm".
        assertEquals(1, fromInfo.getIntExtra("episode_pos", -1));
        info.playButton.performClick();
        Intent seasons = shadowOf(info).getNextStartedActivity();
        assertEquals(SeasonActivity.class.getName(), seasons.getComponent().getClassName());
        assertEquals("Harbor Lights", seasons.getStringExtra("series_name"));
        assertEquals("301", seasons.getStringExtra("series_id"));

        // Built from the intent the info screen sent, so the season screen reads exactly the
        // series_name and series_id checked above.
        SeasonActivity season = Robolectric.buildActivity(SeasonActivity.class, seasons).setup().get();
        await(() -> season.seasonLabels.size() == 2);
        assertEquals("Season 2", season.seasonLabels.get(1).getText().toString());
        // Picking the second season label reloads the episode row; the idle lets that reload
        // finish before row 1 is clicked.
        season.seasonLabels.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        season.episodeList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(season).getNextStartedActivity();
        assertEquals(SeriesMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Harbor Lights", play.getStringExtra("name"));
        assertEquals("301", play.getStringExtra("series_id"));
        // season_pos 1 comes from the label clicked above and episode_pos 1 from the second
        // episode row.
        assertEquals(1, play.getIntExtra("season_pos", -1));
        assertEquals(1, play.getIntExtra("episode_pos", -1));
        // The player reads the season's episodes from the store.
        List<String> titles = new ArrayList<>();
        // Choosing Season 2 also wrote its episodes to the repository, so the list read here is
        // that season's three titles in order.
        for (EpisodeModel episode : ChannelRepository.getInstance().getEpisodes()) {
            titles.add(episode.getTitle());
        }
        assertEquals(List.of("New Keeper", "Fog", "Homecoming"), titles);
        // Back (DialogClickListener 5) leaves the season screen.
        season.findViewById(com.yerseli.player9.R.id.btn_back).performClick();
        assertTrue(season.isFinishing());
    }

    @Test
    public void seriesBeingWatchedOpensOnItsSeasonAndEpisode() {
        // A resume record with positions 1 and 2 makes the screen open on the second season label
        // with its third episode, Homecoming, selected.
        ChannelRepository.getInstance().updateSeriesResume("Harbor Lights", true, 1, 2, null);
        // Idled so the repository update lands before the season screen is built and reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeasonActivity.class)
                .putExtra("series_name", "Harbor Lights").putExtra("series_id", "301");
        SeasonActivity season = Robolectric.buildActivity(SeasonActivity.class, intent).setup().get();
        await(() -> season.seasonLabels.size() == 2);
        // Selection follows the stored resume record, not a click; no label is touched in this
        // test.
        assertTrue(season.seasonLabels.get(1).isSelected());
        assertEquals("Homecoming", season.episodeAdapter.items.get(season.episodeAdapter.selectedPosition).getTitle());
    }

    @Test
    public void favouriteFromTheSeriesInfo() {
        SeriesInfoActivity info = startInfo();
        info.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remove from favorites", info.favoriteButton.getText().toString());
        // The click stores the whole series as the first favourite and flips the button label.
        assertEquals("Harbor Lights", ChannelRepository.getInstance().getFavourites().get(0).getName());
        // The favourites row follows (SeriesInfoCallback); a click opens the series, a long click removes it.
        assertEquals(1, info.favouriteList.getChildCount());
        // Clicking the favourite row opens a fresh info screen carrying the favourite's id and
        // category rather than reusing this one.
        info.favouriteList.getChildAt(0).performClick();
        Intent other = shadowOf(info).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("301", other.getStringExtra("series_id"));
        assertEquals("Drama", other.getStringExtra("category_name"));
        // A long click removes the favourite; after the idle the button reads "Add to favorites"
        // again and the row is empty.
        info.favouriteList.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Add to favorites", info.favoriteButton.getText().toString());
        assertEquals(0, info.favouriteList.getChildCount());
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * loads have begun when it is returned.
     */
    private static SeriesInfoActivity startInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesInfoActivity.class)
                .putExtra("series_id", "301").putExtra("name", "Harbor Lights").putExtra("category_name", "Drama");
        return Robolectric.buildActivity(SeriesInfoActivity.class, intent).setup().get();
    }
}
