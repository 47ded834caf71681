/*
 * Forwards movie and channel selections, favourite reloads, retries, Volley responses and a Realm
 * favourite write to the screen, fragment or task stored in target. In the methods that switch,
 * type chooses the branch. Content flagged as adult or locked opens a PIN dialog under a fixed
 * tag. Clicking again while that tag is present removes the dialog instead of stacking another.
 * The Realm transaction reads target as a movie name, and the Volley handlers forward a JSON
 * result or null to the owning task's callback.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milerix.player.activities.LiveChannelActivity;
import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.SearchActivity;
import com.milerix.player.activities.mobile.LiveMobileActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.MovieModel;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import callbacks.MoviePinCallback;
import config.ApiConstants;
import app.dialogs.AccountFragment;
import app.dialogs.ChannelPinCallback;
import dialogs.ContentFragment;
import app.dialogs.NoConnectionFragment;
import app.dialogs.PinDialogFragment;
import app.dialogs.ResolutionFragment;
import app.dialogs.SearchChannelFragment;
import app.dialogs.SearchFragment;
import helper.ChannelRepository;
import helper.ReloadListener;

/**
 * Each branch casts target without checking, so a type must be paired with a target of the class
 * that branch expects; execute, onRetry and the Volley handlers ignore type.
 */
