/*
 * Tests the playlist screen against the local panel and provider servers. It covers connecting an
 * Xtream or M3U playlist into ChannelRepository and opening Home, a refused login, the exit
 * prompt, adding, editing and deleting playlists through the panel, and the theme's colours and
 * pages. setUp requests app_info from the panel and stores the reply's app info and first
 * language, so every test starts with the panel's playlists in SettingsStore. The connect dialog
 * is driven without a window through connectRow, which calls the same dispatcher a row tap uses.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.ExitDialogCallback;
import app.dialogs.AppInfoFragment;
import app.dialogs.ConnectFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.listeners.ConnectionTask;
import app.listeners.ListenerDispatcher;
import app.network.ApiResponder;
import app.utils.SettingsStore;

import bx.BxAds;
import bx.BxAnimView;
import bx.BxBG;
import bx.BxBgColorView;
import bx.BxColorView;
import bx.BxSpt;
import bx.Bxtheme;

import com.google.gson.Gson;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;
import utils.CryptoUtils;

/** The playlist screen behind the trial gate: connect to Home, and add, edit and delete through the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePlaylistActivityTest {
    /**
     * Seeded in setUp with the device's mac address and key, then with the panel's app info and
     * words.
     */
    private SettingsStore store;

    /** Stores the stand-in's app info and English words for the demo device, as MainActivity's start-up does. */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // The same mac address goes into the request body below; these values are in the store
        // before any screen is built.
        store.preferences.edit().putString("mac_address", "00:1a:79:00:00:01").putString("device_key", "314159").apply();
        List<JSONObject> replies = new ArrayList<>();
        ApiResponder request = new ApiResponder(RuntimeEnvironment.getApplication());
        // The JSON body is scrambled by CryptoUtils and sent to the panel URL with the app_info
        // path added.
        request.sendRequest(CryptoUtils.scramblePayload(new JSONObject().put("mac_address", "00:1a:79:00:00:01").put("app_type", "android").toString()),
                store.getPanelUrl() + "/app_info", "1", "2", "3", "4", "5", "6");
        request.callback = (json, code) -> replies.add(json);
        // Replies arrive on the callback; await polls until one is in, and only the first is used.
        await(() -> !replies.isEmpty());
        Gson gson = new Gson();
        store.saveAppInfo(gson.fromJson(replies.get(0).getJSONObject("app_info").toString(), AppInfoModel.class));
        // Only the first entry of the reply's languages array is stored.
        JSONObject english = replies.get(0).getJSONArray("languages").getJSONObject(0);
        store.saveWords(english.getString("code"), gson.fromJson(english.getJSONObject("words").toString(), WordModels.class));
    }

    @Test
    public void connectLoadsTheXtreamPlaylistIntoTheRepositoryAndOpensHome() {
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        // Tiles 0 and 1 are the panel's two playlists, and tile 2 is the + entry for adding one.
        assertEquals("Demo Xtream", tile(screen, 0));
        assertEquals("+", tile(screen, 2));

        // Row 0 of the connect dialog is connect; loading finishes asynchronously, so completion
        // is detected by polling for the started activity.
        connectRow(screen, 0, 0);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("demo", store.getLoginModel().getUsername());
        List<EPGChannel> channels = ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.ALL_ID, ""), "", false, 0);
        // The provider's six live channels are all loaded; live category 5 is its first category,
        // News, after the five fixed entries, and the movie categories start with the All entry.
        assertEquals(6, channels.size());
        assertEquals("News", LTVApp.liveCategories.get(5).getName());
        assertEquals(ChannelRepository.ALL_ID, LTVApp.vodCategories.get(0).getId());
    }

    @Test
    public void connectReadsTheM3uFileOfTheProvider() {
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();

        // Playlist 1 is the M3U one: the store is flagged as M3U, channel URLs are taken from the
        // file on the provider's host, and movies are loaded as well.
        connectRow(screen, 1, 0);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.isM3uPlaylist());
        List<EPGChannel> news = ChannelRepository.getInstance().getChannels(new CategoryModel("News", "News"), "", true, 0);
        assertTrue(news.get(0).getUrl().startsWith("http://127.0.0.1:18080/live/family/family5678/"));
        assertTrue(ChannelRepository.getInstance().getMovies().size() > 0);
    }

    @Test
    public void aRefusedLoginStaysHereWithTheNoConnectionDialogAndKeepsThePreviousPlaylist() throws Exception {
        // A working playlist is loaded first so the test can check that it survives the failed
        // attempt.
        TestSupport.loadPlaylist();
        // The app info is replaced by one entry whose URL is the panel URL with /panel removed and
        // whose password is wrong, so row 0 becomes this playlist.
        store.saveAppInfo(new Gson().fromJson("{\"result\":[{\"id\":\"9\",\"name\":\"Wrong\",\"url\":\"" + store.getPanelUrl().replace("/panel", "")
                + "\",\"username\":\"demo\",\"password\":\"wrong\"}]}", AppInfoModel.class));
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();

        connectRow(screen, 0, 0);
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_no_connection") != null);

        NoConnectionFragment dialog = (NoConnectionFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_no_connection");
        // The dialog carries the refusal text as its code; loading is cleared, nothing starts, and
        // the earlier playlist's id, password, login and six channels are unchanged.
        assertEquals("Password incorrect", dialog.code);
        assertFalse(screen.loading);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("1", store.getPlaylistId());
        assertEquals("demo", store.getPassword());
        assertEquals("demo", store.getLoginModel().getUsername());
        assertEquals(6, ChannelRepository.getInstance().getChannels(new CategoryModel(ChannelRepository.ALL_ID, ""), "", false, 0).size());
    }

    @Test
    public void backOnTheFirstScreenAsksWhetherToLeave() {
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();

        // Back opens the exit dialog with an ExitDialogCallback and leaves the screen running.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        ExitDialogFragment dialog = (ExitDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        assertTrue(dialog.callback instanceof ExitDialogCallback);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addEditAndDeleteAPlaylistThroughThePanel() {
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();

        // Add: the entry after the last playlist opens the empty form.
        screen.gridView.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppInfoFragment form = form(screen);
        form.urlEditText.setText("http://127.0.0.1:18080");
        form.nameEditText.setText("Test");
        form.usernameEditText.setText("demo");
        form.passwordEditText.setText("demo");
        form.saveButton.performClick();
        await(() -> screen.playlists.size() == 3);
        assertEquals("Test", tile(screen, 2));
        assertEquals(3, store.getAppInfo().getResult().size());

        // Edit: an empty name is refused before anything is sent; a name is saved.
        connectRow(screen, 2, 1);
        form = form(screen);
        assertEquals("demo", form.usernameEditText.getText().toString());
        form.nameEditText.setText("");
        form.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Name", ShadowToast.getTextOfLatestToast());
        assertEquals("Test", screen.playlists.get(2).getName());
        // A valid name is saved, the tile is renamed and the form is dismissed.
        form.nameEditText.setText("Renamed");
        form.saveButton.performClick();
        await(() -> "Renamed".equals(screen.playlists.get(2).getName()));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_app_info"));

        // Delete: the confirmation's OK asks the panel, whose reply (code 2000) reloads the grid.
        connectRow(screen, 2, 2);
        ExitDialogFragment confirm = (ExitDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_delete");
        confirm.okButton.performClick();
        await(() -> screen.playlists.size() == 2);
        assertEquals(2, store.getAppInfo().getResult().size());
        // With two playlists left, position 2 is the add entry again.
        assertEquals("+", tile(screen, 2));
    }

    @Test
    public void aThemeSlotShowsTheBxPagesAndTintsAroundThePlaylists() {
        // The theme key 9 and the three colours are stored before the screen is built, which makes
        // it lay out the Bx views checked below.
        store.preferences.edit().putString(Bxtheme.THEME_KEY, "9").putString(Bxtheme.COLOR_KEY, "#ff0000")
                .putString(Bxtheme.BG_COLOR_KEY, "#203040").putString(Bxtheme.ANIM_COLOR_KEY, "#00ff00").apply();
        ChangePlaylistActivity screen = Robolectric.buildActivity(ChangePlaylistActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Demo Xtream", tile(screen, 0));

        // Each Bx web view has loaded its own path on the server at port 18080.
        assertEquals("http://127.0.0.1:18080/pages/bg", shadowOf(find(root, BxBG.class)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:18080/pages/ads", shadowOf(find(root, BxAds.class)).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:18080/pages/spt", shadowOf(find(root, BxSpt.class)).getLastLoadedUrl());
        // The background colour is applied as a ColorDrawable, while the anim and main views take
        // SRC_ATOP colour filters.
        assertEquals(0xff203040, ((ColorDrawable) find(root, BxBgColorView.class).getBackground()).getColor());
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), find(root, BxAnimView.class).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), find(root, BxColorView.class).getColorFilter());
        // Changing the colour key after start retints BxColorView at once, so that view follows
        // preference changes.
        store.preferences.edit().putString(Bxtheme.COLOR_KEY, "#0000ff").apply();
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), find(root, BxColorView.class).getColorFilter());
    }

    /** The first view of the class under view. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the loop descends only while the current view is not itself a match and is
        // a ViewGroup, so a matching parent wins over its children; the result is null when
        // nothing matches.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * Picks a row of the connect dialog (0 connect, 1 edit, 2 delete) for a playlist, as its rows do
     * (ListenerDispatcher kind 19), through the listener that ConnectAdapter hands its rows; the
     * dialog is added without its window.
     */
    private static void connectRow(ChangePlaylistActivity screen, int index, int row) {
        // The dialog gets the screen as context, the playlist's name and a ConnectionTask for that
        // index as its listener; setShowsDialog(false) lets commitNow add it without creating a
        // window.
        ConnectFragment dialog = new ConnectFragment();
        dialog.context = screen;
        dialog.portalName = screen.playlists.get(index).getName();
        dialog.listener = new ConnectionTask(screen, index, screen.playlists.get(index));
        dialog.setShowsDialog(false);
        screen.getSupportFragmentManager().beginTransaction().add(dialog, "fragment_connect").commitNow();
        // Dispatcher kind 19 passes the chosen entry of dialog.items to the listener, and idling
        // afterwards runs the work it posts.
        new ListenerDispatcher(dialog, 19).onSelectionChanged(dialog.items.get(row), row, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a form shown by the previous click is attached before the tag lookup.
     */
    private static AppInfoFragment form(ChangePlaylistActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AppInfoFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_app_info");
    }

    /**
     * Idles so the grid has bound its rows; it assumes the holder at that position is already laid
     * out.
     */
    private static String tile(ChangePlaylistActivity screen, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.gridView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_name)).getText().toString();
    }

}
