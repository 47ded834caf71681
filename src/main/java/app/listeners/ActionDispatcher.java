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
 * Same pattern as ActionCallbacks: target and type are fixed at construction, and each branch
 * casts target to its own class.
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
    public final Object target;
    
    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Runs inside a Realm transaction, with target as the movie name. A name with no stored movie
     * changes nothing.
     */
    @Override
    public void execute(io.realm.Realm data) {
        String movieName = (String)target;
        MovieModel model = data.where(MovieModel.class).equalTo("name", movieName).findFirst();
        if(model != null)
            model.setIs_favorite(true);
    }
    
    @Override
    public void onSelectionChanged(Object it, Object x, Object y) { onItemSelected(it, x, y); }
    
    /**
     * Type 11 handles a movie picked in search. Other types add or remove a channel name in the
     * fragment's selection.
     */
    public void onItemSelected(Object it, Object x, Object y) {
        switch (type) {
            case 11: { 
                SearchActivity ctx = (SearchActivity)target; 
                MovieModel model = (MovieModel)it;
                Boolean res = (Boolean)y;
                if (res) {
                    String catName = model.getCategory_name();
                    String catId = model.getCategory_id();
                    boolean detected = false;
                    if (ctx.settings.isM3u()) {
                        // M3U categories count as adult by substrings of the lower-cased name.
                        // API categories count as adult by membership in a fixed id list.
                        catName = catName.toLowerCase();
                        if (catName.contains("xxx") || catName.contains("porn") || catName.contains("adult")) {
                            detected = true;
                        }
                    } else {
                        detected = ApiConstants.protectedCategoryIds.contains(catId); 
                    }
                    if (detected) {
                        String movieName = model.getName();
                        String movieUrl = model.getStream_id();
                        FragmentManager manager = ctx.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        // If a "fragment_lock" fragment already exists, it goes to the transaction
                        // and no second PIN dialog is created.
                        Fragment fragment = manager.findFragmentByTag("fragment_lock");
                        if (fragment != null) {
                            transaction.remove(fragment).commit();
                        } else {
                            PinDialogFragment dialog = PinDialogFragment.newInstance(ctx.settings.getParentalPin());
                            dialog.listener = new MoviePinCallback(ctx, movieName, movieUrl);
                            dialog.show(manager, "fragment_lock");
                        }
                    } else {
                        Intent intent = new Intent(ctx, MovieInfoActivity.class);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("stream_id", model.getStream_id());
                        // This name is kept when no category id matches.
                        String _categoryName = "UnNamed Category";
                        if (!ctx.settings.isM3u()) {
                            String categoryID = model.getCategory_id();
                            for (Object item : LTVApp.vodCategories) {
                                CategoryModel categoryModel = (CategoryModel)item;
                                if (categoryModel.getId().equalsIgnoreCase(categoryID)) {
                                    _categoryName = categoryModel.getName();
                                    break;
                                }
                            }
                        } else {
                            _categoryName = model.getCategory_name();
                        }
                        intent.putExtra("category_name", _categoryName);
                        ctx.startActivity(intent);
                    }
                }
                break;
            }
            default: { 
                SearchChannelFragment ctx = (SearchChannelFragment)target; 
                EPGChannel channel = (EPGChannel)it;
                Boolean add = (Boolean)y;
                // y false adds the name only if it is absent. y true removes every copy of it.
                if (!add) {
                    if (!ctx.selectedNames.contains(channel.getName())) {
                        ctx.selectedNames.add(channel.getName());
                    }
                } else {
                    if (ctx.selectedNames.contains(channel.getName())) {
                        ctx.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Type 9 saves favourite movies. Otherwise, in the resume category the list is emptied and
     * reset to position 0, and any other category reloads through channelLoader.
     */
    @Override
    public void onFavoritesUpdated() {
        switch (type) {
            case 9: ((MovieInfoActivity)target).settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies()); break; 
            default: { 
                LiveMobileActivity ctx = (LiveMobileActivity)target;
                if(ctx.categories.get(ctx.selectedGroup).getId().equalsIgnoreCase("resume_id")) {
                    ctx.channelAdapter.clearItems();
                    ctx.channelAdapter.setSelectedPosition(0x0);
                    ctx.channelGrid.scrollToPosition(0x0);
                    ctx.channelPosition = 0x0;
                } else {
                    ctx.channelLoader.load(0x0);
                }
                break;
            }
        }
    }
    
    @Override
    public void onRetry() {
        ContentFragment ctx = (ContentFragment)target;
        ctx.loadContent(ctx.contentType);
    }
    
    /**
     * Request code 1000 is sent on both paths. If the callback throws on the JSON, it is called
     * again with null.
     */
    @Override
    public void onResponse(Object it) {
        app.network.ApiResponder ctx = (app.network.ApiResponder)target;
        JSONObject json = (JSONObject)it;
        try {
            ctx.callback.onResult(json, 1000);
        } catch (Exception e) {
            ctx.callback.onResult(null, 1000);
            e.printStackTrace();
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError err) {
        ((network.SubtitleRequestTask)target).callback.onSubtitlesLoaded(null);
    }
    
    /**
     * _add true means a click and false a focus change. On a focus change, _lastFavorite true
     * toggles the favourite instead of previewing.
     */
    @Override
    public void onChannelChanged(Object _model, Object _position, Object _add, Object _lastFavorite) {
        switch (type) {
            case 8: { 
                LiveChannelActivity ctx = (LiveChannelActivity)target;
                EPGChannel model = (EPGChannel)_model;
                Integer position = (Integer)_position;
                Boolean add = (Boolean)_add;
                Boolean lastFavorite = (Boolean)_lastFavorite;
                ctx.focusedPosition = position;
                if (add) {
                    if (!ctx.isFullScreen) {
                        // In windowed mode, clicking the channel already playing goes full screen
                        // without restarting it. In the resume category the position also resets
                        // to 0.
                        boolean isHistoryContains = ctx.playingStreamId.equalsIgnoreCase(model.getStream_id());
                        if (isHistoryContains) {
                            if (((CategoryModel)ctx.categories.get(ctx.categoryPosition)).getId().equalsIgnoreCase("resume_id")) {
                                ctx.channelPosition = 0x0;
                            }
                            ctx.isFullScreen = true;
                            ctx.showFullScreen();
                        } else if ((((CategoryModel)ctx.categories.get(ctx.categoryPosition)).getId().equalsIgnoreCase("all_id"))
                                && ctx.isAdultCategory(model.getCategory_id(), model.getCategory_name())
                                || (!ctx.isAdultCategory(model.getCategory_id(), model.getCategory_name()))
                                && !((CategoryModel)ctx.categories.get(ctx.categoryPosition)).getId().equalsIgnoreCase("lock_id")
                                && model.is_locked()) {
                            ctx.showLockDialog(model, position, 0x0);
                        } else {
                            ctx.channelPosition = position;
                            ctx.playChannel(model);
                        }
                    }
                } else {
                    if (lastFavorite) {
                        ctx.toggleFavorite(model, position);
                        ctx.updateFavoriteIcon(model.is_favorite());
                    } else {
                        // A focus change in windowed mode previews the EPG, name and favourite
                        // icon without playing.
                        if (!ctx.isFullScreen) {
                            if (!ctx.settings.isM3u()) {
                                ctx.handler.removeCallbacks(ctx.epgRunnable);
                                ctx.loadEpg(model.getStream_id());
                            } else {
                                ctx.updateEpg(null);
                            }
                            ctx.channelName = model.getName();
                            ctx.channelNameText.setText(ctx.channelName);
                            ctx.updateFavoriteIcon(model.is_favorite());
                            ctx.selectChannel(ctx.focusedPosition);
                        }
                    }
                }
                break;
            }
            default: { 
                SearchFragment ctx = (SearchFragment)target;
                EPGChannel model = (EPGChannel)_model;
                Integer position = (Integer)_position;
                Boolean add = (Boolean)_add;
                ctx.lastIndex = position;
                if (add) {
                    // Group 4 and unlocked channels skip the lock check. In group 2, adult
                    // categories still fall through to the PIN prompt.
                    if (ctx.selectedGroup == 4 || !model.is_locked()) {
                        if (ctx.selectedGroup != 0x2) {
                            ctx.channelListener.onChannelSelected(model);
                            ctx.dismiss();
                            break;
                        }
                        String id = model.getCategory_id();
                        String name = model.getCategory_name();
                        boolean detected;
                        if (ctx.channelStore.isM3u()) {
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
                            ctx.channelListener.onChannelSelected(model);
                            ctx.dismiss();
                            break;
                        }
                    }
                    // At most one "fragment_channel_lock" dialog exists. An existing one is passed
                    // to the transaction instead of a new one being shown.
                    FragmentManager manager = ctx.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    Fragment fragment = manager.findFragmentByTag("fragment_channel_lock");
                    if (fragment != null) {
                        transaction.remove(fragment).commit();
                    } else {
                        PinDialogFragment dialog = PinDialogFragment.newInstance(ctx.channelStore.getParentalPin());
                        dialog.listener = new ChannelPinCallback(ctx, model);
                        dialog.show(manager, "fragment_channel_lock");
                    }
                }
                break;
            }
        }
    }
    
}
