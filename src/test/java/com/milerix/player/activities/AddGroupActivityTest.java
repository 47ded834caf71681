/*
 * Drives the custom-group screen through Robolectric on a store that storeProvider fills, and the
 * catch-up tests reuse that same setup. The first test takes one group through its whole life: it
 * creates the group from the name dialog, fills it from the channel picker, renames it and deletes
 * it from the long-press menu, then fills favourites the same way and reads the result sent back
 * on Back. The second test fills a new group from the picker's search box. Both tests read
 * outcomes back from SettingsStore and the ChannelRepository singleton, so each step's writes are
 * what the next step asserts on.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.idle;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.AddGroupFragment;
import app.dialogs.ChannelSelectFragment;
import app.dialogs.RenameFragment;
import app.dialogs.SearchChannelFragment;
import app.utils.SettingsStore;
import helper.ChannelRepository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.LanguageModel;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;
import support.TestSupport;

/** The custom-group screen behind the trial gate, with the stand-in provider's channels loaded as a connect stores them. */
@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest {
    /**
     * Built fresh for each test by storeProvider, then read directly for custom groups, category
     * names and group channel names.
     */
    private SettingsStore store;

    @Before
    public void setUp() throws Exception {
        store = storeProvider();
    }

    /** Stores the words, the demo playlist, the provider's live channels and the live categories as the connect does. */
    static SettingsStore storeProvider() throws Exception {
        // Starts the test servers before the store is built; the playlist saved below points at
        // port 18080 on the loopback address.
        TestSupport.startServers();
        SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        // Each language in panel_languages.json is stored under its own code, so the screens can
        // look up their words.
        for (LanguageModel language : gson.fromJson(JsonParser.parseString(StubServers.data("panel_languages.json"))
                .getAsJsonObject().get("languages"), LanguageModel[].class)) {
            store.saveWords(language.getCode(), language.getWords());
        }
        store.savePlaylist("1", "http://127.0.0.1:18080", "demo", "demo");
        JsonObject provider = JsonParser.parseString(StubServers.data("provider.json")).getAsJsonObject();
        // Only the live streams are passed, with null for the other three content arguments;
        // idle() lets posted work finish before the categories are saved.
        ChannelRepository.getInstance().saveContent(Arrays.asList(gson.fromJson(provider.get("live_streams"), EPGChannel[].class)), null, null, null);
        idle();
        // The five fixed entries take positions 0 to 4, so the provider's categories follow from
        // 5, and a newly added custom group is later found at position 5, ahead of them.
        List<CategoryModel> categories = new ArrayList<>(Arrays.asList(new CategoryModel("add_group", "Add group"),
                new CategoryModel(ChannelRepository.ALL_ID, "All"), new CategoryModel(ChannelRepository.RESUME_ID, "Recent"),
                new CategoryModel(ChannelRepository.FAVORITE_ID, "Favorite"), new CategoryModel(ChannelRepository.LOCK_ID, "Locked")));
        provider.getAsJsonArray("live_categories").forEach(c -> categories.add(new CategoryModel(
                c.getAsJsonObject().get("category_id").getAsString(), c.getAsJsonObject().get("category_name").getAsString())));
        store.saveCategories(categories);
        return store;
    }

    @Test
    public void addPickRenameAndRemoveAGroup() {
        // setup() runs create, start and resume so the grid is filled; rows 0 and 1 are the fixed
        // add and favourites entries, so custom groups begin at row 2.
        AddGroupActivity screen = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        assertEquals(Arrays.asList("Add group", "Favourites"), screen.groupNames.subList(0, 2));

        // Add: row 0 opens the empty name dialog; a name of spaces is refused.
        row(screen.groupGridView, 0).performClick();
        nameDialog(screen, "   ");
        assertTrue(store.getCustomGroups().isEmpty());
        // The surrounding spaces are trimmed before saving, and the group is inserted into the
        // stored categories at position 5.
        nameDialog(screen, " Sport ");
        assertEquals(List.of("Sport"), store.getCustomGroups());
        assertEquals("Sport", store.getCategories().get(5).getName());

        // Pick: the group's row, then the add-channel box opens the picker on "All".
        row(screen.groupGridView, 2).performClick();
        screen.addChannelsButton.performClick();
        idle();
        ChannelSelectFragment picker = (ChannelSelectFragment) find(screen, "fragment_add_channel");
        assertEquals("All", picker.titleView.getText().toString());
        row(picker.channelList, 0).performClick();
        row(picker.channelList, 2).performClick();
        // Rows 0 and 2 of the All list are News 24 and Sport Arena, as the later check shows, and
        // the counter starts with the number of picks.
        assertEquals("2/300", picker.countText.getText().toString());
        // Confirming writes the picks to the group and refreshes the screen's channel list to two
        // items.
        picker.completeLayout.performClick();
        idle();
        assertEquals(List.of("News 24", "Sport Arena"), liveGroupChannels(0));
        assertEquals(2, screen.channelAdapter.getItemCount());

        // Rename: a long press on the group opens rename/delete; rename reopens the name dialog.
        row(screen.groupGridView, 2).performLongClick();
        idle();
        row(((RenameFragment) find(screen, "fragment_rename")).recyclerView, 0).performClick();
        idle();
        assertEquals("Sport", ((AddGroupFragment) find(screen, "fragment_add_group")).nameInput.getText().toString());
        // Renaming keeps the group's channels: liveGroupChannels(0) still lists the same two names
        // under the new name.
        nameDialog(screen, "Sports HD");
        assertEquals(List.of("Sports HD"), store.getCustomGroups());
        assertEquals("Sports HD", store.getCategories().get(5).getName());
        assertEquals(List.of("News 24", "Sport Arena"), liveGroupChannels(0));

        // Remove.
        row(screen.groupGridView, 2).performLongClick();
        idle();
        row(((RenameFragment) find(screen, "fragment_rename")).recyclerView, 1).performClick();
        idle();
        assertTrue(store.getCustomGroups().isEmpty());
        assertTrue(store.getGroupChannelNames("Sports HD").isEmpty());
        assertFalse(store.getCategories().stream().anyMatch(c -> c.getName().equals("Sports HD")));
        assertEquals(2, screen.groupNames.size());

        // The favourite entry's picks become the favourite channels.
        row(screen.groupGridView, 1).performClick();
        screen.addChannelsButton.performClick();
        idle();
        picker = (ChannelSelectFragment) find(screen, "fragment_add_channel");
        row(picker.channelList, 1).performClick();
        picker.completeLayout.performClick();
        idle();
        assertEquals("World Report", ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.FAVORITE_ID, ""), "", false, 0).get(0).getName());
        assertEquals(1, screen.channelAdapter.getItemCount());

        // Back returns the result the live screens reload on.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("add_group", shadowOf(screen).getResultIntent().getStringExtra("is_changed"));
    }

    @Test
    public void searchInThePickerAddsAFoundChannelToTheHighlightedGroup() {
        AddGroupActivity screen = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        row(screen.groupGridView, 0).performClick();
        nameDialog(screen, "Kids Club");
        // LTVApp.liveCategories is updated alongside the store, with the new group at position 5.
        assertEquals("Kids Club", LTVApp.liveCategories.get(5).getName());

        // The new group is highlighted: its picker opens at once and searches every category.
        screen.addChannelsButton.performClick();
        idle();
        ChannelSelectFragment picker = (ChannelSelectFragment) find(screen, "fragment_add_channel");
        picker.requireView().findViewById(R.id.txt_search).performClick();
        idle();
        // The search dialog is held by the picker's child fragment manager, not the activity's.
        SearchChannelFragment search = (SearchChannelFragment) picker.getChildFragmentManager().findFragmentByTag("fragment_search_channel");
        // The text spo leaves one match, Sport Arena; its pick is handed back to the picker, whose
        // counter then starts with 1.
        search.searchEditText.setText("spo");
        assertEquals(1, search.channelAdapter.getItemCount());
        row(search.channelGrid, 0).performClick();
        search.completeLayout.performClick();
        idle();
        assertEquals("1/300", picker.countText.getText().toString());
        picker.completeLayout.performClick();
        idle();
        assertEquals(List.of("Sport Arena"), liveGroupChannels(0));
        assertEquals(1, screen.channelAdapter.getItemCount());
    }

    /** The names of the channels the live screens list for custom group index (category position 5 + index). */
    private List<String> liveGroupChannels(int index) {
        List<String> names = new ArrayList<>();
        // Looks the group name up by index in the store's custom groups, then resolves that
        // group's stored channel names to channels through the repository.
        for (EPGChannel channel : ChannelRepository.getInstance().getChannelsByNames(store.getGroupChannelNames(store.getCustomGroups().get(index)), "")) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * Waits for the add-group dialog to show, types the name and presses OK, then idles so the
     * save and the grid refresh have run before the caller asserts.
     */
    private static void nameDialog(AddGroupActivity screen, String name) {
        idle();
        AddGroupFragment dialog = (AddGroupFragment) find(screen, "fragment_add_group");
        dialog.nameInput.setText(name);
        dialog.okButton.performClick();
        idle();
    }

    /**
     * Finds a shown dialog fragment by the tag it was added with, or null when none is shown.
     */
    private static Fragment find(AddGroupActivity screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * RecyclerView creates a holder only once the position is laid out, so this scrolls there,
     * idles, then measures and lays out a 1000 by 4000 pixel box before fetching the item view;
     * CatchUpActivityTest reuses it.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

}
