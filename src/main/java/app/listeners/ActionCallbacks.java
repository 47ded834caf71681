package app.listeners;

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
 * One class serves many listener interfaces. Each instance fixes a target object and a type code,
 * and each method casts target to the class its branch expects. A type paired with any other
 * target class fails with ClassCastException.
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
    public final Object target;
    
    /**
     * Both fields are final, so an instance always runs the same branch on the same object.
     */
    public ActionCallbacks(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Type 11 refreshes the home screen. Any other type treats target as the live channel screen.
     */
    @Override
    public void onActivityResult(Object it) {
        switch (type) {
            case 11: { 
                HomeActivity ctx = (HomeActivity)target;
                ActivityResult result = (ActivityResult)it;
                // -1 is RESULT_OK. A cancelled result, or one without a data intent, changes
                // nothing.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    ctx.refreshContent();
                }
                break;
            }
            default: { 
                LiveChannelActivity ctx = (LiveChannelActivity)target;
                ActivityResult result = (ActivityResult)it;
                // Only a result tagged "from_search" rebuilds the list from the category and
                // channel positions that the search screen saved to settings.
                if (result.getResultCode() == -1 && result.getData() != null &&
                        result.getData().getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    ctx.isFullScreen = true;
                    ctx.showFullScreen();
                    ctx.categoryPosition = ctx.settings.getCategoryPosition();
                    ctx.channelPosition = ctx.settings.getChannelPosition();
                    io.realm.RealmResults list = ctx.channels = ChannelRepository.getInstance().getChannels(
                            (CategoryModel)ctx.categories.get(ctx.categoryPosition), "", ctx.settings.isM3u(), ctx.settings.getSortType()
                    );
                    // A saved index past the end of the reloaded list falls back to 0. For
                    // example, a saved 12 with 10 channels selects channel 0.
                    if (ctx.channelPosition > list.size() - 1) ctx.channelPosition = 0x0;
                    ctx.channelAdapter.setChannels(ctx.channels, ctx.channelPosition);
                    ctx.currentChannel = ctx.channels.get(ctx.channelPosition);
                    if (!ctx.settings.isM3u()) {
                        // Any pending EPG refresh is cancelled before loading for the new stream
                        // id. M3U channels clear the EPG display instead.
                        ctx.handler.removeCallbacks(ctx.epgRunnable);
                        ctx.loadEpg(ctx.currentChannel.getStream_id());
                    } else {
                        ctx.updateEpg(null);
                    }
                    ctx.channelName = ctx.currentChannel.getName();
                    ctx.channelNameText.setText(ctx.channelName);
                    ctx.updateFavoriteIcon(ctx.currentChannel.is_favorite());
                    ctx.selectChannel(ctx.channelPosition);
                }
                // This runs for every OK result with data, from search or not, so playback always
                // restarts on currentChannel and focus returns to channelPosition.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    ctx.playChannel(ctx.currentChannel);
                    ctx.showMenu(false);
                    ctx.channelList.requestFocus();
                    ctx.channelList.setSelectedPosition(ctx.channelPosition);
                }
                break;
            }
        }
    }
    
    @Override
    public void onSelectionChanged(Object _model, Object _position, Object _add) { onItemSelected(_model, _position, _add); }
    
    /**
     * For catch-up and category rows, _add is true on a click and false on a focus change.
     */
    public void onItemSelected(Object _model, Object _position, Object _add) {
        switch (type) {
            case 9: { 
                CatchUpActivity ctx = (CatchUpActivity)target;
                CatchUpEpg epg = (CatchUpEpg)_model;
                Integer index = (Integer)_position;
                Boolean isPlayback = (Boolean)_add;
                if (isPlayback) {
                    // Only programmes whose archive flag is 1 can be replayed. The player receives
                    // the whole filtered list as JSON, together with the clicked index.
                    if (epg.getHas_archive() == 1) {
                        Intent intent = new Intent(ctx, CatchUpPlayerActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("stream_id", ctx.channel.getStream_id());
                        intent.putExtra("epg_model", new Gson().toJson(ctx.filteredEpgs));
                        ctx.startActivity(intent);
                    } else {
                        Toast.makeText(ctx, "This program can not be play", 0x0).show();
                    }
                }
                // The index is recorded on every call, whether it is focus or click, playable or
                // not.
                ctx.lastEpgIndex = index;
                break;
            }
            case 10: { 
                CategoryActivity ctx = (CategoryActivity)target;
                CategoryModel cat = (CategoryModel)_model;
                Integer index = (Integer)_position;
                Boolean isPlayback = (Boolean)_add;
                if (isPlayback) {
                    // Row 0 opens AddGroupActivity through the launcher, so its result returns to
                    // the category screen.
                    if (index == 0x0) {
                        ctx.launcher.launch(new Intent(ctx, AddGroupActivity.class));
                    } else if (!ctx.isAdultCategory(cat.getName().toLowerCase()) && !cat.getId().equalsIgnoreCase("lock_id")) {
                        ctx.settings.setCategoryPosition(index);
                        ctx.settings.setChannelPosition(0);
                        Intent intent =
                        AppHelper.isTvDevice(ctx) 
                             ? new Intent(ctx, LiveChannelActivity.class)
                             : new Intent(ctx, LiveChannelMobileActivity.class);
                        intent.putExtra("is_full", false);
                        ctx.launcher.launch(intent);
                    } else if (cat.getId().equalsIgnoreCase("lock_id") && ctx.settings.getLockedChannels().size() <= 0x0) {
                        Toast.makeText(ctx, ctx.labels.getStr_no_lock_channels(), 0x0).show();
                    } else {
                        ctx.showLockDialog(cat);
                    }
                } else {
                    ctx.focusedPosition = index;
                }
                break;
            }
            case 13: { 
                MovieInfoActivity ctx = (MovieInfoActivity)target;
                CastModel c = (CastModel)_model;
                Boolean add = (Boolean)_add;
                // Cast entries with an id of 0 or less open nothing.
                if (add && c.getId() > 0x0) {
                    Intent intent = new Intent(ctx, MovieCreditActivity.class);
                    intent.putExtra("person_id", c.getId());
                    intent.putExtra("name", ctx.movieInfo.getName());
                    ctx.startActivity(intent);
                }
                break;
            }
            // A picked search result saves the category and channel positions that the live
            // screens read. It then either returns those positions to the caller or opens a live
            // screen.
            default: { 
                SearchActivity ctx = (SearchActivity)target;
                EPGChannel ch = (EPGChannel)_model;
                Boolean add = (Boolean)_add;
                if (add) {
                    int catIndex = 0x0;
                    ChannelRepository.getInstance().addRecentChannel(ch.getName(), true, ChannelCallbacks.DEFAULT);
                    config.ApiConstants.setLocale(ctx.settings.getLanguage(), ctx);
                    ArrayList categories = LTVApp.liveCategories;
                    // M3U channels match their category by name and stop at the first hit. Others
                    // match by id and keep scanning, so the last duplicate id wins. With no match,
                    // category 0 is used.
                    if (ctx.settings.isM3u()) {
                        String catName = ch.getCategory_name();
                        for (int z = 0x0; z < categories.size(); z++) {
                            if (((CategoryModel)categories.get(z)).getName().equalsIgnoreCase(catName)) {
                                catIndex = z;
                                break;
                            }
                        }
                    } else {
                        String catId = ch.getCategory_id();
                        for (int z = 0x0; z < categories.size(); z++) {
                            if (((CategoryModel)categories.get(z)).getId().equalsIgnoreCase(catId)) {
                                catIndex = z;
                            }
                        }
                    }
                    io.realm.RealmResults channels = ChannelRepository.getInstance().getChannels((CategoryModel)categories.get(catIndex),
                            "", ctx.settings.isM3u(), ctx.settings.getSortType());
                    // The channel position is the first case-insensitive name match in that
                    // category, or 0 if nothing matches.
                    int chIndex = 0x0;
                    for (int z = 0x0; z < channels.size(); z++) {
                        if (ch.getName().equalsIgnoreCase(((EPGChannel)channels.get(z)).getName())) {
                            chIndex = z;
                            break;
                        }
                    }
                    ctx.settings.setCategoryPosition(catIndex);
                    ctx.settings.setChannelPosition(chIndex);
                    // A caller waiting for a result gets RESULT_OK with "from_search", which makes
                    // the live channel screen rebuild from the saved positions.
                    if (ctx.returnResult) {
                        Intent res = new Intent();
                        res.putExtra("is_changed", "from_search");
                        ctx.setResult(-0x1, res);
                        ctx.finish();
                    } else {
                        Intent intent =
                            AppHelper.isTvDevice(ctx)
                                 ? new Intent(ctx, LiveActivity.class)
                                 : new Intent(ctx, LiveMobileActivity.class);
                        intent.putExtra("is_full", true);
                        ctx.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Type 14 stores recent movies. Other types store favourite movies and show the
     * removed-from-favourites message.
     */
    @Override
    public void onFavoritesUpdated() {
        switch (type) {
            case 14: { 
                MoviePlayerActivity ctx = (MoviePlayerActivity)target;
                ctx.settings.setRecentMovies(ChannelRepository.getInstance().getRecentMovies());
                break;
            }
            default: { 
                MovieMobilePlayer ctx = (MovieMobilePlayer)target;
                ctx.settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                ctx.playlistCallback().reloadData();
                Toast.makeText(ctx, ctx.labels.getMovie_is_removed_from_fav(), 0x0).show();
                break;
            }
        }
    }
    
    /**
     * Type 16 hands the raw string to the season screen. Other types pass the JSON on, and if that
     * callback throws, it is called again with null.
     */
    @Override
    public void onResponse(Object it) {
        switch (type) {
            case 16: SeasonActivity.onSeasonResponse((SeasonActivity)target, (String)it); break;
            default: { 
                network.SubtitleRequestTask ctx = (network.SubtitleRequestTask)target;
                JSONObject json = (JSONObject)it;
                try {
                    ctx.callback.onSubtitlesLoaded(json);
                } catch (Exception e) {
                    ctx.callback.onSubtitlesLoaded(null);
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    
    /**
     * Both branches report failure as null. Type 20 also keeps the original request code.
     */
    @Override
    public void onErrorResponse(VolleyError err) {
        switch (type) {
            case 20: { 
                app.network.ApiClient ctx = (app.network.ApiClient)target;
                ctx.callback.onResult(null, ctx.requestCode);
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
        app.dialogs.SubtitleSettingsFragment ctx = (app.dialogs.SubtitleSettingsFragment)target;
        ctx.textColorPreview.setBackgroundColor(android.graphics.Color.parseColor(ctx.storage.getSubtitleColor()));
        ctx.bgColorPreview.setBackgroundColor(android.graphics.Color.parseColor(ctx.storage.getSubtitleBgColor()));
    }

    /**
     * A null response leaves the existing subtitle settings unchanged.
     */
    @Override
    public void onSubtitlesLoaded(JSONObject json) {
        SeriesActivity ctx = (SeriesActivity)target;
        if (json != null) {
            SubTitleUserModel stVersion = new Gson().fromJson(json.toString(), SubTitleUserModel.class);
            ctx.settings.saveSubtitleLogin(stVersion);
        }
    }
    
}
