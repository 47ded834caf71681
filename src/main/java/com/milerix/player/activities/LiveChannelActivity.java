/*
 * Runs a TV channel screen for one saved category, reusing the live layout with its group list and
 * search box hidden. onCreate clamps the saved category and channel positions, builds the channel
 * adapter and starts the saved channel, first asking for the PIN where the channel is locked. The
 * channel-list callback plays a channel or calls showLockDialog; playChannel saves the positions,
 * starts the stream through LiveTv.play and refreshes the name, favourite icon and EPG lines. The
 * player is released in onStop and rebuilt in onStart for the last channel, so currentChannel is
 * what survives a trip to another screen. Back leaves full screen before it leaves the activity.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import adapters.ChannelAdapter;
import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.milerix.player.view.LiveVerticalGridView;
import com.yerseli.player9.R;

import config.ApiConstants;
import helper.ChannelRepository;

import io.realm.RealmResults;

import java.util.List;

/**
 * TV channel screen of one category (settings' category position), opened from the category
 * screen. The channel list (ActionDispatcher type 8) previews a focused channel's EPG, plays a
 * clicked one (locked ones after the PIN) and toggles the favourite on a long press; the channel
 * playing, clicked again, turns full screen (back returns). The search button opens SearchActivity
 * for a result (ActionCallbacks, default type), the catch-up button the playing channel's catch-up.
 * Reads the extra is_full.
 */
