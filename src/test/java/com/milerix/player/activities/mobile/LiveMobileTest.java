/*
 * Robolectric tests of the phone live screens on the demo provider's playlist, which setUp loads
 * through TestSupport. The group screen stores the chosen category and channel positions in
 * SettingsStore and starts the channel screen for a result. The channel screen reads those
 * positions, plays the channel's stream, and offers EPG, favourite, lock with PIN, search, full
 * screen and catch-up. Changes such as favourites and locks go through the ChannelRepository
 * singleton, and the helpers read them back from there by category id. playing() reads the URI of
 * the player's current item. row and click are public, so other tests can reuse them.
 */
package com.milerix.player.activities.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;
import static support.TestSupport.loadPlaylist;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.PinDialogFragment;
import app.dialogs.SearchFragment;
import app.utils.SettingsStore;

import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** The phone live screens behind the trial gate, on the demo provider's loaded playlist. */
@RunWith(RobolectricTestRunner.class)
public class LiveMobileTest {
    // Live groups: add group, all, favourites, resume, locked, then the provider's (no custom group).
    static final int NEWS = 5;
    /**
     * Returned by loadPlaylist, so it is the store the screens read their category and channel
     * positions from.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = loadPlaylist();
    }

    @Test
    public void groupOpensTheChannelScreenThatPlaysWithItsEpg() {
        LiveMobileActivity live = Robolectric.buildActivity(LiveMobileActivity.class).setup().get();
        // Position 5 in the group list is the provider's News group, given the built-in groups
        // that come before it.
        click(live.findViewById(R.id.recycler_group), NEWS);
        idle();
        assertEquals("6 • Group : News", live.groupText.getText().toString());
        click(live.channelGrid, 1);
        // The group screen starts the channel screen for a result, so the intent is read from the
        // for-result queue.
        Intent open = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(LiveChannelMobileActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("is_full", true));
        assertEquals(NEWS, store.getCategoryPosition());
        // Clicking channel row 1 stores both positions, and the channel screen starts from them.
        assertEquals(1, store.getChannelPosition());

        // Reset to 0 before the channel screen is built from the same intent, so it opens on the
        // first News channel, stream 101.
        store.setChannelPosition(0);
        LiveChannelMobileActivity screen = Robolectric.buildActivity(LiveChannelMobileActivity.class, open).setup().get();
        assertEquals("http://127.0.0.1:18080/live/demo/demo/101.ts", playing(screen));
        assertEquals("News", screen.txtGroup.getText().toString());
        // The EPG loads asynchronously; once the current time is shown, the adapter has more than
        // one row and a next programme is named.
        await(() -> !screen.txtCurrentTime.getText().toString().isEmpty());
        assertTrue(screen.epgAdapter.getItemCount() > 1);
        assertFalse(screen.txtNextProgram.getText().toString().isEmpty());
        screen.btnNext.performClick();
        assertEquals("http://127.0.0.1:18080/live/demo/demo/102.ts", playing(screen));
        screen.btnPrevious.performClick();
        screen.btnPrevious.performClick();
        // From 102, two steps back end on World Report, the channel the favourite, full-screen and
        // catch-up steps below act on.
        assertEquals("World Report", screen.selectedChannel.getName());
        // Favourite: the button flips and the store has it.
        screen.btnFav.performClick();
        idle();
        assertEquals("Channel added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("World Report", favourites().get(0).getName());
        // Full screen from a tap on the video, back with the back button.
        screen.playerView.getVideoSurfaceView().performClick();
        // A tap on the video turns on full screen, which shows the controls and hides the channel
        // list; the back button turns it off again.
        assertTrue(screen.isFullScreen);
        assertEquals(View.VISIBLE, screen.lyControl.getVisibility());
        assertEquals(View.GONE, screen.recyclerChannel.getVisibility());
        screen.btnBack.performClick();
        assertFalse(screen.isFullScreen);
        assertEquals(View.VISIBLE, screen.recyclerChannel.getVisibility());
        // Catch-up gets the channel by its name.
        screen.btnCatchUp.performClick();
        assertEquals(CatchUpActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Catch-up reads the channel from LTVApp.currentChannelName rather than from the intent.
        assertEquals("World Report", LTVApp.currentChannelName);
        // Home closes the screen with its result.
        screen.txtHome.performClick();
        assertEquals("home", shadowOf(screen).getResultIntent().getStringExtra("is_changed"));
        // Back on the group screen, a long press adds a channel to the favourites.
        row(live.channelGrid, 0).performLongClick();
        idle();
        assertEquals(2, favourites().size());
    }

    @Test
    public void lockNeedsNoPinButUnlockDoes() {
        // With no intent, the channel screen opens on the category stored here.
        store.setCategoryPosition(NEWS);
        LiveChannelMobileActivity screen = Robolectric.buildActivity(LiveChannelMobileActivity.class).setup().get();
        // Locking takes effect at once; a second click asks for the PIN before it unlocks.
        screen.btnLock.performClick();
        idle();
        assertTrue(channel("News 24").is_locked());
        screen.btnLock.performClick();
        PinDialogFragment pin = pin(screen);
        pin.pinInput.setText("1234");
        pin.okButton.performClick();
        // A wrong PIN shows a toast and leaves the channel locked; "0000" unlocks it.
        assertEquals("PIN incorrect", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(channel("News 24").is_locked());
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        idle();
        assertFalse(channel("News 24").is_locked());
        // A locked channel asks for the PIN before it plays.
        ChannelRepository.getInstance().setChannelLocked("World Report", true, null);
        idle();
        click(screen.recyclerChannel, 1);
        pin = pin(screen);
        assertEquals("News 24", screen.selectedChannel.getName());
        pin.pinInput.setText("0000");
        pin.okButton.performClick();
        assertEquals("http://127.0.0.1:18080/live/demo/demo/102.ts", playing(screen));
        // An M3U category named in capitals is adult too.
        store.saveM3uPlaylist("2", "http://127.0.0.1:18080/get.php?username=demo&password=demo&type=m3u_plus");
        assertTrue(screen.isAdultChannel("", "Adult"));
    }

    @Test
    public void searchDialogAndListFilter() {
        // Position 1 is the all-channels group, so the search below filters every channel.
        store.setCategoryPosition(1);
        ActivityController<LiveChannelMobileActivity> controller = Robolectric.buildActivity(LiveChannelMobileActivity.class).setup();
        LiveChannelMobileActivity screen = controller.get();
        screen.etSearch.setText("goal");
        idle();
        // The text filter narrows the list in place to the one matching channel.
        assertEquals(1, screen.channelAdapter.getItemCount());
        assertEquals("4 Goal TV", ((TextView) row(screen.recyclerChannel, 0).findViewById(R.id.txt_name)).getText().toString());
        screen.etSearch.setText("");
        screen.btnFullSearch.performClick();
        idle();
        SearchFragment search = (SearchFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_search");
        search.searchInput.setText("cartoon");
        // Choosing a result in the search dialog plays it on this screen.
        click(search.channelGrid, 0);
        assertEquals("http://127.0.0.1:18080/live/demo/demo/105.ts", playing(screen));
        assertEquals("Cartoon Time", screen.txtName.getText().toString());
        // Back from the background the channel plays again.
        controller.pause().stop();
        // Stopping the screen releases the player and sets it to null; restart and resume build it
        // again on the same stream.
        assertNull(screen.player);
        controller.restart().resume();
        assertEquals("http://127.0.0.1:18080/live/demo/demo/105.ts", playing(screen));
        // A search dialog open when the system recreates the screen closes.
        screen.btnFullSearch.performClick();
        idle();
        // Recreating the activity leaves no search dialog on the new instance's fragment manager.
        controller.recreate();
        idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("fragment_search"));
    }

    /**
     * The stream the player holds. Read before the looper runs again: the stand-in's stream can't
     * be decoded, so the player's retries end in a released player.
     */
    private static String playing(LiveChannelMobileActivity screen) {
        // The URI comes from the media item's local configuration, which is present for items
        // built from a URI.
        return screen.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static EPGChannel channel(String name) {
        // Looks in the all-channels group with an empty query and sort type 0; a missing name
        // fails the test with that name as the message.
        for (EPGChannel channel : ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.ALL_ID, ""), "", false, 0)) {
            if (channel.getName().equals(name)) {
                return channel;
            }
        }
        throw new AssertionError(name);
    }

    private static java.util.List<EPGChannel> favourites() {
        // Favourites are read back through the favourite group id, in the same way as any
        // category.
        return ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.FAVORITE_ID, ""), "", false, 0);
    }

    private static PinDialogFragment pin(LiveChannelMobileActivity screen) {
        // Idles first so the dialog's fragment commit has run; the assertion fails the test if no
        // PIN dialog was shown.
        idle();
        PinDialogFragment pin = (PinDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_channel_lock");
        assertNotNull(pin);
        return pin;
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // The same forced layout as in the settings test, but 2000 high, so that a view holder is
        // bound for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
    }

}
