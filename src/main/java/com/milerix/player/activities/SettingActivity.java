/*
 * Shows the settings as a list and opens one dialog per setting. onCreate reads the stored
 * preferences and the stored update offer, then builds one row per localized title, so each row's
 * id is both its position and its setting constant. openSetting switches on that id. Settings with
 * a fixed set of answers go through choose, which opens a StringChoiceFragment on the stored
 * index, and the listener given to it stores the answer. The exit row asks for confirmation and
 * closes the app through onOk. ApkDownloadTask saves an APK into the app's files on a background
 * thread and then hands it to the package installer on the main thread.
 */
package com.milerix.player.activities;

import app.callbacks.LiveStreamSettingListener;
import app.callbacks.SettingMenuListener;
import app.callbacks.SettingsDialogCallback;
import app.callbacks.UpdateSettingListener;
import app.common.UpdateUtils;
import app.dialogs.AccountFragment;
import app.dialogs.AppInfoFragment;
import app.dialogs.ExitFragment;
import app.dialogs.HideCategoriesFragment;
import app.dialogs.HideCategoriesFragment2;
import app.dialogs.LanguageFragment;
import app.dialogs.LiveSortFragment;
import app.dialogs.ParentPasswordFragment;
import app.dialogs.StringChoiceFragment;
import app.dialogs.SubtitleSettingsFragment;
import app.dialogs.UpdateFragment;
import app.listeners.ActionDispatcher;
import app.listeners.SettingsCallback;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ListItemAdapter;
import app.models.ListItem;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;
import handlers.LanguageHandler;

import com.milerix.player.models.LanguageModel;
import com.milerix.player.models.UpdateModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Settings menu: one row per setting (ListItem: title, the setting as id). A row click
 * (SettingMenuListener mode 0) opens the setting's dialog, whose listener stores the choice.
 * updateInfo is the update the panel offers with the stored app info (null when the app is current).
 * Home refreshes when this screen closes (an OK result), since any setting may change what it shows.
 */
