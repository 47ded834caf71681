/*
 * Routes Android activity results, list selections, favourite reloads, Volley responses and
 * errors, subtitle colour picks and subtitle login results to the screen or task held in target.
 * In the methods that switch, the int type chooses which branch runs. A search click stores
 * category and channel positions in settings and can return a "from_search" result. The live
 * channel branch of onActivityResult reads that result back to rebuild its channel list and play
 * the saved channel. Network branches forward a response, or null on failure, to the owning task's
 * callback.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.milerix.player.activities.AddGroupActivity;
import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.activities.CatchUpPlayerActivity;
import com.milerix.player.activities.CategoryActivity;
import com.milerix.player.activities.HomeActivity;
import com.milerix.player.activities.LiveActivity;
import com.milerix.player.activities.LiveChannelActivity;
import com.milerix.player.activities.MovieCreditActivity;
import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.activities.SearchActivity;
import com.milerix.player.activities.SeasonActivity;
import com.milerix.player.activities.SeriesActivity;
import com.milerix.player.activities.mobile.LiveChannelMobileActivity;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CastModel;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.SubTitleUserModel;

import java.util.ArrayList;

import org.json.JSONObject;

import app.dialogs.SubtitleColorFragment;
import app.utils.AppHelper;
import helper.ChannelRepository;

/**
 * One object implements every callback interface. Each method casts target to the class its branch
 * expects without checking, so a type paired with the wrong target fails with ClassCastException
 * when the callback fires. Methods without a switch ignore type.
 */
