/*
 * Opens the catch-up screen for the channel named in LTVApp.currentChannelName and waits for its
 * programme table. It then checks how clicks on dates and programmes decide between starting
 * CatchUpPlayerActivity and showing a toast. Setup reuses AddGroupActivityTest.storeProvider, so
 * the channels and playlist are the ones the add-group tests use, and rows are reached through
 * that class's row helper. The last test follows the started intent into the player and checks
 * that the Base64 title and description are shown decoded.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.AddGroupActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import app.dialogs.ExitFragment;

import com.google.gson.Gson;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The catch-up screen as the live screen opens it (the channel's name in LTVApp), against the stand-in provider's table. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpActivityTest {

    @Before
    public void setUp() throws Exception {
        AddGroupActivityTest.storeProvider();
    }

    @Test
    public void daysAndProgrammesOfAnArchivedChannelOpenTheArchive() {
        CatchUpActivity screen = open("News 24");
        // Three archive days, today and tomorrow; today is chosen with the programme on air selected.
        assertEquals(5, screen.dateAdapter.getItemCount());
        // Index 3 is today because three archive days come first; index 4 is tomorrow.
        assertEquals(3, screen.selectedDateIndex);
        // nowPlayingIndex points into filteredEpgs at the entry flagged now_playing 1, and the
        // adapter's selection starts on that entry.
        int now = screen.epgAdapter.nowPlayingIndex;
        assertEquals(1, screen.filteredEpgs.get(now).getNow_playing());
        assertEquals(now, screen.epgAdapter.selected);

        // Two days ago: every programme is archived; the first one opens the catch-up player.
        row(screen.dateList, 1).performClick();
        // On a past day nothing is on air, so the index is -1.
        assertEquals(-1, screen.epgAdapter.nowPlayingIndex);
        row(screen.epgList, 0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CatchUpPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the clicked position, the channel's stream id 101 and the programmes
        // as a Gson JSON array, whose first start time must match the list's.
        assertEquals(0, started.getIntExtra("position", -1));
        assertEquals("101", started.getStringExtra("stream_id"));
        CatchUpEpg[] sent = new Gson().fromJson(started.getStringExtra("epg_model"), CatchUpEpg[].class);
        assertEquals(screen.filteredEpgs.get(0).getStart(), sent[0].getStart());

        // Tomorrow has nothing recorded yet.
        row(screen.dateList, 4).performClick();
        row(screen.epgList, 0).performClick();
        // A click on tomorrow's programme is refused with a toast and starts nothing.
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Back sent as a key event finishes with RESULT_OK and an empty is_changed, unlike the
        // add_group value the group screen returns.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("is_changed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aProgrammeOfAChannelWithoutArchiveOnlyShowsTheToast() {
        CatchUpActivity screen = open("World Report");
        row(screen.epgList, 0).performClick();
        // World Report's programmes have has_archive 0, so the click only shows the toast.
        assertEquals(0, screen.filteredEpgs.get(0).getHas_archive());
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theCatchUpPlayerShowsTheProgrammeInPlainText() {
        CatchUpActivity screen = open("News 24");
        row(screen.dateList, 1).performClick();
        row(screen.epgList, 0).performClick();
        // The player is built from the exact intent the catch-up screen started.
        CatchUpPlayerActivity player = Robolectric.buildActivity(CatchUpPlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The provider sends both in Base64.
        String title = plain(screen.filteredEpgs.get(0).getTitle());
        assertEquals(title, player.nameText.getText().toString());
        // PlayerTest.back yields the player's exit dialog, which repeats the title and adds the
        // description.
        ExitFragment exit = PlayerTest.back(player);
        assertEquals(title, exit.titleText.getText().toString());
        assertEquals(plain(screen.filteredEpgs.get(0).getDescription()), exit.descriptionText.getText().toString());
    }

    /**
     * Decodes with the standard Base64 alphabet and reads the bytes as UTF-8.
     */
    private static String plain(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** Opens the screen for the channel the live screen hands over, and waits for the provider's table. */
    private static CatchUpActivity open(String channelName) {
        // The screen is built without an intent, so this static field must be set first for it to
        // know the channel.
        LTVApp.currentChannelName = channelName;
        CatchUpActivity screen = Robolectric.buildActivity(CatchUpActivity.class).setup().get();
        // The table arrives asynchronously; await polls until filteredEpgs is set, and the next
        // check requires at least one programme.
        await(() -> screen.filteredEpgs != null);
        assertTrue(screen.filteredEpgs.size() > 0);
        return screen;
    }
}