public class SettingActivity extends BaseActivity implements ExitFragment.ExitListener {
    public static final int DEFAULT_FLAG = 0;
    // The settings, as the rows' ids.
    public static final int LANGUAGE = 0, PARENT_CONTROL = 1, HIDE_LIVE = 2, HIDE_MOVIES = 3, HIDE_SERIES = 4,
            STREAM_FORMAT = 5, PROTOCOL = 6, LIVE_ORDER = 7, TIME_FORMAT = 8, LIST_OR_GRID = 9, UPDATE_PERIOD = 10,
            PLAYER = 11, SUBTITLES = 12, CHECK_UPDATE = 13, ACCOUNT = 14, CHANGE_PLAYLIST = 15, ADD_PLAYLIST = 16,
            CLEAR_RECENT_MOVIES = 17, CLEAR_RECENT_SERIES = 18, EXIT = 19;
    public SettingsStore prefs;
    public WordModels words;
    /**
     * Rows in constant order, so settingItems.get(id) is the row of that setting; openSetting
     * relies on this to fetch the title.
     */
    public ArrayList<ListItem> settingItems;
    public ListItemAdapter settingAdapter;
    public AppInfoFragment playlistForm;
    /**
     * Read once when the screen is created; CHECK_UPDATE decides from it whether a direct download
     * is offered.
     */
    public UpdateModel updateInfo;
    public TextView titleView;
    public RecyclerView settingList;
    public int focusedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleView = findViewById(R.id.txt_title);
        settingList = findViewById(R.id.recycler_setting);
        prefs = new SettingsStore(this);
        updateInfo = prefs.getUpdateInfo();
        words = AppHelper.getWordModels(this);
        titleView.setText(words.getSettings());
        // buildSettingItems builds an ArrayList, so this cast holds.
        settingItems = (ArrayList<ListItem>) buildSettingItems(words);
        settingAdapter = new ListItemAdapter(settingItems, new SettingMenuListener(this, 0));
        settingList.setLayoutManager(new LinearLayoutManager(this));
        settingList.setAdapter(settingAdapter);
        settingList.requestFocus();
        // Set at once rather than after a particular choice, so leaving by Back still returns OK.
        setResult(RESULT_OK, new Intent());
    }

    public List<ListItem> buildSettingItems(WordModels words) {
        // The order of these titles must match the constants LANGUAGE through EXIT, since a row's
        // id is its index here; e.g. the twentieth title, getExit, becomes id 19, EXIT. A new
        // setting needs a title and a constant at the same place.
        String[] titles = {words.getChange_language(), words.getParent_control(), words.getHide_live_categories(),
                words.getHide_movie_categories(), words.getHide_series_categories(), words.getLive_stream_format(),
                words.getAllow_protocol(), words.getLive_order(), words.getTime_format(), words.getList_or_grid(),
                words.getUpdate_period(), words.getPlayer(), words.getSubtitle_settings(), words.getCheck_update(),
                words.getAccount(), words.getChange_playlist(), words.getAdd_playlist(), words.getClear_movie_header(),
                words.getClear_series_header(), words.getExit()};
        ArrayList<ListItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            items.add(new ListItem(titles[i], i, 0));
        }
        return items;
    }

    /** Opens the dialog of one setting (a row's id); choice dialogs start on the stored value. */
    public void openSetting(int setting) {
        // Works because a row's id equals its index in settingItems.
        String title = settingItems.get(setting).title;
        switch (setting) {
            case LANGUAGE: {
                List<LanguageModel> languages = prefs.getLanguages();
                LanguageFragment dialog = new LanguageFragment();
                dialog.context = this;
                dialog.languages = languages;
                // The loop does not stop at a match, so if two languages share the stored code the
                // last one is selected; with no match selectedIndex is not set here.
                for (int i = 0; i < languages.size(); i++) {
                    if (languages.get(i).getCode().equals(prefs.getLanguage())) {
                        dialog.selectedIndex = i;
                    }
                }
                dialog.listener = new LanguageHandler(this, languages);
                dialog.show(getSupportFragmentManager(), "fragment_language");
                break;
            }
            case PARENT_CONTROL:
                new ParentPasswordFragment().show(getSupportFragmentManager(), "fragment_parent");
                break;
            case HIDE_LIVE:
            case HIDE_MOVIES:
            case HIDE_SERIES: {
                HideCategoriesFragment2 dialog = new HideCategoriesFragment2();
                dialog.context = this;
                // Relies on the three hide constants being consecutive: HIDE_LIVE gives mode 0,
                // HIDE_MOVIES 1, HIDE_SERIES 2.
                dialog.mode = setting - HIDE_LIVE;
                dialog.callback = new SettingsCallback(2);
                dialog.show(getSupportFragmentManager(), "fragment_hide_categories");
                break;
            }
            case STREAM_FORMAT:
                // HLS (index 1) starts selected only when the stored format is exactly "m3u8"; any
                // other value, null included, starts on TS.
                choose(title, Arrays.asList("TS", "HLS (m3u8)"), "m3u8".equals(prefs.getStreamFormat()) ? 1 : 0,
                        new LiveStreamSettingListener(this, 0));
                break;
            case PROTOCOL:
                // No comes before Yes, so the index equals the flag: allowed gives 1, not allowed
                // 0.
                choose(title, Arrays.asList(words.getNo(), words.getStr_yes()), prefs.isCrossProtocolAllowed() ? 1 : 0,
                        new LiveStreamSettingListener(this, 1));
                break;
            case LIVE_ORDER:
                LiveSortFragment.newInstance(this, AppHelper.getSortOptions(words), prefs.getSortType(), title,
                        new LiveStreamSettingListener(this, 2)).show(getSupportFragmentManager(), "fragment_live_sort");
                break;
            case TIME_FORMAT: {
                // The formats AppHelper.getTimeFormat gives for 0 and 1, shown with the time now.
                Date now = new Date();
                // The stored time format is used directly as the index into these two samples.
                choose(title, Arrays.asList(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now),
                        new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now)), prefs.getTimeFormat(),
                        new UpdateSettingListener(this, 1));
                break;
            }
            case LIST_OR_GRID:
                // When "is_grid" was never stored, the dialog starts on List (0).
                choose(title, Arrays.asList(words.getList(), words.getGrid()), prefs.preferences.getBoolean("is_grid", false) ? 1 : 0,
                        new UpdateSettingListener(this, 2));
                break;
            case UPDATE_PERIOD:
                // The stored update_period is the index into these three options, and 0 (on start)
                // is the default.
                choose(title, Arrays.asList(words.getUpdate_on_start(), words.getUpdate_daily(), words.getUpdate_weekly()),
                        prefs.preferences.getInt("update_period", 0), new UpdateSettingListener(this, 0));
                break;
            case PLAYER:
                // The stored player type is the index into these three options.
                choose(title, Arrays.asList(words.getPlayer_builtin(), "VLC", words.getPlayer_external()), prefs.getPlayerType(),
                        new SettingMenuListener(this, 1));
                break;
            case SUBTITLES: {
                SubtitleSettingsFragment dialog = new SubtitleSettingsFragment();
                dialog.context = this;
                dialog.show(getSupportFragmentManager(), "fragment_subtitle");
                break;
            }
            case CHECK_UPDATE: {
                UpdateFragment dialog = new UpdateFragment();
                dialog.descriptionText = words.getUpdate_description();
                dialog.okText = words.getOk();
                dialog.cancelText = words.getCancel();
                // A direct download needs the panel's offer (updateInfo); the store page is always there.
                dialog.hasUpdate = !UpdateUtils.isApkUpdate() || updateInfo != null;
                dialog.listener = new SettingMenuListener(this, 2);
                dialog.show(getSupportFragmentManager(), "fragment_update");
                break;
            }
            case ACCOUNT: {
                AccountFragment dialog = new AccountFragment();
                dialog.context = this;
                dialog.listener = new ActionDispatcher(this, 19);
                dialog.show(getSupportFragmentManager(), "fragment_account");
                break;
            }
            case CHANGE_PLAYLIST:
                // Changing the playlist opens no dialog here; it runs the retry path of an
                // UpdateSettingListener.
                new UpdateSettingListener(this, 0).onRetry();
                break;
            case ADD_PLAYLIST:
                playlistForm = new AppInfoFragment();
                playlistForm.appContext = this;
                // The form is filled from the stored app info, and its playlist list comes from
                // that info's result.
                playlistForm.appInfo = prefs.getAppInfo();
                playlistForm.playlists = playlistForm.appInfo.getResult();
                playlistForm.selectedIndex = -1;
                playlistForm.resultCallback = new SettingsDialogCallback(this);
                playlistForm.show(getSupportFragmentManager(), "fragment_app_info");
                break;
            case CLEAR_RECENT_MOVIES:
            case CLEAR_RECENT_SERIES: {
                // The continue-watching lists: checked entries are taken off on OK.
                HideCategoriesFragment dialog = new HideCategoriesFragment();
                dialog.context = this;
                // Movies give mode 1, series mode 2.
                dialog.mode = setting == CLEAR_RECENT_MOVIES ? 1 : 2;
                dialog.show(getSupportFragmentManager(), "fragment_clear_recent");
                break;
            }
            default: {
                // Reached by EXIT and by any id not listed above; this screen is the dialog's
                // listener, so its OK ends in onOk.
                ExitFragment dialog = ExitFragment.newInstance(title, "", true);
                dialog.listener = this;
                dialog.show(getSupportFragmentManager(), "fragment_exit");
                break;
            }
        }
    }

    /**
     * current is an index into options, and callback receives the choice.
     */
    private void choose(String title, List<String> options, int current, StringChoiceFragment.ChoiceCallback callback) {
        StringChoiceFragment.newInstance(this, options, title, current, callback).show(getSupportFragmentManager(), "fragment_choice");
    }

    /** Exit: leaves the app (this screen and the ones below it). */
    @Override
    public void onOk() {
        // Closes this screen together with every screen below it in the same task.
        finishAffinity();
    }

    /**
     * Cancelling the exit dialog keeps the settings open.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Downloads the APK at the given link into the app's files and starts the package installer on it
     * (through the manifest's FileProvider). A failed download shows the no-connection text and starts
     * nothing. The screen has no progress view, so no progress is published.
     */
    public class ApkDownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... links) {
            // A fixed name in the app's files directory, so each download overwrites the previous
            // one.
            File apk = new File(getFilesDir(), "update.apk");
            try {
                // Only the first argument passed to execute is used.
                HttpURLConnection connection = (HttpURLConnection) new URL(links[0]).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks; the loop ends when read returns -1 at the end of the
                    // stream.
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Runs after both streams are closed, whether the copy succeeded or threw.
                    connection.disconnect();
                }
                return apk.getPath();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the main thread, so it can show the toast or start the installer directly.
            if (path == null) {
                Toast.makeText(SettingActivity.this, words.getNo_connection(), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared in the manifest; a file in the app's files directory cannot be shared by a
            // plain file path.
            install.setDataAndType(FileProvider.getUriForFile(SettingActivity.this, getPackageName() + ".fileprovider", new File(path)),
                    "application/vnd.android.package-archive");
            // Without this grant the installer cannot read the APK through the content URI.
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
    }
}