public final class ActionDispatcher implements
        core.Callback,
        AccountFragment.AccountListener,
        adapters.ChannelCallback,
        ReloadListener,
        ResolutionFragment.ResolutionCallback,
        app.common.ActivityCallbackMarker,
        io.realm.Realm.Transaction,
        NoConnectionFragment.RetryListener,
        Response.Listener,
        Response.ErrorListener {
    // selects which callback body runs for the shared target
    public final int type; 
    /**
     * Set once in the constructor; it is a String movie name for the Realm transaction, and
     * otherwise a screen, fragment or task.
     */
    public final Object target;
    
    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Runs inside a Realm transaction supplied by the caller. It marks as favourite the first
     * movie whose name equals target, and an unknown name changes nothing.
     */
    @Override
    public void execute(io.realm.Realm realm) {
        String movieName = (String)target;
        MovieModel model = realm.where(MovieModel.class).equalTo("name", movieName).findFirst();
        if(model != null)
            model.setIs_favorite(true);
    }
    
    @Override
    public void onSelectionChanged(Object item, Object position, Object flag) {
        switch (type) {
            case 11: { 
                SearchActivity activity = (SearchActivity)target; 
                MovieModel model = (MovieModel)item;
                Boolean isClick = (Boolean)flag;
                // Focus changes on movie rows are ignored; only clicks are handled.
                if (isClick) {
                    String catName = model.getCategory_name();
                    String catId = model.getCategory_id();
                    boolean detected = false;
                    if (activity.settings.isM3uPlaylist()) {
                        // M3U categories count as adult by substrings of the lower-cased name.
                        // API categories count as adult by membership in a fixed id list.
                        catName = catName.toLowerCase();
                        if (catName.contains("xxx") || catName.contains("porn") || catName.contains("adult")) {
                            detected = true;
                        }
                    } else {
                        detected = ApiConstants.protectedCategoryIds.contains(catId); 
                    }
                    // Detected adult movies go through a PIN check carrying the movie's name and
                    // stream id instead of opening directly.
                    if (detected) {
                        String movieName = model.getName();
                        String streamId = model.getStream_id();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        Fragment fragment = manager.findFragmentByTag("fragment_lock");
                        // An existing "fragment_lock" dialog is removed rather than shown twice;
                        // the transaction begun above is committed only on this path, while show
                        // commits its own.
                        if (fragment != null) {
                            transaction.remove(fragment).commit();
                        } else {
                            PinDialogFragment dialog = PinDialogFragment.newInstance(activity.settings.getParentalPin());
                            dialog.listener = new MoviePinCallback(activity, movieName, streamId);
                            dialog.show(manager, "fragment_lock");
                        }
                    } else {
                        Intent intent = new Intent(activity, MovieInfoActivity.class);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("stream_id", model.getStream_id());
                        // The info screen gets a category name. API playlists look it up by id in
                        // the cached VOD categories, first match, keeping "UnNamed Category" when
                        // none matches; M3U playlists pass the movie's own category name.
                        String categoryName = "UnNamed Category";
                        if (!activity.settings.isM3uPlaylist()) {
                            String categoryID = model.getCategory_id();
                            for (Object entry : LTVApp.vodCategories) {
                                CategoryModel categoryModel = (CategoryModel)entry;
                                if (categoryModel.getId().equalsIgnoreCase(categoryID)) {
                                    categoryName = categoryModel.getName();
                                    break;
                                }
                            }
                        } else {
                            categoryName = model.getCategory_name();
                        }
                        intent.putExtra("category_name", categoryName);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default: { 
                SearchChannelFragment fragment = (SearchChannelFragment)target; 
                EPGChannel channel = (EPGChannel)item;
                Boolean nowUnchecked = (Boolean)flag;
                // nowUnchecked false adds the name only if it is absent. nowUnchecked true removes every copy of it.
                if (!nowUnchecked) {
                    if (!fragment.selectedNames.contains(channel.getName())) {
                        fragment.selectedNames.add(channel.getName());
                    }
                } else {
                    if (fragment.selectedNames.contains(channel.getName())) {
                        fragment.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                    }
                }
                break;
            }
        }
    }
    
    @Override
    public void onFavoritesUpdated() {
        // Type 9 stores the current favourite movies; the default branch refreshes the mobile live
        // channel grid.
        switch (type) {
            case 9: ((MovieInfoActivity)target).settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies()); break; 
            default: { 
                LiveMobileActivity activity = (LiveMobileActivity)target;
                // In the resume group the items are cleared, and selection, scroll and
                // channelPosition all reset to 0; any other group is loaded again from 0 through
                // channelLoader.
                if(activity.categories.get(activity.selectedGroup).getId().equalsIgnoreCase("resume_id")) {
                    activity.channelAdapter.clearItems();
                    activity.channelAdapter.setSelectedPosition(0x0);
                    activity.channelGrid.scrollToPosition(0x0);
                    activity.channelPosition = 0x0;
                } else {
                    activity.channelLoader.load(0x0);
                }
                break;
            }
        }
    }
    
    @Override
    public void onRetry() {
        // Retrying reloads whatever content type the fragment was showing.
        ContentFragment fragment = (ContentFragment)target;
        fragment.loadContent(fragment.contentType);
    }
    
    @Override
    public void onResponse(Object response) {
        // Responses always report request code 1000; if the callback throws, it is called again
        // with null, so one response can reach it twice.
        app.network.ApiResponder responder = (app.network.ApiResponder)target;
        JSONObject json = (JSONObject)response;
        try {
            responder.callback.onResult(json, 1000);
        } catch (Exception e) {
            responder.callback.onResult(null, 1000);
            e.printStackTrace();
        }
    }
    
    /**
     * A failed subtitle request reports null to the task's callback.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((network.SubtitleRequestTask)target).callback.onSubtitlesLoaded(null);
    }
    
    /**
     * clicked true means a click and false a focus change. On a focus change, longPressed true
     * toggles the favourite instead of previewing.
     */
    @Override
    public void onChannelChanged(Object item, Object position, Object clicked, Object longPressed) {
        switch (type) {
            case 8: { 
                LiveChannelActivity activity = (LiveChannelActivity)target;
                EPGChannel model = (EPGChannel)item;
                Integer index = (Integer)position;
                Boolean isClick = (Boolean)clicked;
                Boolean isLongPress = (Boolean)longPressed;
                // The focused index is recorded for every event, before any click, long-press or
                // focus handling.
                activity.focusedPosition = index;
                if (isClick) {
                    // Clicks while in full screen are ignored.
                    if (!activity.isFullScreen) {
                        // Clicking the channel already playing switches to full screen, resetting
                        // channelPosition to 0 when the current group is the resume group.
                        boolean isAlreadyPlaying = activity.playingStreamId.equalsIgnoreCase(model.getStream_id());
                        if (isAlreadyPlaying) {
                            if (activity.categories.get(activity.categoryPosition).getId().equalsIgnoreCase("resume_id")) {
                                activity.channelPosition = 0x0;
                            }
                            activity.isFullScreen = true;
                            activity.showFullScreen();
                        } else if ((activity.categories.get(activity.categoryPosition).getId().equalsIgnoreCase("all_id"))
                                && activity.isAdultCategory(model.getCategory_id(), model.getCategory_name())
                                || (!activity.isAdultCategory(model.getCategory_id(), model.getCategory_name()))
                                && !activity.categories.get(activity.categoryPosition).getId().equalsIgnoreCase("lock_id")
                                && model.is_locked()) {
                            activity.showLockDialog(model, index, 0x0);
                        } else {
                            // Otherwise the clicked channel plays and its index becomes
                            // channelPosition.
                            activity.channelPosition = index;
                            activity.playChannel(model);
                        }
                    }
                } else {
                    // A long press toggles the favourite and refreshes the icon from the model's
                    // new state.
                    if (isLongPress) {
                        activity.toggleFavorite(model, index);
                        activity.updateFavoriteIcon(model.is_favorite());
                    } else {
                        // A plain focus change outside full screen previews the guide, name and
                        // favourite state without starting playback.
                        if (!activity.isFullScreen) {
                            if (!activity.settings.isM3uPlaylist()) {
                                activity.handler.removeCallbacks(activity.epgRunnable);
                                activity.loadEpg(model.getStream_id());
                            } else {
                                activity.updateEpg(null);
                            }
                            activity.channelName = model.getName();
                            activity.channelNameText.setText(activity.channelName);
                            activity.updateFavoriteIcon(model.is_favorite());
                            activity.selectChannel(activity.focusedPosition);
                        }
                    }
                }
                break;
            }
            default: { 
                SearchFragment searchFragment = (SearchFragment)target;
                EPGChannel model = (EPGChannel)item;
                Integer index = (Integer)position;
                Boolean isClick = (Boolean)clicked;
                searchFragment.lastIndex = index;
                if (isClick) {
                    // Group 4 and unlocked channels pass this check. Every group except 2 then
                    // selects the channel and dismisses, while group 2 also checks for an adult
                    // category.
                    if (searchFragment.selectedGroup == 4 || !model.is_locked()) {
                        if (searchFragment.selectedGroup != 0x2) {
                            searchFragment.channelListener.onChannelSelected(model);
                            searchFragment.dismiss();
                            // break leaves the switch, skipping the PIN dialog below.
                            break;
                        }
                        String id = model.getCategory_id();
                        String name = model.getCategory_name();
                        boolean detected;
                        // M3U categories are tested by substring after lower-casing; API
                        // categories by membership in ApiConstants.adultCategoryIds.
                        if (searchFragment.settings.isM3uPlaylist()) {
                            name = name.toLowerCase();
                            detected = (
                                    name.contains("adult") ||
                                    name.contains("xxx") ||
                                    name.contains("porn")
                            );
                        } else {
                            detected = ApiConstants.adultCategoryIds.contains(id);
                        }
                        if (!detected) {
                            searchFragment.channelListener.onChannelSelected(model);
                            searchFragment.dismiss();
                            break;
                        }
                    }
                    // Locked channels outside group 4 and adult channels in group 2 arrive here.
                    // An existing "fragment_channel_lock" dialog is removed; otherwise a PIN
                    // dialog carrying this channel is shown.
                    FragmentManager manager = searchFragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    Fragment fragment = manager.findFragmentByTag("fragment_channel_lock");
                    if (fragment != null) {
                        transaction.remove(fragment).commit();
                    } else {
                        PinDialogFragment dialog = PinDialogFragment.newInstance(searchFragment.settings.getParentalPin());
                        dialog.listener = new ChannelPinCallback(searchFragment, model);
                        dialog.show(manager, "fragment_channel_lock");
                    }
                }
                break;
            }
        }
    }
    
}
