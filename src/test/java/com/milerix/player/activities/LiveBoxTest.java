/*
 * Robolectric tests of the box live screens LiveActivity and LiveChannelActivity, on the playlist
 * that loadPlaylist stores. Groups and channels are picked with the click and row helpers from
 * LiveMobileTest, and remote keys are sent through keys(). The stream being played is read from
 * the ExoPlayer by playing() and compared with LIVE plus a file name. A pick made in
 * SearchActivity is simulated in two steps: the category and channel positions are written into
 * the store, then RESULT_OK with is_changed set to from_search is delivered. The screen answers
 * that result by playing the channel at the stored positions.
 */
package com.milerix.player.activities;

import static com.milerix.player.activities.mobile.LiveMobileTest.click;
import static com.milerix.player.activities.mobile.LiveMobileTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.dialogs.PinDialogFragment;
import app.utils.SettingsStore;
import config.ApiConstants;

import com.google.android.exoplayer2.ExoPlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;

import helper.ChannelRepository;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The box live screens behind the trial gate, on the demo provider's playlist. */
@RunWith(RobolectricTestRunner.class)
public class LiveBoxTest {
    /**
     * Row positions in the group list. The same numbers are written to the store as the category
     * position when a search pick is simulated. ADULT opens only after the PIN.
     */
    static final int NEWS = 5, SPORTS = 6, KIDS = 7, ADULT = 8;
    /**
     * Stream URL prefix. A channel plays as this prefix plus its stream id and ".ts"; for example,
     * World Report plays LIVE + "102.ts".
     */
    static final String LIVE = "http://127.0.0.1:18080/live/demo/demo/";
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        // The store returned by loadPlaylist. Tests write positions, custom groups and group lists
        // into it while a screen is running.
        store = loadPlaylist();
    }

    @Test
    public void groupsChannelsFavouriteAndAdultGroup() {
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Six channels are listed before any group is chosen; clicking News narrows the list to
        // two.
        assertEquals(6, screen.channelAdapter.getItemCount());
        click(screen.groupList, NEWS);
        assertEquals(2, screen.channelAdapter.getItemCount());
        // The second row of News is World Report, which starts stream 102 and becomes
        // currentChannel.
        click(screen.channelList, 1);
        assertEquals(LIVE + "102.ts", playing(screen.player));
        assertEquals("World Report", screen.currentChannel.getName());
        // The programme text is filled in asynchronously, so the test waits until it is non-empty.
        await(() -> screen.currentProgramView.getText().length() > 0);
        // Chosen again: full screen; back brings the lists.
        click(screen.channelList, 1);
        assertEquals(View.GONE, screen.channelsLayout.getVisibility());
        // Only the up event of back is sent here. That is enough to leave full screen and show the
        // lists again.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, screen.channelsLayout.getVisibility());
        // A long press toggles the favourite.
        row(screen.channelList, 0).performLongClick();
        idle();
        // Row 0 of News is News 24. After the long press it comes back first when the repository
        // is asked for the channels of the favourite category id.
        assertEquals("News 24", ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.FAVORITE_ID, ""), "", false, 0).get(0).getName());
        // The adult group opens with the PIN.
        click(screen.groupList, ADULT);
        idle();
        PinDialogFragment pin = (PinDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock");
        // 0000 is the PIN accepted in these tests. After OK, the adult group lists only Night
        // Club.
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertEquals(1, screen.channelAdapter.getItemCount());
        assertEquals("Night Club", screen.channels.get(0).getName());
        // The remote's search key: the channel search dialog over the group.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        idle();
        app.dialogs.SearchFragment search = (app.dialogs.SearchFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_search");
        // The search dialog's grid shows results over the adult group, and its first result plays
        // stream 106.
        click(search.channelGrid, 0);
        assertEquals(LIVE + "106.ts", playing(screen.player));
        // SearchActivity's pick (Sports / Goal TV) comes back as "from_search".
        screen.findViewById(com.yerseli.player9.R.id.btn_search).performClick();
        // The search button starts SearchActivity for a result. The intent is taken from the
        // shadow so that receiveResult can answer it.
        Intent find = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), find.getComponent().getClassName());
        // The result handler plays the channel at the stored positions: Sports, row 1, gives
        // stream 104, and groupPosition becomes SPORTS.
        store.setCategoryPosition(SPORTS);
        store.setChannelPosition(1);
        shadowOf(screen).receiveResult(find, Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals(LIVE + "104.ts", playing(screen.player));
        assertEquals(SPORTS, screen.groupPosition);
        // A custom group saved as the group (position 5) comes back with its own channels.
        store.saveGroupNames(Arrays.asList("Mine"));
        store.saveGroupChannels("Mine", Arrays.asList("Cartoon Time"));
        List<CategoryModel> groups = store.getLiveCategories();
        // Inserting Mine at index 5 moves News down one row. After persist, category position 5
        // resolves to Mine, and its only channel, Cartoon Time, plays as 105.
        groups.add(NEWS, new CategoryModel("6000", "Mine"));
        // Writes the edited group list, so the next from_search result reads position 5 as the
        // custom group.
        ApiConstants.persist(groups, screen);
        store.setCategoryPosition(NEWS);
        store.setChannelPosition(0);
        screen.findViewById(com.yerseli.player9.R.id.btn_search).performClick();
        find = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(find, Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals(LIVE + "105.ts", playing(screen.player));
    }

    @Test
    public void categoryChannelScreenPlaysAndReplaysASearchResult() {
        store.setCategoryPosition(NEWS);
        LiveChannelActivity screen = Robolectric.buildActivity(LiveChannelActivity.class).setup().get();
        // The category position is set to News before the screen is built, so the channel screen
        // starts with the group's first channel, 101.
        assertEquals(LIVE + "101.ts", playing(screen.player));
        click(screen.channelList, 1);
        assertEquals(LIVE + "102.ts", playing(screen.player));
        // A second click on the playing row sets isFullScreen; a back up event clears it again.
        click(screen.channelList, 1);
        assertTrue(screen.isFullScreen);
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFullScreen);
        screen.findViewById(com.yerseli.player9.R.id.btn_search).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The default passed here is false, so the assertion proves that this screen asks
        // SearchActivity for live results.
        assertTrue(search.getBooleanExtra("is_live", false));
        // SearchActivity saved Sports / Goal TV and answered "from_search".
        store.setCategoryPosition(SPORTS);
        store.setChannelPosition(1);
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals(LIVE + "104.ts", playing(screen.player));
        // A search pick on this screen plays the picked channel in full screen straight away.
        assertTrue(screen.isFullScreen);
    }

    @Test
    public void catchUpOfThePlayingChannelOpensWithTheDpad() {
        store.setCategoryPosition(NEWS);
        // Cleared first, so the later assertion shows that opening catch-up set the name.
        LTVApp.currentChannelName = null;
        // windowFocusChanged(true) gives the window focus, so keys sent through the view root
        // reach the focused view.
        LiveChannelActivity screen = Robolectric.buildActivity(LiveChannelActivity.class).setup().windowFocusChanged(true).get();
        // From the search button into the channels and back up to catch-up.
        keys(screen, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(CatchUpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The catch-up intent carries no channel here. The playing channel's name, News 24, is
        // left in LTVApp.currentChannelName.
        assertEquals("News 24", LTVApp.currentChannelName);
    }

    @Test
    public void remoteGoesFromAGroupToItsChannelsAndBackFromASearchPick() {
        // Makes the package manager report the leanback (TV) feature, so the screen runs as it
        // would on a TV box.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        LiveActivity screen = Robolectric.buildActivity(LiveActivity.class).setup().windowFocusChanged(true).get();
        // Down to News, right to its first channel, OK plays it.
        keys(screen, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The focused row's text is the channel number followed by its name.
        assertEquals("1 News 24", ((TextView) screen.channelList.getFocusedChild()).getText().toString());
        keys(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LIVE + "101.ts", playing(screen.player));
        // Up from the player to the channel and on to the search button; SearchActivity picks Kids / Cartoon Time.
        keys(screen, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent find = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), find.getComponent().getClassName());
        store.setCategoryPosition(KIDS);
        store.setChannelPosition(0);
        shadowOf(screen).receiveResult(find, Activity.RESULT_OK, new Intent().putExtra("is_changed", "from_search"));
        assertEquals(LIVE + "105.ts", playing(screen.player));
        // After a search pick the group list is hidden. The first back brings it back; the second
        // back finishes the screen.
        assertEquals(View.GONE, screen.groupList.getVisibility());
        // Back shows the groups again, a second back leaves.
        keys(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, screen.groupList.getVisibility());
        assertFalse(screen.isFinishing());
        keys(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }

    /** Presses keys on the remote: through the window's view root, as the system hands them over. */
    static void keys(Activity screen, int... codes) {
        // Each code is sent as a down event and then an up event through the view root, so focus
        // search and key listeners run as they would for a real remote. The looper is idled after
        // each key, so posted focus and click work ends before the next key is sent.
        for (int code : codes) {
            screen.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            screen.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            idle();
        }
    }

    static String playing(ExoPlayer player) {
        // Requires a media item to be set on the player. It returns the full stream URL, which the
        // tests compare with LIVE plus the file name.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }
}
