/*
 * Routes callbacks from many screens, dialogs, network requests and a Realm write through one
 * class. Each instance pairs a target object with an integer kind, and most methods cast target to
 * the type that kind implies, then work directly on that object's public fields and adapters.
 * onSelectionChanged and onChannelChanged branch on kind. A true selected flag usually acts on the
 * item, while a false one mostly records the position or refreshes side panels. reloadData and
 * onFavoritesUpdated refill an adapter from ChannelRepository, onResponse and onErrorResponse
 * forward Volley results, and execute updates a stored movie. A kind paired with the wrong target
 * type throws ClassCastException at the first cast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.CategoryGroupFragment;
import app.dialogs.ChannelSelectFragment;
import app.dialogs.ChannelCheckListener;
import app.dialogs.ConnectFragment;
import app.dialogs.ExitDialogFragment;
import app.dialogs.NoConnectionFragment;
import app.dialogs.RenameFragment;

import app.callbacks.PlaylistRequestCallback;
import app.callbacks.RenameCallback;

import app.utils.AppHelper;
import helper.ChannelRepository;
import helper.ReloadListener;


import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.ApiResponder;


import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milerix.player.activities.AddGroupActivity;
import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.activities.CategoryActivity;
import com.milerix.player.activities.ChangePlaylistActivity;
import com.milerix.player.activities.HomeActivity;
import com.milerix.player.activities.LiveActivity;
import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.activities.SearchActivity;
import com.milerix.player.activities.SeriesActivity;
import com.milerix.player.activities.SeriesInfoActivity;
import com.milerix.player.activities.SeriesPlayerActivity;
import com.milerix.player.activities.SeriesSecondActivity;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.AppInfoModel;
import com.milerix.player.models.CatchupModel;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeModel;
import com.milerix.player.models.SeriesModel;

import app.common.ActivityCallbackMarker;
import app.events.ResumeUpdater;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmResults;

import app.content.ReloadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import adapters.ChannelCallback;

import org.json.JSONObject;

import config.ApiConstants;
import app.models.ListItem;

// Shared callback implementation; kind selects which target and which action apply.
public final class ListenerDispatcher
        implements
        SelectionListeners.SelectionListener,
        ReloadCallback,
        ChannelCallback,
        ResumeUpdater,
        ActivityCallbackMarker,
        NoConnectionFragment.RetryListener,
        ReloadListener,
        Realm.Transaction,
        Response.Listener,
        Response.ErrorListener {
    /**
     * The screen, dialog, network object or model this instance acts on. Its runtime type must
     * match what the methods expect for the given kind.
     */
    public final Object target;
    /**
     * Branch selector read on every callback. Its values pick the target type, for example 6 for
     * CatchUpActivity, 22 for ApiClient, and 5 for AddGroupActivity in onChannelChanged.
     */
    public final int kind;

    /**
     * Stores the pair unchanged. Nothing is checked here, so a mismatched target only fails later,
     * when a callback casts it.
     */
    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Receives item, position and clicked as Object, so each branch unboxes them into the types it
     * needs. A null position or clicked throws NullPointerException on unboxing.
     */
    @Override
    public final void onSelectionChanged(Object item, Object position, Object clicked) {
        switch (kind) {
            // Catch-up date list. Selecting a date loads that day's EPG events and moves the event
            // list to the programme now playing.
            case 6 -> {
                CatchUpActivity owner = (CatchUpActivity) target;
                CatchupModel model = (CatchupModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    owner.filteredEpgs = model.getEpgEvents();
                    // The loop does not stop at the first match, so it keeps the last event
                    // flagged as now playing. For flags [0,1,0,1], nowIndex becomes 3.
                    int nowIndex = -1;
                    for (int i = 0; i < owner.filteredEpgs.size(); i++) {
                        if (owner.filteredEpgs
                                .get(i)
                                .getNow_playing() == 1) {
                            nowIndex = i;
                        }
                    }
                    // When no event is flagged, the cursor starts at the first event, index 0.
                    if (nowIndex == -1) {
                        owner.selectedEpgIndex = 0;
                    } else {
                        owner.selectedEpgIndex = nowIndex;
                    }
                    // The adapter's items are swapped before the grid selection and highlight
                    // indices change, so the rows that notifyItemChanged redraws come from the new
                    // day's list.
                    owner.epgAdapter.items = owner.filteredEpgs;
                    owner.epgAdapter.notifyDataSetChanged();
                    owner.epgList.setSelectedPosition(owner.selectedEpgIndex);
                    owner.epgAdapter.selected = owner.selectedEpgIndex;
                    owner.epgAdapter.scrollPending = false;
                    owner.epgAdapter.notifyItemChanged(owner.epgAdapter.selected);
                    owner.epgAdapter.nowPlayingIndex = nowIndex;
                    owner.epgAdapter.notifyItemChanged(owner.epgAdapter.nowPlayingIndex);
                }
                // The date index is recorded whether or not the row was selected.
                owner.selectedDateIndex = index;
            }
            // Category grid. A selected adult category opens through openCategoryContent, and any
            // other category launches SeriesSecondActivity with its position. A row that is only
            // highlighted just records focusedPosition.
            case 7 -> {
                CategoryActivity owner = (CategoryActivity) target;
                CategoryModel model = (CategoryModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    // The name is lower-cased before the adult check, so the check sees only
                    // lower-case text.
                    if (owner.isAdultCategory(model
                            .getName()
                            .toLowerCase())) {
                        owner.openCategoryContent(model);
                        break;
                    }
                    Intent intent = new Intent(owner, SeriesSecondActivity.class);
                    intent.putExtra("category_pos", index);
                    owner.launcher.launch(intent);
                    break;
                }
                owner.focusedPosition = index;
                break;
            }
            // Search results for series. A selected series opens SeriesInfoActivity with its name,
            // id and a display category name. An unselected row does nothing.
            case 12 -> {
                SearchActivity owner = (SearchActivity) target;
                SeriesModel model = (SeriesModel) item;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    String category;
                    Intent intent = new Intent(owner, SeriesInfoActivity.class);
                    intent.putExtra("name", model.getName());
                    intent.putExtra("series_id", model.getSeries_id());
                    // The labelled block lets the inner loop jump past the fallback assignment
                    // once a match is found.
                    lookup: {
                        if (owner.settings.isM3uPlaylist()) {
                            // For M3U playlists the model already carries the category name, so no
                            // lookup is needed.
                            category = model.getCategory_name();
                        } else {
                            category = model.getCategory_id();
                            // With M3U flag off, the category id is resolved to a name by
                            // case-insensitive match against LTVApp.seriesCategories. break lookup skips
                            // the fallback; "UnNamed Category" is used only when nothing matches.
                            for (CategoryModel c : LTVApp.seriesCategories) {
                                if (!c
                                        .getId()
                                        .equalsIgnoreCase(category)) continue;
                                category = c.getName();
                                break lookup;
                            }
                            category = "UnNamed Category";
                        }
                    }
                    intent.putExtra("category_name", category);
                    owner.startActivity(intent);
                    break;
                }
            }
            // Series category list. Re-selecting the current category is ignored, so the search
            // text and grid position survive a repeated click.
            case 13 -> {
                SeriesActivity owner = (SeriesActivity) target;
                CategoryModel model = (CategoryModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    if (owner.categoryIndex == index) break;
                    // The search box is cleared and the series are fetched with an empty filter,
                    // so the new category shows all of its series.
                    owner.searchInput.setText("");
                    owner.categoryIndex = index;
                    owner.seriesList = ChannelRepository
                            .getInstance()
                            .getSeries(model, "", owner.settings.isM3uPlaylist(), owner.seriesOrder);
                    // The header reads the category name followed by its count in parentheses. For
                    // example, "Drama" with 12 series shows "Drama(12)".
                    TextView textView = owner.categoryView;
                    StringBuilder sb = new StringBuilder();
                    sb.append(model.getName());
                    sb.append("(");
                    sb.append(owner.seriesList.size());
                    sb.append(")");
                    textView.setText(sb.toString());
                    owner.seriesAdapter.setItems(owner.seriesList);
                    owner.seriesGrid.setSelectedPosition(0);
                    break;
                }
                // A highlight only records categoryPosition and does not reload the grid.
                owner.categoryPosition = index;
            }
            // Episode picker in the player. Picking the episode that is already playing does
            // nothing. Any other pick pauses, switches and plays it, then hides the controls and
            // the episode list.
            case 15 -> {
                SeriesPlayerActivity owner = (SeriesPlayerActivity) target;
                EpisodeModel model = (EpisodeModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    if (owner.episodeIndex == index) break;
                    owner.pausePlayback();
                    owner.episodeIndex = index;
                    owner.playEpisode(owner.episodeIndex);
                    owner.setControlsVisible(false);
                    owner.episodeList.setVisibility(View.GONE);
                    break;
                }
                // On a highlight, the handler's queued hide task is removed before the controls
                // are shown, so the controls stay up while the viewer browses episodes.
                owner.pendingIndex = index;
                owner.handler.removeCallbacks(owner.controlsHideTask);
                owner.showControls();
            }
            // Mobile live group list. Index 0 is reserved for opening AddGroupActivity, and the
            // other indices switch channel groups.
            case 16 -> {
                LiveMobileActivity owner = (LiveMobileActivity) target;
                CategoryModel model = (CategoryModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (index == 0) {
                    if (selected) {
                        // Before leaving for AddGroupActivity, the resume position is saved only
                        // if the current group is the resume group and a channel was opened.
                        // Playback then stops so nothing plays behind the new screen.
                        if (owner.categories
                                .get(owner.selectedGroup)
                                .getId()
                                .equalsIgnoreCase("resume_id")) {
                            if (owner.lastOpenedChannel != null) {
                                owner.saveResume();
                            }
                        }
                        owner.stopPlayback();
                        owner.launcher.launch(new Intent(owner, AddGroupActivity.class));
                    }
                } else if (selected) {
                    // Re-selecting the current group is ignored.
                    if (owner.selectedGroup == index) break;
                    owner.searchInput.setText("");
                    // Groups whose id is in pinCategoryIds, or the lock group, go through
                    // onGroupSelected instead of loading here. The one exception is an empty lock
                    // group: it only becomes the selected group and shows a toast.
                    if (ApiConstants.pinCategoryIds.contains(model.getId()) || model.getId().equalsIgnoreCase("lock_id")) {
                        if (model
                                .getId()
                                .equalsIgnoreCase("lock_id") && owner.settings
                                .getLockedChannels()
                                .size() <= 0) {
                            owner.selectedGroup = index;
                            Toast.makeText(owner, owner.words.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                        } else {
                            owner.onGroupSelected(index);
                        }
                    } else {
                        owner.selectedGroup = index;
                        // The title uses a one-based number. Group index 2 named "Sports" becomes
                        // "3 • Group : Sports".
                        owner.groupTitle =
                                (owner.selectedGroup + 1) + " • Group : " + owner.categories
                                        .get(owner.selectedGroup)
                                        .getName();
                        RealmResults<EPGChannel> channels;
                        // Indices 5 up to customGroups.size()+4 are the user's custom groups,
                        // offset by 5. With three custom groups, indices 5 to 7 map to custom
                        // groups 0 to 2, and index 8 and above, like 0 to 4, load as ordinary
                        // categories.
                        if (owner.selectedGroup <= 4
                                || owner.selectedGroup >= owner.settings
                                .getCustomGroups()
                                .size() + 5) {
                            channels = ChannelRepository
                                    .getInstance()
                                    .getChannels(model, "", owner.settings.isM3uPlaylist(), owner.settings.getSortType());
                        } else {
                            if (!(owner.settings
                                    .getCustomGroups()
                                    .size() > 0)) break;
                            int selectedGroup = owner.selectedGroup - 5;
                            // A custom group is stored as a list of channel names, so its channels
                            // are fetched by name rather than by category.
                            List<String> channelIds = owner.settings.getGroupChannelNames(owner.settings
                                    .getCustomGroups()
                                    .get(selectedGroup));
                            channels = ChannelRepository
                                    .getInstance()
                                    .getChannelsByNames(channelIds, "");
                        }
                        owner.channelList = channels;
                        // The adapter is given -1 as its second argument, and the grid scrolls
                        // back to the top for the new list.
                        owner.channelAdapter.setItems(owner.channelList, -1);
                        owner.channelGrid.scrollToPosition(0);
                        owner.groupText.setText(owner.groupTitle);
                    }
                }
            }
            // Options menu for one playlist row. The dialog is dismissed before any action runs.
            case 19 -> {
                ConnectFragment owner = (ConnectFragment) target;
                ListItem option = (ListItem) item;
                int what = (int) position;
                owner.dismiss();
                ConnectFragment.ConnectListener listener = owner.listener;
                // The dialog's listener must be a ConnectionTask whose activity is a
                // ChangePlaylistActivity; the index and playlist come from that task.
                ConnectionTask connectionTask = (ConnectionTask) listener;
                ChangePlaylistActivity playlistScreen = connectionTask.activity;
                int index = connectionTask.index;
                AppInfoModel.UrlModel playlist = connectionTask.playlist;
                Objects.requireNonNull(playlistScreen);
                // A what of 0 chooses the playlist, 1 edits it, and 2 asks for deletion.
                // Choosing the playlist that is already loading goes straight to HomeActivity and
                // closes this screen.
                if (what != 0) {
                    if (what != 1) {
                        if (what == 2) {
                            // Delete works as a toggle on the "fragment_delete" tag. If that
                            // dialog is already attached it is removed and no new one is shown.
                            // Otherwise a confirmation dialog opens whose PlaylistRequestCallback
                            // carries the playlist to delete.
                            FragmentManager supportFragmentManager = playlistScreen.getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_delete");
                            if (existing != null) {
                                transaction.remove(existing).commit();
                            } else {
                                // The dialog title is the localized delete text with "?" appended.
                                StringBuilder sb = new StringBuilder();
                                sb.append(playlistScreen.wordModels.getDelete_playlist());
                                sb.append("?");
                                ExitDialogFragment dialog = ExitDialogFragment.newInstance(sb.toString(), playlistScreen.wordModels.getWant_delete_playlist(), playlistScreen.wordModels.getStr_yes(), playlistScreen.wordModels.getNo());
                                dialog.callback = new PlaylistRequestCallback(playlistScreen, dialog, playlist);
                                dialog.show(supportFragmentManager, "fragment_delete");
                            }
                        }
                    } else if (playlist.getIs_protected().equalsIgnoreCase("1")) {
                        Toast.makeText(playlistScreen, playlistScreen.wordModels.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                    } else {
                        playlistScreen.editPlaylist(index);
                    }
                } else if (playlistScreen.loading && playlistScreen.selectedIndex == index) {
                    playlistScreen.startActivity(new Intent(playlistScreen, HomeActivity.class));
                    playlistScreen.finish();
                } else {
                    // Records the chosen index before opening, so a later choice of the same
                    // playlist while loading takes the shortcut to HomeActivity.
                    playlistScreen.selectedIndex = index;
                    playlistScreen.openPlaylist(playlist);
                }
            }
            // Category chooser inside channel selection. Picking a category reloads the parent
            // ChannelSelectFragment with that category's channels and then closes this dialog.
            case 20 -> {
                CategoryGroupFragment owner = (CategoryGroupFragment) target;
                CategoryModel model = (CategoryModel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                Objects.requireNonNull(owner);
                if (selected) {
                    CategoryGroupFragment.GroupCallback callback =
                            owner.selectionListener;
                    // The group callback must be a ChannelCheckListener, because the fragment to
                    // update is read from it.
                    ChannelSelectFragment fragment =
                            ((ChannelCheckListener) callback).fragment;
                    fragment.selectedPosition = index;
                    // The title and subtitle both get the category name.
                    fragment.titleView.setText(
                            fragment
                                    .categories
                                    .get(index)
                                    .getName());
                    fragment.subtitleView.setText(
                            fragment
                                    .categories
                                    .get(index)
                                    .getName());
                    // Channels are fetched with an empty search and sort argument 0.
                    fragment.channels = ChannelRepository
                            .getInstance()
                            .getChannels(
                                    fragment
                                            .categories
                                            .get(index),
                                    "",
                                    fragment.isM3u,
                                    0);
                    // One flag per channel. A flag is true when the channel's name is not in
                    // selectedNames and false when it is.
                    fragment.checkedStates = new boolean[fragment.channels.size()];
                    for (int i = 0;
                         i < fragment.channels.size();
                         i++) {
                        fragment.checkedStates[i] = !fragment
                                .selectedNames
                                .contains(
                                        fragment
                                                .channels
                                                .get(i)
                                                .getName());
                    }
                    fragment.channelAdapter.setItems(
                            fragment.channels,
                            fragment.checkedStates);
                    // The list cursor moves to row 0 only when there is at least one row.
                    if (fragment.channels.size() > 0) {
                        fragment.channelList.setSelectedPosition(0);
                    }
                    owner.dismiss();
                }
            }
            // Used for any kind not listed above: the long-press menu of a custom group in
            // AddGroupActivity. A what of 0 opens the editor with the group's current name. Any
            // other value deletes the group.
            default -> {
                RenameFragment owner = (RenameFragment) target;
                ListItem option = (ListItem) item;
                int what = (int) position;
                owner.dismiss();
                RenameFragment.RenameListener listener = owner.listener;
                RenameCallback renameCallback = (RenameCallback) listener;
                AddGroupActivity groupScreen = renameCallback.activity;
                // Deletion removes the first category whose name matches the current group name,
                // ignoring case, and likewise the first matching custom group name. Both lists are
                // edited as copies and then saved back.
                if (what != 0) {
                    List<CategoryModel> categoryModels = groupScreen.settings.getCategories();
                    ArrayList<CategoryModel> remainingCategories =
                            new ArrayList<>(categoryModels);
                    for (int i = 0; i < categoryModels.size(); i++) {
                        if (groupScreen.groupNames
                                .get(groupScreen.currentPosition)
                                .equalsIgnoreCase(
                                        categoryModels
                                                .get(i)
                                                .getName())) {
                            remainingCategories.remove(categoryModels.get(i));
                            break;
                        }
                    }
                    List<String> categoryNames = groupScreen.settings.getCustomGroups();
                    ArrayList<String> remainingNames = new ArrayList<>(categoryNames);
                    for (int j = 0; j < categoryNames.size(); j++) {
                        if (groupScreen.groupNames
                                .get(groupScreen.currentPosition)
                                .equalsIgnoreCase(
                                        categoryNames.get(j))) {
                            remainingNames.remove(categoryNames.get(j));
                            break;
                        }
                    }
                    groupScreen.settings.saveGroupNames(remainingNames);
                    groupScreen.settings.saveCategories(remainingCategories);
                    Log.e("changeModelSize", String.valueOf(remainingCategories.size()));
                    Log.e("myModelSize", String.valueOf(remainingNames.size()));
                    // The saved categories are read back and persisted, then the group's own
                    // stored data is removed by name.
                    ApiConstants.persist(groupScreen.settings.getCategories(), groupScreen);
                    groupScreen.settings.removeGroup(groupScreen.groupNames.get(groupScreen.currentPosition));
                    // Removes the name from the on-screen list, then resets the group grid to row
                    // 0 and clears the channel list.
                    groupScreen.groupNames.remove(groupScreen.groupNames.get(groupScreen.currentPosition));
                    groupScreen.groupAdapter.setItems(groupScreen.groupNames, 0);
                    groupScreen.groupGridView.setSelectedPosition(0);
                    groupScreen.channelAdapter.setItems(new ArrayList<>());
                } else {
                    groupScreen.showEditor(true, groupScreen.groupNames.get(groupScreen.currentPosition));
                }
            }
        }
    }

    /**
     * Leaves HomeActivity for the playlist chooser with is_home false, and finishes home so Back
     * does not return to it.
     */
    @Override
    public final void onRetry() {
        HomeActivity owner = (HomeActivity) target;
        Objects.requireNonNull(owner);
        Intent intent = new Intent(owner, ChangePlaylistActivity.class);
        intent.putExtra("is_home", false);
        owner.startActivity(intent);
        owner.finish();
    }

    /**
     * Runs inside a Realm transaction with a ResumeModel as target. It finds the first stored
     * movie with the same name and marks it recent with the saved progress, last position and the
     * current time. When no movie matches, nothing is written.
     */
    @Override
    public final void execute(Realm realm) {
        ResumeModel model = (ResumeModel) target;
        RealmQuery<MovieModel> query = realm.where(MovieModel.class);
        query.equalTo("name", model.getName());
        MovieModel movieModel = query.findFirst();
        if (movieModel != null) {
            movieModel.setIs_recent(true);
            movieModel.setPro(model.getPro());
            movieModel.setTime(model.getLast_position());
            movieModel.setRecent_time(System.currentTimeMillis());
        }
    }

    /**
     * Called for any request failure. The target must be an ApiResponder whatever the kind, and
     * its callback receives null with the code 1000.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        ((ApiResponder) target).callback.onResult(null, 1000);
    }

    /**
     * Kind 22 forwards JSON with the ApiClient's requestCode, and any other kind forwards it to an
     * ApiRequest's callback. If the callback throws, it is called a second time with null, so
     * callbacks must accept null.
     */
    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            case 22: {
                ApiClient owner = (ApiClient) target;
                JSONObject json = (JSONObject) response;
                Objects.requireNonNull(owner);
                try {
                    owner.callback.onResult(json, owner.requestCode);
                } catch (Exception e) {
                    owner.callback.onResult(null, owner.requestCode);
                    e.printStackTrace();
                }
                break;
            }
            default: {
                ApiRequest owner = (ApiRequest) target;
                JSONObject json = (JSONObject) response;
                Objects.requireNonNull(owner);
                try {
                    owner.callback.onResult(json);
                } catch (Exception e) {
                    owner.callback.onResult(null);
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Refills an adapter from the repository's current data. Kind 10 gets movies, 11 gets the
     * playlist for MoviePlayerActivity, 14 gets episodes, and any other kind gets the playlist for
     * MovieMobilePlayer.
     */
    @Override
    public final void reloadData() {
        switch (kind) {
            case 10 -> ((MovieInfoActivity) target).adapter.updateData(ChannelRepository
                    .getInstance()
                    .getMovies());
            case 11 -> ((MoviePlayerActivity) target).adapter.updateData(ChannelRepository
                    .getInstance()
                    .getPlaylist());
            case 14 -> ((SeriesInfoActivity) target).adapter.setItems(ChannelRepository
                    .getInstance()
                    .getEpisodes());
            default -> ((MovieMobilePlayer) target).adapter.updateData(ChannelRepository
                    .getInstance()
                    .getPlaylist());
        }
    }

    /**
     * A favorites change triggers the same refresh as reloadData, using the same kind mapping.
     */
    @Override
    public final void onFavoritesUpdated() { reloadData(); }

    /**
     * Channel and group rows. Kind 5 handles AddGroupActivity's group list, and any other kind
     * handles LiveActivity's channel list.
     */
    @Override
    public final void onChannelChanged(Object item, Object position, Object clicked, Object longPressed) {
        switch (kind) {
            case 5 -> {
                AddGroupActivity owner = (AddGroupActivity) target;
                String groupName = (String) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                boolean isLongPress = (boolean) longPressed;
                Objects.requireNonNull(owner);
                if (selected) {
                    // Row 0 of the group list opens the editor in new-group mode with an empty
                    // name.
                    if (index == 0) {
                        owner.showEditor(false, "");
                        break;
                    }
                    // A selected group reveals and focuses the add-channels button. Only on non-TV
                    // devices does the selection also show the group's channels and set
                    // currentPosition. On TV those are set by the highlight branch below.
                    if (owner.addChannelsButton.getVisibility() == View.GONE) {
                        owner.addChannelsButton.setVisibility(View.VISIBLE);
                    }
                    owner.addChannelsButton.requestFocus();
                    if (!AppHelper.isTvDevice(owner)) {
                        owner.showGroupChannels(groupName, index);
                        owner.currentPosition = index;
                    }
                } else {
                    owner.currentPosition = index;
                    // Indices 0 and 1, or a false isLongPress, save directly without the rename
                    // dialog.
                    if (!isLongPress || index <= 1) {
                        owner.showGroupChannels(groupName, index);
                        break;
                    }
                    // Rename works as a toggle on the "fragment_rename" tag. An existing dialog is
                    // removed and no new one opens. Otherwise a RenameFragment opens whose
                    // RenameCallback gives the dialog's result handler its AddGroupActivity.
                    FragmentManager supportFragmentManager = owner.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_rename");
                    if (existing != null) {
                        transaction.remove(existing);
                        transaction.commit();
                        break;
                    }
                    RenameFragment dialog = new RenameFragment();
                    dialog.listener = new RenameCallback(owner);
                    dialog.show(supportFragmentManager, "fragment_rename");
                }
            }
            default -> {
                LiveActivity owner = (LiveActivity) target;
                EPGChannel channel = (EPGChannel) item;
                int index = (int) position;
                boolean selected = (boolean) clicked;
                boolean isLongPress = (boolean) longPressed;
                Objects.requireNonNull(owner);
                // The pending position is updated on every event, including ones ignored because
                // of full screen.
                owner.pendingPosition = index;
                if (selected) {
                    // While the player is full screen, channel selections are ignored.
                    if (owner.isFullScreen) break;
                    // Choosing the channel that is already playing replays it instead of
                    // switching. isFullScreen is set before playCurrent, so further selections are ignored
                    // until it is cleared.
                    if (owner.playingStreamId.equalsIgnoreCase(channel.getStream_id())) {
                        // When replaying from the resume group, the channel position is reset to
                        // 0.
                        if (owner.groups
                                .get(owner.groupPosition)
                                .getId().equalsIgnoreCase("resume_id")) {
                            owner.channelPosition = 0;
                        }
                        owner.isFullScreen = true;
                        owner.playCurrent();
                    } else if (owner.groups
                            .get(owner.groupPosition)
                            .getId().equalsIgnoreCase("all_id") && owner.isAdultCategory(
                            channel.getCategory_id(),
                            channel.getCategory_name()
                    ) || !owner.isAdultCategory(
                            channel.getCategory_id(),
                            channel.getCategory_name()
                    ) && !owner.groups
                            .get(owner.groupPosition)
                            .getId().equalsIgnoreCase("lock_id") && channel.is_locked()) {
                        owner.confirmChannel(channel, index, 0);
                    } else {
                        // The position is stored before playChannel so the playing channel and the
                        // list index agree.
                        owner.channelPosition = index;
                        owner.playChannel(channel);
                    }
                } else if (isLongPress) {
                    owner.setFavorite(channel, index);
                    owner.updateFavoriteIcon(channel.is_favorite());
                } else if (!owner.isFullScreen) {
                    // On a highlight, non-M3U playlists cancel any queued EPG runnable before
                    // loading the guide for this stream, so an older request's runnable does not
                    // overwrite it. M3U playlists show an empty guide instead.
                    if (!owner.prefs.isM3uPlaylist()) {
                        owner.handler.removeCallbacks(owner.epgRunnable);
                        owner.loadEpg(channel.getStream_id());
                    } else {
                        owner.showEpg(null);
                    }
                    owner.channelName = channel.getName();
                    owner.channelNameView.setText(owner.channelName);
                    owner.updateFavoriteIcon(channel.is_favorite());
                    // The list highlight follows pendingPosition, which was set at the top of this
                    // branch.
                    owner.highlight(owner.pendingPosition);
                }
            }
        }
    }
}