public final class ActionCallbacks implements
        app.common.ActivityCallbackMarker,
        ActivityResultCallback,
        helper.ReloadListener,
        Response.Listener,
        network.JsonRequestTask.Callback,
        SubtitleColorFragment.SubtitleColorCallback,
        Response.ErrorListener {
    // selects which callback body runs for the shared target
    public final int type; 
    /**
     * Screen, dialog or task the callback acts on, set once in the constructor; its runtime class
     * must match the branch that type picks.
     */
    public final Object target;
    
    public ActionCallbacks(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Both branches act only on RESULT_OK with non-null data; cancelled or empty results leave the
     * screen unchanged.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (type) {
            case 11: { 
                HomeActivity activity = (HomeActivity)target;
                ActivityResult activityResult = (ActivityResult)result;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    activity.refreshContent();
                }
                break;
            }
            default: { 
                LiveChannelActivity activity = (LiveChannelActivity)target;
                ActivityResult activityResult = (ActivityResult)result;
                // "from_search" is the extra the search branch of onSelectionChanged sets when it
                // returns a result; the category and channel positions it stored in settings are
                // read back here.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null &&
                        activityResult.getData().getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    activity.isFullScreen = true;
                    activity.showFullScreen();
                    activity.categoryPosition = activity.settings.getCategoryPosition();
                    activity.channelPosition = activity.settings.getChannelPosition();
                    // Reloads the saved category's channels with an empty filter and the current
                    // sort, keeping the list in activity.channels for the adapter and the lookups
                    // below.
                    io.realm.RealmResults list = activity.channels = ChannelRepository.getInstance().getChannels(
                            activity.categories.get(activity.categoryPosition), "", activity.settings.isM3uPlaylist(), activity.settings.getSortType()
                    );
                    // A stale saved position is reset, e.g. channelPosition 7 with 5 channels
                    // (last index 4) becomes 0, so the get below stays in range.
                    if (activity.channelPosition > list.size() - 1) activity.channelPosition = 0x0;
                    activity.channelAdapter.setChannels(activity.channels, activity.channelPosition);
                    activity.currentChannel = activity.channels.get(activity.channelPosition);
                    // Non-M3U playlists drop any pending epgRunnable post and load the guide for
                    // the new stream id; M3U playlists clear the guide with null.
                    if (!activity.settings.isM3uPlaylist()) {
                        activity.handler.removeCallbacks(activity.epgRunnable);
                        activity.loadEpg(activity.currentChannel.getStream_id());
                    } else {
                        activity.updateEpg(null);
                    }
                    activity.channelName = activity.currentChannel.getName();
                    activity.channelNameText.setText(activity.channelName);
                    activity.updateFavoriteIcon(activity.currentChannel.is_favorite());
                    activity.selectChannel(activity.channelPosition);
                }
                // Runs for every OK result with data, including after the from_search rebuild
                // above, so the channel chosen there is the one played and the list is refocused
                // on its position.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    activity.playChannel(activity.currentChannel);
                    activity.showMenu(false);
                    activity.channelList.requestFocus();
                    activity.channelList.setSelectedPosition(activity.channelPosition);
                }
                break;
            }
        }
    }
    
    
    /**
     * For catch-up and category rows, clicked is true on a click and false on a focus change.
     */
    @Override
    public void onSelectionChanged(Object item, Object position, Object clicked) {
        switch (type) {
            case 9: { 
                CatchUpActivity activity = (CatchUpActivity)target;
                CatchUpEpg epg = (CatchUpEpg)item;
                Integer index = (Integer)position;
                Boolean isClick = (Boolean)clicked;
                // Only a click on a programme with has_archive 1 opens the player; focus changes
                // just record the index below.
                if (isClick) {
                    if (epg.getHas_archive() == 1) {
                        Intent intent = new Intent(activity, CatchUpPlayerActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("stream_id", activity.channel.getStream_id());
                        // The player receives the whole filtered programme list as JSON plus the
                        // clicked position within it, not a single programme.
                        intent.putExtra("epg_model", new Gson().toJson(activity.filteredEpgs));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "This program can not be play", Toast.LENGTH_SHORT).show();
                    }
                }
                activity.lastEpgIndex = index;
                break;
            }
            case 10: { 
                CategoryActivity activity = (CategoryActivity)target;
                CategoryModel category = (CategoryModel)item;
                Integer index = (Integer)position;
                Boolean isClick = (Boolean)clicked;
                if (isClick) {
                    // Row 0 is the add-group entry; it and the channel screen are both opened
                    // through activity.launcher, so their results return to this activity.
                    if (index == 0x0) {
                        activity.launcher.launch(new Intent(activity, AddGroupActivity.class));
                    } else if (!activity.isAdultCategory(category.getName().toLowerCase()) && !category.getId().equalsIgnoreCase("lock_id")) {
                        activity.settings.setCategoryPosition(index);
                        activity.settings.setChannelPosition(0);
                        Intent intent =
                        AppHelper.isTvDevice(activity) 
                             ? new Intent(activity, LiveChannelActivity.class)
                             : new Intent(activity, LiveChannelMobileActivity.class);
                        intent.putExtra("is_full", false);
                        activity.launcher.launch(intent);
                    } else if (category.getId().equalsIgnoreCase("lock_id") && activity.settings.getLockedChannels().size() <= 0x0) {
                        Toast.makeText(activity, activity.labels.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.showLockDialog(category);
                    }
                } else {
                    activity.focusedPosition = index;
                }
                break;
            }
            case 13: { 
                MovieInfoActivity activity = (MovieInfoActivity)target;
                CastModel castMember = (CastModel)item;
                Boolean isClick = (Boolean)clicked;
                // Only cast entries with a positive id open the credits screen, which gets that id
                // and the movie name.
                if (isClick && castMember.getId() > 0x0) {
                    Intent intent = new Intent(activity, MovieCreditActivity.class);
                    intent.putExtra("person_id", castMember.getId());
                    intent.putExtra("name", activity.movieInfo.getName());
                    activity.startActivity(intent);
                }
                break;
            }
            default: { 
                SearchActivity activity = (SearchActivity)target;
                EPGChannel channel = (EPGChannel)item;
                Boolean isClick = (Boolean)clicked;
                // Focus changes do nothing; a click marks the channel recent, resolves its
                // category and channel positions, then either returns them to the caller or opens
                // the live screen.
                if (isClick) {
                    int catIndex = 0x0;
                    ChannelRepository.getInstance().setChannelRecent(channel.getName(), true, ChannelCallbacks.DEFAULT);
                    config.ApiConstants.setLocale(activity.settings.getLanguage(), activity);
                    ArrayList categories = LTVApp.liveCategories;
                    // M3U playlists match the category by name and stop at the first match; API
                    // playlists compare ids without a break, so the last matching index wins. With
                    // no match catIndex stays 0, the first category.
                    if (activity.settings.isM3uPlaylist()) {
                        String catName = channel.getCategory_name();
                        for (int i = 0x0; i < categories.size(); i++) {
                            if (((CategoryModel)categories.get(i)).getName().equalsIgnoreCase(catName)) {
                                catIndex = i;
                                break;
                            }
                        }
                    } else {
                        String catId = channel.getCategory_id();
                        for (int i = 0x0; i < categories.size(); i++) {
                            if (((CategoryModel)categories.get(i)).getId().equalsIgnoreCase(catId)) {
                                catIndex = i;
                            }
                        }
                    }
                    io.realm.RealmResults channels = ChannelRepository.getInstance().getChannels((CategoryModel)categories.get(catIndex),
                            "", activity.settings.isM3uPlaylist(), activity.settings.getSortType());
                    int chIndex = 0x0;
                    // The channel is found by case-insensitive name within that category, first
                    // match wins, falling back to index 0.
                    for (int i = 0x0; i < channels.size(); i++) {
                        if (channel.getName().equalsIgnoreCase(((EPGChannel)channels.get(i)).getName())) {
                            chIndex = i;
                            break;
                        }
                    }
                    activity.settings.setCategoryPosition(catIndex);
                    activity.settings.setChannelPosition(chIndex);
                    // With returnResult set, the search finishes with RESULT_OK and "is_changed" =
                    // "from_search", which the LiveChannelActivity branch of onActivityResult
                    // consumes; otherwise a new full-screen live activity opens.
                    if (activity.returnResult) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("is_changed", "from_search");
                        activity.setResult(Activity.RESULT_OK, resultIntent);
                        activity.finish();
                    } else {
                        Intent intent =
                            AppHelper.isTvDevice(activity)
                                 ? new Intent(activity, LiveActivity.class)
                                 : new Intent(activity, LiveMobileActivity.class);
                        intent.putExtra("is_full", true);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
    
    @Override
    public void onFavoritesUpdated() {
        // Type 14 stores the recent-movies list; the default branch stores favourites, reloads the
        // playlist through its callback and shows the removal toast.
        switch (type) {
            case 14: { 
                MoviePlayerActivity activity = (MoviePlayerActivity)target;
                activity.settings.setRecentMovies(ChannelRepository.getInstance().getRecentMovies());
                break;
            }
            default: { 
                MovieMobilePlayer activity = (MovieMobilePlayer)target;
                activity.settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                activity.playlistCallback().reloadData();
                Toast.makeText(activity, activity.labels.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
    
    @Override
    public void onResponse(Object response) {
        switch (type) {
            case 16: SeasonActivity.onSeasonResponse((SeasonActivity)target, (String)response); break;
            default: { 
                network.SubtitleRequestTask task = (network.SubtitleRequestTask)target;
                JSONObject json = (JSONObject)response;
                // If the callback throws, it is invoked again with null, so one response can reach
                // a callback twice, first with the JSON and then with null.
                try {
                    task.callback.onSubtitlesLoaded(json);
                } catch (Exception e) {
                    task.callback.onSubtitlesLoaded(null);
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        switch (type) {
            // Type 20 reports a null result with the client's own requestCode; other types send
            // null to the task's subtitle callback.
            case 20: { 
                app.network.ApiClient client = (app.network.ApiClient)target;
                client.callback.onResult(null, client.requestCode);
                break;
            }
            default: ((network.JsonRequestTask)target).callback.onSubtitlesLoaded(null); break;
        }
    }
    
    /**
     * Type 19: a subtitle colour was chosen in the picker; the subtitle settings dialog recolours its
     * two previews from the stored colours.
     */
    @Override
    public void onColorChosen() {
        app.dialogs.SubtitleSettingsFragment fragment = (app.dialogs.SubtitleSettingsFragment)target;
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so both
        // stored settings must hold colour strings such as "#FFFFFF".
        fragment.textColorPreview.setBackgroundColor(android.graphics.Color.parseColor(fragment.settings.getSubtitleTextColor()));
        fragment.bgColorPreview.setBackgroundColor(android.graphics.Color.parseColor(fragment.settings.getSubtitleBackgroundColor()));
    }

    @Override
    public void onSubtitlesLoaded(JSONObject json) {
        SeriesActivity activity = (SeriesActivity)target;
        // A null json leaves the stored subtitle login untouched; otherwise Gson maps the JSON
        // onto SubTitleUserModel and saves it.
        if (json != null) {
            SubTitleUserModel subtitleUser = new Gson().fromJson(json.toString(), SubTitleUserModel.class);
            activity.settings.saveSubtitleLogin(subtitleUser);
        }
    }
    
}
