/*
 * Robolectric tests of the settings screen. Each test clicks one setting's row, works the dialog
 * that opens, and then reads the choice back from where the app keeps it: SettingsStore
 * preferences, the ChannelRepository singleton, the static category list on LTVApp, or the intents
 * and results the screen produced. setUp fills the store with the values the screen needs at
 * start-up before it builds the activity, so the screen reads them on creation. The open helper
 * maps a setting constant to a row position and looks up the dialog by its fragment tag. The row
 * helper forces a layout so that a view holder exists for a row even when it lies off-screen. Most
 * steps end with an idle, so that dialog dismissal and any posted work finish before the next
 * assertion.
 */
package com.milerix.player.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.await;
import static support.TestSupport.idle;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.AccountFragment;
import app.dialogs.AppInfoFragment;
import app.dialogs.ExitFragment;
import app.dialogs.HideCategoriesFragment;
import app.dialogs.HideCategoriesFragment2;
import app.dialogs.LanguageFragment;
import app.dialogs.LiveSortFragment;
import app.dialogs.ParentPasswordFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.SubtitleColorFragment;
import app.dialogs.SubtitleSettingsFragment;
import app.dialogs.UpdateFragment;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import helper.ChannelRepository;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;
import support.TestSupport;

/** The settings screen behind the trial gate: each kind of setting chosen in its dialog and read back by its user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The test's own SettingsStore over the application context; a value a dialog writes through
     * the screen's store is read back through this one.
     */
    private SettingsStore store;
    private SettingActivity screen;

    /** Stores what the start-up would have (device, languages and words, app info, playlist 1) and opens the screen. */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServers();
        store = new SettingsStore(RuntimeEnvironment.getApplication());
        // The device identity the account dialog shows later; the device key must match the one in
        // the app info saved below.
        store.preferences.edit().putString("mac_address", "00:1a:79:00:00:01").putString("device_key", "314159").apply();
        Gson gson = new Gson();
        // Each language's words are saved under its code before the list itself, so switching to
        // "es" can relabel the screen from stored words.
        List<LanguageModel> languages = Arrays.asList(gson.fromJson(JsonParser.parseString(StubServers.data("panel_languages.json"))
                .getAsJsonObject().get("languages"), LanguageModel[].class));
        for (LanguageModel language : languages) {
            store.saveWords(language.getCode(), language.getWords());
        }
        store.saveLanguages(languages);
        // App info with is_trial set and a single playlist entry whose id "1" matches the playlist
        // saved next.
        store.saveAppInfo(gson.fromJson("{\"result\":[{\"id\":\"1\",\"name\":\"Demo Xtream\"}],\"expiredDate\":\"2024-01-31\","
                + "\"is_trial\":1,\"is_google_pay\":false,\"device_key\":\"314159\",\"price\":\"9.99\"}", AppInfoModel.class));
        store.savePlaylist("1", "http://127.0.0.1:18080", "demo", "demo");
        // The screen is built only after the store is filled, since it reads these values when it
        // is created.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theListSortsTheLiveChannels() {
        assertEquals("Settings", screen.titleView.getText().toString());
        // Twenty setting rows; the SettingActivity constants used below are positions in this
        // list.
        assertEquals(20, screen.settingAdapter.getItemCount());
        // Three channels in category 1, stored out of name order so that a sort is visible; the
        // other content kinds are passed as null.
        ChannelRepository.getInstance().saveContent(Arrays.asList(channel("Zed", "1"), channel("Arte", "1"), channel("Mix", "1")), null, null, null);

        LiveSortFragment sort = open(SettingActivity.LIVE_ORDER, "fragment_live_sort");
        // Clicking option row 2 stores the choice and closes the dialog, with no OK needed.
        row(sort.optionsList, 2).performClick();
        idle();

        // The stored sort type is the clicked row index, 2, and reading category 1 with it gives
        // the names in ascending order: Arte, Mix, Zed.
        assertEquals(2, store.getSortType());
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : ChannelRepository.getInstance().getChannels(new CategoryModel("1", "News"), "", false, store.getSortType())) {
            names.add(channel.getName());
        }
        assertEquals(Arrays.asList("Arte", "Mix", "Zed"), names);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_live_sort"));
        // OK reports the row the dialog starts on, or the one checked since.
        sort = open(SettingActivity.LIVE_ORDER, "fragment_live_sort");
        // Reopened, the dialog starts on the stored index, 2, and OK with no new click keeps that
        // value.
        assertEquals(2, sort.selectedIndex);
        sort.okButton.performClick();
        assertEquals(2, store.getSortType());
    }

    @Test
    public void eachChoiceIsStoredAndReadBack() {
        // Six dialogs of one kind: each gets row 1 and OK, and the idle closes one before the next
        // row click opens another.
        for (int setting : new int[]{SettingActivity.STREAM_FORMAT, SettingActivity.PROTOCOL, SettingActivity.TIME_FORMAT,
                SettingActivity.LIST_OR_GRID, SettingActivity.UPDATE_PERIOD, SettingActivity.PLAYER}) {
            StringChoiceFragment choice = open(setting, "fragment_choice");
            row(choice.optionsList, 1).performClick();
            choice.okButton.performClick();
            idle();
        }
        // Row 1 of each dialog maps to the values read here: m3u8 streams, cross-protocol allowed,
        // a 12-hour clock, grid view, update period 1 and player type 1.
        assertEquals("m3u8", store.getStreamFormat());
        assertTrue(store.isCrossProtocolAllowed());
        assertEquals("hh:mm a", AppHelper.getTimeFormat(screen));
        assertTrue(store.preferences.getBoolean("is_grid", false));
        assertEquals(1, store.preferences.getInt("update_period", 0));
        assertEquals(1, store.getPlayerType());
        // Cancel keeps what was stored; a dialog opens on the stored choice.
        StringChoiceFragment choice = open(SettingActivity.PLAYER, "fragment_choice");
        // The dialog opens on the stored player type, 1; picking row 2 and then Cancel leaves 1
        // stored.
        assertEquals(1, choice.selected);
        row(choice.optionsList, 2).performClick();
        choice.cancelButton.performClick();
        assertEquals(1, store.getPlayerType());
    }

    @Test
    public void aLanguageRelabelsTheScreenAndItsWordsAreRead() {
        LanguageFragment dialog = open(SettingActivity.LANGUAGE, "fragment_language");
        // The dialog opens on index 0, the stored language; row 1 is Spanish, stored as "es".
        assertEquals(0, dialog.selectedIndex);
        row(dialog.recyclerView, 1).performClick();
        dialog.okButton.performClick();
        idle();

        assertEquals("es", store.getLanguage());
        // Row 0 of the settings list is relabelled at once from the stored Spanish words, and
        // getWordModels now returns that set.
        assertEquals("Cambiar idioma", ((android.widget.TextView) row(screen.settingList, 0)).getText().toString());
        assertEquals("TV en directo", AppHelper.getWordModels(screen).getLive_tv());
        // Home relabels its tiles on this screen's OK result (HomeActivityTest).
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void hiddenMovieCategoriesLeaveTheCategoryList() {
        // Three built-in groups (all, fav, recent) and two provider categories; the hide dialog
        // lists only the two provider ones.
        List<CategoryModel> vod = Arrays.asList(new CategoryModel("all", "All"), new CategoryModel("fav", "Favourites"),
                new CategoryModel("recent", "Recent"), new CategoryModel("5", "Sci-fi"), new CategoryModel("6", "Drama"));
        store.saveVodCategories(vod);
        // Builds LTVApp.vodCategories from the store with nothing hidden yet, so it holds all 5
        // entries.
        config.ApiConstants.updateHiddenVodCategories(store.getHiddenVodCategories(), screen);
        assertEquals(5, LTVApp.vodCategories.size());

        HideCategoriesFragment2 dialog = open(SettingActivity.HIDE_MOVIES, "fragment_hide_categories");
        assertEquals(2, dialog.adapter.getItemCount());
        // Row 0 is Sci-fi, id "5"; after OK it is the only hidden id and the visible list drops
        // from 5 to 4.
        row(dialog.recyclerView, 0).performClick();
        dialog.okButton.performClick();
        idle();

        assertEquals(Arrays.asList("5"), store.getHiddenVodCategories());
        assertEquals(4, LTVApp.vodCategories.size());
        for (CategoryModel category : LTVApp.vodCategories) {
            assertFalse("5".equals(category.getId()));
        }
        // Select all, then again: every row hidden, then none.
        dialog = open(SettingActivity.HIDE_MOVIES, "fragment_hide_categories");
        // The all button toggles: the first press hides both rows, the second clears them, so OK
        // with none hidden restores all 5 categories.
        dialog.allButton.performClick();
        assertEquals(2, dialog.hiddenIds.size());
        dialog.allButton.performClick();
        dialog.okButton.performClick();
        idle();
        assertEquals(5, LTVApp.vodCategories.size());
    }

    @Test
    public void aClearedMovieLeavesTheContinueWatchingList() {
        ChannelRepository repository = ChannelRepository.getInstance();
        Gson gson = new Gson();
        // Two movies, each given a resume record both in the repository and in the store, at
        // position 60000 with progress 10.
        repository.saveContent(null, Arrays.asList(gson.fromJson("{\"name\":\"Alien\"}", MovieModel.class),
                gson.fromJson("{\"name\":\"Heat\"}", MovieModel.class)), null, null);
        List<ResumeModel> resumes = new ArrayList<>();
        for (String name : new String[]{"Alien", "Heat"}) {
            resumes.add(gson.fromJson("{\"name\":\"" + name + "\",\"last_position\":60000,\"pro\":10}", ResumeModel.class));
            repository.updateMovieResume(name, "", true, 60000L, 10, null);
        }
        store.saveMovieItems(resumes);

        HideCategoriesFragment dialog = open(SettingActivity.CLEAR_RECENT_MOVIES, "fragment_clear_recent");
        // Row 0 clears Alien, so the store and the repository's recent list each keep only Heat.
        row(dialog.recyclerView, 0).performClick();
        dialog.okButton.performClick();
        idle();

        assertEquals(1, store.getMovieResumes().size());
        assertEquals("Heat", store.getMovieResumes().get(0).getName());
        assertEquals(1, repository.getRecentMovies().size());
        assertEquals("Heat", repository.getRecentMovies().get(0).getName());
    }

    @Test
    public void theParentPasswordIsRefusedUntilRightThenChanged() {
        // OK checks the fields in a fixed order (current empty, new empty, new length, confirm
        // empty, current wrong, mismatch) and reports only the first failure, as the errors below
        // show.
        ParentPasswordFragment dialog = open(SettingActivity.PARENT_CONTROL, "fragment_parent");
        dialog.okButton.performClick();
        assertEquals("Parent password can't be empty", String.valueOf(dialog.passwordInput.getError()));
        type(dialog.passwordInput, "0000");
        dialog.okButton.performClick();
        assertEquals("New password can't be empty", String.valueOf(dialog.newPasswordInput.getError()));
        type(dialog.newPasswordInput, "12");
        dialog.okButton.performClick();
        assertEquals("The new password must have 4 digits", String.valueOf(dialog.newPasswordInput.getError()));
        type(dialog.newPasswordInput, "1234");
        dialog.okButton.performClick();
        assertEquals("Confirm password can't be empty", String.valueOf(dialog.confirmInput.getError()));
        type(dialog.passwordInput, "9999");
        type(dialog.confirmInput, "1234");
        dialog.okButton.performClick();
        assertEquals("Password incorrect", String.valueOf(dialog.passwordInput.getError()));
        type(dialog.passwordInput, "0000");
        type(dialog.confirmInput, "1235");
        dialog.okButton.performClick();
        assertEquals("Passwords do not match", String.valueOf(dialog.confirmInput.getError()));
        // Every failed attempt leaves the stored PIN, "0000", unchanged.
        assertEquals("0000", store.getParentalPin());

        type(dialog.confirmInput, "1234");
        dialog.okButton.performClick();
        // Polled rather than read once; when the new PIN reads back, the dialog is already gone.
        await(() -> "1234".equals(store.getParentalPin()));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("fragment_parent"));
    }

    @Test
    public void aSubtitleColourIsChosen() {
        SubtitleSettingsFragment settings = open(SettingActivity.SUBTITLES, "fragment_subtitle");
        // The text colour row opens a second dialog, the colour picker, under its own tag on the
        // same fragment manager.
        settings.textColorLayout.performClick();
        idle();
        SubtitleColorFragment picker = (SubtitleColorFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment_subtitle_color");
        // Picking colour 1 stores "#ffeb3b"; the settings preview and the picker sample both show
        // it with full alpha, 0xffffeb3b.
        row(picker.colorGrid, 1).performClick();
        idle();

        assertEquals("#ffeb3b", store.getSubtitleTextColor());
        assertEquals(0xffffeb3b, ((ColorDrawable) settings.textColorPreview.getBackground()).getColor());
        assertEquals(0xffffeb3b, picker.preview.getCurrentTextColor());
    }

    @Test
    public void updateAddPlaylistAccountAndExitRowsLeadOn() {
        // With the store app recorded as installer, OK opens a market: link for this package.
        screen.getPackageManager().setInstallerPackageName(screen.getPackageName(), "com.android.vending");
        UpdateFragment update = open(SettingActivity.CHECK_UPDATE, "fragment_update");
        update.okButton.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), page.getDataString());
        // With no store app, the store's web page opens in a browser.
        String web = "https://play.google.com/store/apps/details?id=" + screen.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With checkActivities on, startActivity fails for an intent that no activity resolves.
        // The market link has none, so the screen falls back to the web page, which the browser
        // entry added here resolves.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(screen.getApplication()).checkActivities(true);
        update.okButton.performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
        // Turned off again so later launches in this test are not checked.
        shadowOf(screen.getApplication()).checkActivities(false);

        AppInfoFragment form = open(SettingActivity.ADD_PLAYLIST, "fragment_app_info");
        form.urlEditText.setText("http://127.0.0.1:18080");
        form.nameEditText.setText("From settings");
        form.usernameEditText.setText("demo");
        form.passwordEditText.setText("demo");
        // Saving appends the new playlist to the app info's result list, so it is read back as the
        // last entry.
        form.saveButton.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_app_info") == null);
        List<AppInfoModel.UrlModel> playlists = store.getAppInfo().getResult();
        assertEquals("From settings", playlists.get(playlists.size() - 1).getName());

        AccountFragment account = open(SettingActivity.ACCOUNT, "fragment_account");
        // The account dialog shows the device key stored in setUp.
        assertEquals("314159", account.deviceKeyText.getText().toString());
        account.clickView.performClick();
        idle();

        ExitFragment exit = open(SettingActivity.EXIT, "fragment_exit");
        // The exit dialog hides Cancel; OK alone finishes the screen.
        assertEquals(View.GONE, exit.cancelButton.getVisibility());
        exit.okButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOfferedApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Port 1 refuses the connection, so the download shows "No connection" and starts no
        // activity.
        screen = offering("http://127.0.0.1:1/panel/player-update.apk");
        ((UpdateFragment) open(SettingActivity.CHECK_UPDATE, "fragment_update")).okButton.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // From the stub server the APK is saved as update.apk in the files directory and handed to
        // the installer as a content URI with the package-archive type. Its bytes match the served
        // file.
        screen = offering(StubServers.baseUrl() + "panel/player-update.apk");
        ((UpdateFragment) open(SettingActivity.CHECK_UPDATE, "fragment_update")).okButton.performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.yerseli.player9.fileprovider/files/update.apk", install.getDataString());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "data", "player-update.apk")),
                Files.readAllBytes(new File(screen.getFilesDir(), "update.apk").toPath()));
    }

    /** The screen again, on app info that offers the update at link (as the panel's reply to an older version). */
    private SettingActivity offering(String link) {
        // Empty result and an apk_link; a new screen is built so that it reads this app info.
        store.saveAppInfo(new Gson().fromJson("{\"result\":[],\"apk_link\":\"" + link + "\"}", AppInfoModel.class));
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void changePlaylistGoesBackToThePlaylists() {
        // This row opens no dialog, so tag null makes open return null and the test reads the
        // launch and the finishing flag instead.
        open(SettingActivity.CHANGE_PLAYLIST, null);
        Intent playlists = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangePlaylistActivity.class.getName(), playlists.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static EPGChannel channel(String name, String categoryId) {
        // Only name and category_id are set; the other fields keep Gson's defaults.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"category_id\":\"" + categoryId + "\"}", EPGChannel.class);
    }

    /** Clicks the setting's row in the list and returns the dialog it shows under tag. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int setting, String tag) {
        // The setting constant is used as the adapter position of its row.
        row(screen.settingList, setting).performClick();
        idle();
        // The unchecked cast leaves the dialog's type to the caller's target; a wrong tag gives
        // null, not a cast error.
        return tag == null ? null : (T) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View row(RecyclerView list, int position) {
        // Scroll and idle first, then an exact 1000 by 4000 layout, so that a view holder is bound
        // for the position; without it findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(EditText field, String text) {
        // Clearing the error first means each check reads the error set by the next OK, not one
        // left by an earlier click.
        field.setError(null);
        field.setText(text);
    }

}
