/*
 * Robolectric tests of MovieInfoActivity and MovieCreditActivity. storePlaylist uses the real
 * Retrofit API on the stub server to fetch categories, VOD streams and series. It puts the
 * categories into the static LTVApp lists and the streams and series into ChannelRepository, and
 * stores a small word set, so each screen starts with the data it reads. start() builds the info
 * screen with the name, stream id and category name extras. Tests wait for the asynchronous info
 * and cast loads with await, then click rows and buttons and check the next started intent, the
 * dialog fragment or the repository's favourites.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apis.ApiService;
import apis.RetrofitClient;
import app.callbacks.MovieCreditCallback;
import app.dialogs.MovieInfoFragment;
import app.utils.SettingsStore;

import com.google.gson.Gson;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.MovieCreditResponse;
import com.milerix.player.models.WordModels;

import helper.ChannelRepository;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import stubs.StubServers;
import support.TestSupport;

/** The movie info screen behind the trial gate: vod info and cast, a credit page, play and resume, favourite. */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {
    /**
     * Kept so tests can switch player_type and inspect the saved preferences.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = storePlaylist();
    }

    /** What the start-up and the playlist load would have stored: words, playlist 1 and its content. */
    static SettingsStore storePlaylist() throws Exception {
        // startServers returns the stub base URL. It is used both as the playlist URL and as the
        // base of the API client.
        String base = TestSupport.startServers();
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        // Only the words these screens show are stored, under the store's current language:
        // Continue, the two favourite button texts, No information and OK.
        store.saveWords(store.getLanguage(), new Gson().fromJson("{\"str_continue\":\"Continue\",\"add_to_favorite\":\"Add to favorites\","
                + "\"remove_favorites\":\"Remove from favorites\",\"no_information\":\"No information\",\"ok\":\"OK\"}", WordModels.class));
        store.savePlaylist("1", base, "demo", "demo");
        ApiService api = RetrofitClient.getApiService(base);
        // These lists are static and outlive a single test, so they are cleared before being
        // filled from the stub.
        LTVApp.vodCategories.clear();
        // execute() runs the request synchronously on the test thread, and body() is the parsed
        // list.
        LTVApp.vodCategories.addAll(api.getVodCategories("demo", "demo").execute().body());
        LTVApp.seriesCategories.clear();
        LTVApp.seriesCategories.addAll(api.getSeriesCategories("demo", "demo").execute().body());
        ChannelRepository repository = ChannelRepository.getInstance();
        // Content is saved in two calls: first with empty lists, then with the stub's VOD streams
        // and series and null for the live list.
        repository.saveContent(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);
        repository.saveContent(null, api.getVodStreams("demo", "demo").execute().body(), api.getSeries("demo", "demo").execute().body(), null);
        // Idled so that work the repository posted to the main looper finishes before a screen
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    @Test
    public void infoShowsDetailsCastAndDescription() {
        MovieInfoActivity info = start("Harbour Chase", "201", "Action");
        // The cast arrives after the screen has started, so the test waits for it before reading
        // any view.
        await(() -> info.cast.size() > 0);
        assertEquals("Action", info.categoryText.getText().toString());
        // The info line joins the movie's fields with " | ".
        assertEquals("Action | 2021-05-14 | 01:42:00 | 7.4", info.infoText.getText().toString());
        assertEquals("A pilot and a thief race across the harbour.", info.plotText.getText().toString());
        // This movie has no resume entry, so the resume button is gone.
        assertEquals(View.GONE, info.resumeButton.getVisibility());
        assertEquals(2, info.castList.getChildCount());
        assertEquals("Mia Lane - Kate Rowe", ((TextView) info.castList.getChildAt(0)).getText().toString());
        // A cast member opens the credit page (ActionCallbacks 13).
        info.castList.getChildAt(0).performClick();
        Intent credit = shadowOf(info).getNextStartedActivity();
        assertEquals(MovieCreditActivity.class.getName(), credit.getComponent().getClassName());
        // The credit page receives the clicked cast member's person id and the movie's name.
        assertEquals(7001, credit.getIntExtra("person_id", 0));
        assertEquals("Harbour Chase", credit.getStringExtra("name"));
        // The plot opens the description dialog; its click area closes it.
        info.plotText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the plot shows the description dialog, which can be found under this tag after
        // an idle.
        MovieInfoFragment dialog = (MovieInfoFragment) info.getSupportFragmentManager().findFragmentByTag("fragment_movie_info");
        assertEquals("Harbour Chase", dialog.nameView.getText().toString());
        assertEquals("A pilot and a thief race across the harbour.", dialog.descriptionView.getText().toString());
        dialog.getView().findViewById(com.yerseli.player9.R.id.view_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(info.getSupportFragmentManager().findFragmentByTag("fragment_movie_info"));
        // A movie of the stored movies row opens its own info screen.
        info.movieList.getChildAt(0).performClick();
        Intent other = shadowOf(info).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("201", other.getStringExtra("stream_id"));
        assertEquals("Action", other.getStringExtra("category_name"));
    }

    @Test
    public void creditPageListsThePlaylistsMoviesOfThePerson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieCreditActivity.class)
                .putExtra("person_id", 7001).putExtra("name", "Harbour Chase");
        MovieCreditActivity page = Robolectric.buildActivity(MovieCreditActivity.class, intent).setup().get();
        // Credits load asynchronously, so the test waits for them before counting rows.
        await(() -> page.credits.size() > 0);
        // Night Ferry is not in the playlist and is left out.
        assertEquals(2, page.creditList.getChildCount());
        assertEquals("Harbour Chase (2021) - Kate Rowe", page.titleText.getText().toString());
        page.creditList.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Aunt Ada's Wedding", next.getStringExtra("name"));
        assertEquals("203", next.getStringExtra("stream_id"));
        // The second credit row leads to Aunt Ada's Wedding, with its stream id and its category
        // from the playlist.
        assertEquals("Comedy", next.getStringExtra("category_name"));
        // A reply without a cast list leaves the page as it was.
        new MovieCreditCallback(page).onResponse(null, Response.success(new Gson().fromJson("{}", MovieCreditResponse.class)));
        assertEquals(2, page.credits.size());
    }

    @Test
    public void playAndResumeStartThePlayerWithTheStream() {
        // Seeded before start so the screen shows the resume button and keeps 60000 as the stored
        // position.
        ChannelRepository.getInstance().updateMovieResume("Zero Hour", "9002", true, 60000L, 30, null);
        shadowOf(Looper.getMainLooper()).idle();
        MovieInfoActivity info = start("Zero Hour", "202", "Action");
        await(() -> info.movieInfo != null);
        info.playButton.performClick();
        Intent play = shadowOf(info).getNextStartedActivity();
        assertEquals(MovieMobilePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("Zero Hour", play.getStringExtra("name"));
        assertEquals("202", play.getStringExtra("stream_id"));
        assertEquals("A countdown nobody can stop.", play.getStringExtra("description"));
        assertEquals("Action", play.getStringExtra("category_name"));
        // Play starts from the beginning, so the intent has no position extra.
        assertFalse(play.hasExtra("position"));
        assertEquals("Continue", info.resumeButton.getText().toString());
        info.resumeButton.performClick();
        // Continue passes the stored 60000 as the position extra.
        assertEquals(60000L, shadowOf(info).getNextStartedActivity().getLongExtra("position", 0));
        // VLC chosen but not installed: the install dialog's OK opens VLC's store page.
        store.preferences.edit().putInt("player_type", 1).apply();
        info.playButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(info).getNextStartedActivity().getDataString().contains("id=org.videolan.vlc"));
    }

    @Test
    public void favouriteFromTheInfoScreen() {
        MovieInfoActivity info = start("Bread and Butter", "204", "Comedy");
        assertEquals("Add to favorites", info.favoriteButton.getText().toString());
        // The first click adds the movie, and the button text flips to the remove wording.
        info.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remove from favorites", info.favoriteButton.getText().toString());
        assertEquals("Bread and Butter", ChannelRepository.getInstance().getFavoriteMovies().get(0).getName());
        // ActionDispatcher 9 keeps the settings' copy of the favourites.
        assertTrue(store.preferences.getAll().toString().contains("Bread and Butter"));
        info.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second click removes the movie, leaving no favourite movies.
        assertEquals(0, ChannelRepository.getInstance().getFavoriteMovies().size());
        // A long click in the movies row adds that movie; ListenerDispatcher 10 reloads the row.
        info.movieList.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbour Chase", ChannelRepository.getInstance().getFavoriteMovies().get(0).getName());
        assertEquals(View.VISIBLE, info.movieList.getChildAt(0).findViewById(com.yerseli.player9.R.id.image_fav).getVisibility());
    }

    /**
     * Builds the info screen with the three extras a movie row sends. setup() returns while the
     * info and cast loads may still be running.
     */
    private static MovieInfoActivity start(String name, String streamId, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieInfoActivity.class)
                .putExtra("name", name).putExtra("stream_id", streamId).putExtra("category_name", category);
        return Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
    }

}