public class LiveChannelActivity extends BaseActivity {
    public SettingsStore settings;
    public WordModels words;
    public List<CategoryModel> categories;
    public int categoryPosition;
    public RealmResults<EPGChannel> channels;
    public int channelPosition;
    public int focusedPosition;
    public boolean isFullScreen;
    public EPGChannel currentChannel;
    public String channelName;
    public String playingStreamId = "";
    public ChannelAdapter channelAdapter;
    public LiveVerticalGridView channelList;
    public TextView channelNameText, currentProgramView, nextProgramView;
    public View channelsLayout, favoriteIcon;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable epgRunnable;
    /**
     * Registered as a field so it exists before the activity starts; the search screen's result
     * goes to ActionCallbacks with type 0.
     */
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallbacks(this, 0));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        ApiConstants.init(settings.getAdultCategories(), this);
        // The shared live layout is reused, so the group list and search box it contains are
        // hidden here.
        findViewById(R.id.recycler_group).setVisibility(View.GONE);
        findViewById(R.id.et_search).setVisibility(View.GONE);
        channelList = findViewById(R.id.recycler_channel);
        channelsLayout = findViewById(R.id.ly_channels);
        playerView = findViewById(R.id.player_view);
        channelNameText = findViewById(R.id.txt_channel_name);
        currentProgramView = findViewById(R.id.txt_current_program);
        nextProgramView = findViewById(R.id.txt_next_program);
        favoriteIcon = findViewById(R.id.image_fav);
        TextView searchButton = findViewById(R.id.btn_search);
        searchButton.setText(words.getSearch());
        searchButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("is_live", true);
            launcher.launch(intent);
        });
        TextView catchUpButton = findViewById(R.id.btn_catch_up);
        catchUpButton.setText(words.getCatch_up());
        // The catch-up button is shown only on this screen.
        catchUpButton.setVisibility(View.VISIBLE);
        catchUpButton.setOnClickListener(v -> openCatchUp());
        categories = LTVApp.liveCategories;
        // A saved category past the end is capped to the last one, for example 9 with 6 categories
        // becomes 5.
        categoryPosition = Math.min(settings.getCategoryPosition(), categories.size() - 1);
        channels = ChannelRepository.getInstance().getChannels(categories.get(categoryPosition), "", settings.isM3uPlaylist(), settings.getSortType());
        // A saved channel position is kept only when it fits the freshly queried list; otherwise
        // play starts at row 0.
        channelPosition = settings.getChannelPosition() < channels.size() ? settings.getChannelPosition() : 0;
        channelAdapter = new ChannelAdapter(this, channels, channelPosition, new ActionDispatcher(this, 8));
        channelList.setAdapter(channelAdapter);
        if (channels.size() > 0) {
            EPGChannel first = channels.get(channelPosition);
            // A locked channel asks for the PIN first, except inside the category whose id is
            // "lock_id" (compared ignoring case), where it plays directly.
            if (first.is_locked() && !categories.get(categoryPosition).getId().equalsIgnoreCase("lock_id")) {
                showLockDialog(first, channelPosition, 0);
            } else {
                playChannel(first);
            }
        }
        // With is_full the list is hidden at once, over whatever channel started above.
        if (getIntent().getBooleanExtra("is_full", false)) {
            isFullScreen = true;
            showFullScreen();
        }
    }

    public void showFullScreen() {
        channelsLayout.setVisibility(View.GONE);
    }

    public void showMenu(boolean visible) {
        channelsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The catch-up screen of the channel playing (its name goes over in LTVApp); M3U playlists have no EPG. */
    public void openCatchUp() {
        // M3U playlists have no EPG, so only a toast is shown; with no channel played yet the
        // button does nothing.
        if (settings.isM3uPlaylist()) {
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        } else if (currentChannel != null) {
            // The channel name is passed through the static LTVApp field, not as an intent extra.
            LTVApp.currentChannelName = currentChannel.getName();
            startActivity(new Intent(this, CatchUpActivity.class));
        }
    }

    public void loadEpg(String streamId) {
        LiveTv.loadEpg(settings, streamId, this::updateEpg);
    }

    public void updateEpg(List<CatchUpEpg> epgList) {
        LiveTv.showProgramme(currentProgramView, epgList, 0, words);
        LiveTv.showProgramme(nextProgramView, epgList, 1, words);
    }

    public void updateFavoriteIcon(boolean isFavorite) {
        favoriteIcon.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);
    }

    /** Marks the row at position as the one looked at (redrawn after the focus change's layout). */
    public void selectChannel(int position) {
        int old = channelAdapter.selectedPosition;
        if (old != position) {
            channelAdapter.selectedPosition = position;
            // Posting delays the redraw until after the focus change's layout pass; an old value
            // of -1 means no row was marked, so only the new row is redrawn.
            channelList.post(() -> {
                if (old >= 0) channelAdapter.notifyItemChanged(old);
                channelAdapter.notifyItemChanged(position);
            });
        }
    }

    /** Plays channel, saving its position; channels outside adult categories go on the recent list. */
    public void playChannel(EPGChannel channel) {
        settings.setCategoryPosition(categoryPosition);
        // Stores the field's value, so callers must set channelPosition before calling, as
        // showLockDialog does in its PIN callback.
        settings.setChannelPosition(channelPosition);
        currentChannel = channel;
        playingStreamId = channel.getStream_id();
        channelName = channel.getName();
        channelNameText.setText(channel.getNum() + " " + channel.getName());
        updateFavoriteIcon(channel.is_favorite());
        if (!isAdultCategory(channel.getCategory_id(), channel.getCategory_name())) {
            // No completion callback is passed, so the list is not redrawn when the recent flag
            // changes.
            ChannelRepository.getInstance().setChannelRecent(channel.getName(), true, null);
        }
        // The existing player is passed in and the returned one is kept, so the field always holds
        // the player that onStop releases.
        player = LiveTv.play(this, playerView, player, LiveTv.streamUrl(settings, channel), settings);
        selectChannel(channelPosition);
        // M3U playlists have no stream-id EPG, so the programme lines are cleared instead of
        // fetched.
        if (settings.isM3uPlaylist()) {
            updateEpg(null);
        } else {
            loadEpg(playingStreamId);
        }
    }

    public boolean isAdultCategory(String categoryId, String categoryName) {
        return LiveTv.isAdult(settings, categoryId, categoryName);
    }

    /** Plays a channel behind the PIN once it is entered (action 0: a chosen channel). */
    public void showLockDialog(EPGChannel channel, int position, int action) {
        // The channel position is set and playback starts only after a correct PIN; the action
        // argument does not affect what happens.
        LiveTv.askPin(this, settings, words, () -> {
            channelPosition = position;
            playChannel(channel);
        });
    }

    public void toggleFavorite(EPGChannel channel, int position) {
        // The new value is the opposite of the channel's current flag, and the row is redrawn once
        // the repository reports the change.
        ChannelRepository.getInstance().setChannelFavorite(channel.getName(), !channel.is_favorite(), () -> channelAdapter.notifyItemChanged(position));
    }

    /** Back in full screen brings the channel list back; otherwise it leaves the screen. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full screen, back is consumed on both press and release so the activity stays open;
        // the list comes back and takes focus on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isFullScreen) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                isFullScreen = false;
                showMenu(true);
                channelList.requestFocus();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** A return from the search screen (or from Home) plays the channel again. */
    @Override
    protected void onStart() {
        super.onStart();
        // onStop leaves player null, so returning to the screen starts the last channel again;
        // before any channel has played there is nothing to restart.
        if (player == null && currentChannel != null) {
            player = LiveTv.play(this, playerView, null, LiveTv.streamUrl(settings, currentChannel), settings);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing here stops the stream while another screen covers this one, and the null tells
        // onStart to rebuild it.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Only pending handler work needs clearing here, because onStop has already released the
        // player.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
