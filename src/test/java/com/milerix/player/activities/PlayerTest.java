/*
 * Drives the movie, series and catch-up player screens under Robolectric against the local servers
 * at SERVER, checking which stream address each player loads, resume positions, favourites,
 * picture size, subtitle choice and the exit dialog. setUp fills the SettingsStore and the shared
 * ChannelRepository before every test: the word sets from panel_languages.json, playlist 1, and
 * two movies, of which "Zero Hour" is recent at 65000 ms so its screen asks to resume. startMovie
 * and startSeries build screens from intent extras, pick and back drive the list and exit dialogs,
 * and assertPlays checks the loaded address and prepared state. Each idle() drains the main looper
 * so posted work has run before the next assertion.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import app.dialogs.ExitDialogFragment;
import app.dialogs.ExitFragment;
import app.player.PlayerScreen;

import app.utils.SettingsStore;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeSeriesModel;
import com.milerix.player.models.SubTitleUserModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import config.ApiConstants;

import helper.ChannelRepository;
import network.JsonRequestTask;
import utils.CryptoUtils;
import stubs.StubServers;
import support.TestSupport;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The players behind the trial gate, started with the extras their callers send. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Playlist 1 is saved with this base address, so every expected stream URL in these tests
     * starts with it.
     */
    static final String SERVER = "http://127.0.0.1:18080";
    SettingsStore store;

    /** What the start-up and the browse screens would have stored: the English words, playlist 1 and two movies. */
    @Before
    public void setUp() throws Exception {
        // Starts the local servers that the playlist, subtitle and stream requests below are sent
        // to.
        TestSupport.startServers();
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // Saves each entry of the file's "languages" array as a WordModels under its "code".
        for (JsonElement language : JsonParser.parseString(StubServers.data("panel_languages.json")).getAsJsonObject().getAsJsonArray("languages")) {
            store.saveWords(language.getAsJsonObject().get("code").getAsString(),
                    new Gson().fromJson(language.getAsJsonObject().get("words"), WordModels.class));
        }
        store.savePlaylist("1", SERVER, "demo", "demo");
        // Movie 201 has container "mp4" but a stored url ending ".ts", and movie 202 is "mkv" with
        // is_recent true and time 65000. The first test relies on this split: with playlist 1 the
        // player builds /movie/demo/demo/201.mp4 from stream_id and container_extension, while
        // after an M3U playlist is saved it plays the stored .ts url.
        List<MovieModel> movies = new Gson().fromJson("[{\"name\":\"Harbour Chase\",\"stream_id\":\"201\",\"container_extension\":\"mp4\","
                + "\"url\":\"" + SERVER + "/movie/demo/demo/201.ts\"},{\"name\":\"Zero Hour\",\"stream_id\":\"202\",\"container_extension\":\"mkv\","
                + "\"url\":\"" + SERVER + "/movie/demo/demo/202.mkv\",\"is_recent\":true,\"time\":65000}]", new TypeToken<List<MovieModel>>() {}.getType());
        // The repository outlives a test class: the two movies start with no favourite or resume state of another.
        ChannelRepository.getInstance().saveContent(null, new ArrayList<>(), null, null);
        ChannelRepository.getInstance().saveContent(null, movies, null, null);
        // Lets any work the repository saves posted to the main looper finish before a test
        // starts.
        idle();
    }

    /**
     * Both the TV screen MoviePlayerActivity and the phone screen MovieMobilePlayer build the
     * address as SERVER + /movie/demo/demo/ + stream_id + "." + container_extension, so 201 with
     * "mp4" gives .../201.mp4, not the stored .ts url.
     */
    @Test
    public void moviePlayersPlayTheMoviesStream() {
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Harbour Chase", "201");
        assertPlays(player.player, SERVER + "/movie/demo/demo/201.mp4");
        assertEquals("Harbour Chase", player.nameText.getText().toString());
        assertPlays(startMovie(MovieMobilePlayer.class, "Harbour Chase", "201").player, SERVER + "/movie/demo/demo/201.mp4");
        // An M3U playlist plays the movie's own address.
        store.saveM3uPlaylist("2", SERVER + "/get.php?username=demo&password=demo&type=m3u_plus");
        assertPlays(startMovie(MoviePlayerActivity.class, "Harbour Chase", "201").player, SERVER + "/movie/demo/demo/201.ts");
    }

    @Test
    public void resumeYesPlaysOnFromTheSavedPositionAndSavesItAgain() {
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Zero Hour", "202");
        // "Zero Hour" is recent, so the screen first shows resumeDialog and creates no ExoPlayer
        // until the question is answered.
        assertEquals(null, player.player);
        player.resumeDialog.okButton.performClick();
        idle();
        assertPlays(player.player, SERVER + "/movie/demo/demo/202.mkv");
        // Yes seeks to the saved time of 65000 ms.
        assertEquals(65000, player.player.getCurrentPosition());
        player.player.seekTo(70000);
        // Pausing writes the current position to both the store's movie resumes and the
        // repository's recent movie. After seeking to 70000, both read 70000.
        player.onPause();
        idle();
        assertEquals(70000, store.getMovieResumes().get(0).getLast_position());
        assertEquals(70000, ChannelRepository.getInstance().getRecentMovies().get(0).getTime());
    }

    @Test
    public void resumeNoPlaysFromTheStart() {
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Zero Hour", "202");
        player.resumeDialog.cancelButton.performClick();
        idle();
        assertPlays(player.player, SERVER + "/movie/demo/demo/202.mkv");
        // No starts at 0 and removes the dialog.
        assertEquals(0, player.player.getCurrentPosition());
        assertFalse(player.resumeDialog.isAdded());
    }

    @Test
    public void backOnTheResumeQuestionThenPlayPlaysFromTheStart() {
        // Gives "Harbor Lights" a resume entry; the series resume-yes test shows it plays on from
        // 120000 ms.
        store.saveSeriesItems(new ArrayList<>(List.of(new ResumeSeriesModel("Harbor Lights", 0, 0, 120000, 2700000))));
        // Runs the same steps on a movie screen and a series screen, since both ask the question
        // under the tag "fragment_resume".
        for (PlayerScreen player : new PlayerScreen[] {startMovie(MoviePlayerActivity.class, "Zero Hour", "202"), startSeries()}) {
            ExitDialogFragment question = (ExitDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_resume");
            // Back is sent to the dialog's own window, not to the activity, so the question closes
            // unanswered. The play button then starts at 0 rather than at the saved position.
            question.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            player.playButton.performClick();
            assertPlays(player.player, player instanceof MoviePlayerActivity ? SERVER + "/movie/demo/demo/202.mkv" : SERVER + "/series/demo/demo/3010101.mp4");
            assertEquals(0, player.player.getCurrentPosition());
        }
    }

    @Test
    public void seriesResumeYesPlaysTheEpisodeOnFromWhereItStopped() {
        store.saveSeriesItems(new ArrayList<>(List.of(new ResumeSeriesModel("Harbor Lights", 0, 0, 120000, 2700000))));
        SeriesPlayerActivity series = startSeries();
        series.resumeDialog.okButton.performClick();
        idle();
        assertPlays(series.player, SERVER + "/series/demo/demo/3010101.mp4");
        assertEquals(120000, series.player.getCurrentPosition());
        // Yes on a series both seeks to the saved 120000 ms and sets the player to play when
        // ready.
        assertTrue(series.player.getPlayWhenReady());
    }

    @Test
    public void phoneFavouriteButtonAddsAndRemovesTheMovie() {
        MovieMobilePlayer player = startMovie(MovieMobilePlayer.class, "Harbour Chase", "201");
        // The first click adds the movie to the repository favourites, and the screen's favourites
        // list shows its one row. The second click removes it, empties the list and toasts the
        // removed-from-favourites label.
        player.findViewById(R.id.btn_fav).performClick();
        idle();
        assertEquals("Harbour Chase", ChannelRepository.getInstance().getFavoriteMovies().get(0).getName());
        assertEquals(1, ((RecyclerView) player.findViewById(R.id.recycler_movie)).getChildCount());
        player.findViewById(R.id.btn_fav).performClick();
        idle();
        assertTrue(ChannelRepository.getInstance().getFavoriteMovies().isEmpty());
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.recycler_movie)).getChildCount());
        assertEquals(player.labels.getMovie_is_removed_from_fav(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistClickPlaysThatMovieAndLongClickTakesItOffTheFavourites() {
        // Both movies are favourites, so the player's list holds them in this order: row 0 is
        // "Harbour Chase" and row 1 is "Zero Hour".
        ChannelRepository.getInstance().setFavorite("Harbour Chase", true, null);
        ChannelRepository.getInstance().setFavorite("Zero Hour", true, null);
        idle();
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Zero Hour", "202");
        player.resumeDialog.cancelButton.performClick();
        idle();
        RecyclerView list = player.findViewById(R.id.recycler_movie);
        // Clicking a row switches the playing stream and the name text to that movie, here
        // 201.mp4.
        list.getChildAt(0).performClick();
        idle();
        assertPlays(player.player, SERVER + "/movie/demo/demo/201.mp4");
        assertEquals("Harbour Chase", player.nameText.getText().toString());
        // A long click on row 1 takes "Zero Hour" off the favourites and the list shrinks to one
        // row.
        list.getChildAt(1).performLongClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Harbour Chase", ChannelRepository.getInstance().getFavoriteMovies().get(0).getName());
    }

    @Test
    public void resolutionChoiceResizesThePictureAndShowsItsNameForAWhile() {
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Harbour Chase", "201");
        // Row 2 of the resolution dialog sets fixed-height resizing and shows "16:9". Advancing
        // the looper 4 seconds shows that the label hides again within that time.
        pick(player, R.id.btn_resolution, "fragment_resolution", 2);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, player.playerView.getResizeMode());
        assertEquals("16:9", player.resolutionText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, player.resolutionText.getVisibility());
        // The series player's twin (SeriesPlayerOverlayTimer mode 1).
        SeriesPlayerActivity series = startSeries();
        // On the series screen row 4 shows "4:3", which is visible at first and gone after the
        // same 4 seconds.
        pick(series, R.id.btn_resolution, "fragment_resolution", 4);
        assertEquals("4:3", series.resolutionText.getText().toString());
        assertEquals(View.VISIBLE, series.resolutionText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, series.resolutionText.getVisibility());
    }

    @Test
    public void chosenSubtitlePlaysTheServicesFileAndOffTurnsTextOff() throws Exception {
        // Stores the subtitle API key and logs in to the subtitle service with the key encoded by
        // CryptoUtils. The callback is assigned after the request starts, and await then polls
        // until it has stored the login.
        store.preferences.edit().putString("subtitle_api_key", "stub-subtitle-key").apply();
        ApiConstants.init("", RuntimeEnvironment.getApplication());
        JsonRequestTask login = new JsonRequestTask(RuntimeEnvironment.getApplication());
        login.request(CryptoUtils.encode("stub-subtitle-key"), SERVER + "/subtitles/login", "{\"username\": \"player\", \"password\": \"subs123\"}");
        login.callback = json -> store.saveSubtitleLogin(new Gson().fromJson(json.toString(), SubTitleUserModel.class));
        await(() -> store.getSubtitleLogin() != null);
        MoviePlayerActivity player = startMovie(MoviePlayerActivity.class, "Harbour Chase", "201");
        // With a login stored, opening the movie fetches its subtitles; the options hold the one
        // match and then "No subtitle".
        await(() -> !player.subtitleItems.isEmpty());
        assertEquals("[en - Harbour Chase, No subtitle]", player.subtitleOptions.toString());
        // Row 0 attaches the service's .srt file to the current media item as a subtitle
        // configuration. The stream stays 201.mp4 and text tracks stay enabled.
        pick(player, R.id.btn_subtitle, "fragment_subtitle", 0);
        await(() -> !player.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.isEmpty());
        String file = player.player.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString();
        assertTrue(file, file.startsWith(SERVER + "/subtitles/file/") && file.endsWith("/harbour_chase.en.srt"));
        assertPlays(player.player, SERVER + "/movie/demo/demo/201.mp4");
        assertFalse(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // Row 1, "No subtitle", disables the text track type in the track selection parameters.
        pick(player, R.id.btn_subtitle, "fragment_subtitle", 1);
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // The track list open when the system recreates the screen closes.
        player.findViewById(R.id.btn_subtitle).performClick();
        idle();
        player.recreate();
        idle();
        // After recreate the resumed activity is a new instance, and it holds no
        // "fragment_subtitle" although the list was open before.
        AppCompatActivity again = (AppCompatActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        assertNotSame(player, again);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("fragment_subtitle"));
    }

    @Test
    public void seriesPlayerPlaysTheEpisodeThenTheNextAndTheOnePickedInTheList() {
        SeriesPlayerActivity series = startSeries();
        assertPlays(series.player, SERVER + "/series/demo/demo/3010101.mp4");
        // Next plays episode 2 (id 3010102) and records episode_pos 1 (zero-based) in the store's
        // series resume.
        series.findViewById(R.id.btn_next).performClick();
        assertPlays(series.player, SERVER + "/series/demo/demo/3010102.mp4");
        assertEquals(1, store.getSeriesResumes().get(0).getEpisode_pos());
        series.findViewById(R.id.btn_episodes).performClick();
        idle();
        ((RecyclerView) series.episodeList).getChildAt(2).performClick();
        assertPlays(series.player, SERVER + "/series/demo/demo/3010103.mp4");
        assertEquals(View.GONE, series.episodeList.getVisibility());
    }

    @Test
    public void exitDialogPlaysNextOrLeaves() {
        SeriesPlayerActivity series = startSeries();
        // On a series, the exit dialog's cancel button plays the next episode and ok finishes the
        // screen. On a movie the cancel button is hidden, so ok is the only choice.
        ExitFragment exit = back(series);
        exit.cancelButton.performClick();
        assertPlays(series.player, SERVER + "/series/demo/demo/3010102.mp4");
        back(series).okButton.performClick();
        assertTrue(series.isFinishing());
        MoviePlayerActivity movie = startMovie(MoviePlayerActivity.class, "Harbour Chase", "201");
        exit = back(movie);
        assertEquals(View.GONE, exit.cancelButton.getVisibility());
        exit.okButton.performClick();
        assertTrue(movie.isFinishing());
    }

    @Test
    public void catchUpPlayerPlaysTheRecordingThenTheNextProgramme() {
        // The current time in seconds, cut to the whole hour and moved 3 hours back, so both
        // programmes are over and archived. At 14:25 UTC this gives a 60-minute "Morning" from
        // 11:00 and a 30-minute "Noon" from 12:00.
        long hour = System.currentTimeMillis() / 1000 / 3600 * 3600 - 3 * 3600;
        String programmes = "[{\"title\":\"Morning\",\"start_timestamp\":" + hour + ",\"stop_timestamp\":" + (hour + 3600)
                + ",\"has_archive\":1},{\"title\":\"Noon\",\"start_timestamp\":" + (hour + 3600) + ",\"stop_timestamp\":" + (hour + 5400)
                + ",\"has_archive\":1}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchUpPlayerActivity.class)
                .putExtra("position", 0).putExtra("stream_id", "101").putExtra("epg_model", programmes);
        CatchUpPlayerActivity player = Robolectric.buildActivity(CatchUpPlayerActivity.class, intent).setup().get();
        SimpleDateFormat start = new SimpleDateFormat("yyyy-MM-dd:HH-mm");
        start.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The timeshift address holds the programme length in minutes (3600 s gives 60), its UTC
        // start as yyyy-MM-dd:HH-mm, and the stream id.
        assertPlays(player.player, SERVER + "/timeshift/demo/demo/60/" + start.format(new Date(hour * 1000)) + "/101.ts");
        // Cancel on the exit dialog moves to the next programme, which lasts 1800 s and so gives
        // 30 in the address.
        back(player).cancelButton.performClick();
        assertPlays(player.player, SERVER + "/timeshift/demo/demo/30/" + start.format(new Date((hour + 3600) * 1000)) + "/101.ts");
    }

    /** Harbor Lights, season 1 from its first episode, as the season screen starts it. */
    SeriesPlayerActivity startSeries() {
        // Saves the three episodes of season 1 to the repository, which the series screen plays
        // from; the extras pick season 0 and episode 0.
        List<EpisodeModel> episodes = new Gson().fromJson("[{\"id\":\"3010101\",\"episode_num\":1,\"title\":\"Arrival\",\"container_extension\":\"mp4\"},"
                + "{\"id\":\"3010102\",\"episode_num\":2,\"title\":\"The Storm\",\"container_extension\":\"mp4\"},"
                + "{\"id\":\"3010103\",\"episode_num\":3,\"title\":\"Low Tide\",\"container_extension\":\"mp4\"}]",
                new TypeToken<List<EpisodeModel>>() {}.getType());
        ChannelRepository.getInstance().saveEpisodes(episodes, null);
        idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesPlayerActivity.class).putExtra("name", "Harbor Lights")
                .putExtra("series_id", "301").putExtra("season_pos", 0).putExtra("episode_pos", 0);
        SeriesPlayerActivity series = Robolectric.buildActivity(SeriesPlayerActivity.class, intent).setup().get();
        idle();
        return series;
    }

    /** Clicks a player's button and then row of the list dialog it opens. */
    static void pick(AppCompatActivity player, int button, String tag, int row) {
        // Rows are taken as children of the dialog's recyclerGroups list, so the index counts
        // laid-out rows.
        player.findViewById(button).performClick();
        idle();
        Fragment dialog = player.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView rows = dialog.requireView().findViewById(R.id.recyclerGroups);
        rows.getChildAt(row).performClick();
        idle();
    }

    /**
     * Sends Back to the activity and returns the dialog under "fragment_exit", or null if none is
     * shown.
     */
    static ExitFragment back(AppCompatActivity player) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        ExitFragment exit = (ExitFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        return exit;
    }

    /**
     * setup() runs the screen through create, start and resume, with the extras a caller sends:
     * name, stream id, an empty description and the category "Action".
     */
    static <T extends android.app.Activity> T startMovie(Class<T> screen, String name, String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", name).putExtra("stream_id", streamId)
                .putExtra("description", "").putExtra("category_name", "Action");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Holds the stream and is prepared: loading, or stopped only because the stand-in's packets hold no playable track. */
    static void assertPlays(ExoPlayer player, String url) {
        assertEquals(url, player.getCurrentMediaItem().localConfiguration.uri.toString());
        PlaybackException error = player.getPlayerError();
        // Passes if the player is not idle, or if its error code is
        // ERROR_CODE_PARSING_CONTAINER_MALFORMED or higher. That range covers parsing, decoding
        // and later errors, while network and source errors fail. The message is the error's code
        // name, or "idle" when there is no error.
        assertTrue(error == null ? "idle" : error.getErrorCodeName(), player.getPlaybackState() != Player.STATE_IDLE
                || error != null && error.errorCode >= PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED);
    }

}
