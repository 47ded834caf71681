/*
 * Runs the TV live screen, where a group list, a channel list filtered by the search box, an info
 * bar and one ExoPlayer share the state held in groupPosition, channelPosition, channels and
 * currentChannel. onCreate picks the starting group, builds both adapters and, when opened from a
 * search result, starts the saved channel at once. Group and channel picks come back through the
 * adapters' callbacks into loadGroup, playChannel, playCurrent and the PIN helpers. Each
 * playChannel call saves the positions, starts the stream through LiveTv.play, refreshes the info
 * bar and fetches or clears the EPG lines. dispatchKeyEvent sorts out the remote's search, right
 * and back keys between the two lists and full screen.
 */
package com.milerix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import adapters.ChannelAdapter;
import app.adapters.GroupAdapter;
import app.callbacks.LiveActivityResultCallback;
import app.callbacks.LiveChannelCallback;
import app.dialogs.SearchFragment;
import app.listeners.ListenerDispatcher;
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
 * TV live screen: group list (LiveChannelCallback), channel list (ListenerDispatcher, default
 * kind), info bar and player. A channel chosen again goes full screen (back returns); the search
 * button opens SearchActivity (its "from_search" result, like AddGroupActivity's, goes to
 * LiveActivityResultCallback), the remote's search key the channel search dialog. Reads the extra
 * is_full (a channel picked in SearchActivity: the saved group and channel play full screen). Group index 0 opens
 * AddGroupActivity; indices 5 up to 5 + the custom group count are the user's groups.
 */
public class LiveActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore prefs;
    public WordModels wordModel;
    public boolean fromSearch;
    public boolean isFullScreen;
    public List<CategoryModel> groups;
    public int groupPosition;
    public int focusedGroupPosition;
    public String groupTitle;
    public RealmResults<EPGChannel> channels;
    public int channelPosition;
    public int pendingPosition;
    public EPGChannel currentChannel;
    public String channelName;
    public String streamId;
    /**
     * Stays empty until the first playChannel call sets it.
     */
    public String playingStreamId = "";
    public LiveVerticalGridView groupList;
    public LiveVerticalGridView channelList;
    public GroupAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public TextView channelNameView, currentProgramView, nextProgramView;
    public View infoBar, channelsLayout, favoriteIcon;
    public EditText searchInput;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable epgRunnable;
    /**
     * One shared instance, so that showChannelInfo can cancel a pending hide with removeCallbacks
     * before it posts a new one.
     */
    public Runnable hideInfoRunnable = () -> infoBar.setVisibility(View.GONE);
    /**
     * Registered as a field initializer because an AndroidX result launcher must be registered
     * before the activity reaches STARTED.
     */
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveActivityResultCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        prefs = new SettingsStore(this);
        wordModel = AppHelper.getWordModels(this);
        // Runs before any group or channel list is built, so the adult-category settings are
        // loaded before the lists that are checked against them.
        ApiConstants.init(prefs.getAdultCategories(), this);
        groupList = findViewById(R.id.recycler_group);
        channelList = findViewById(R.id.recycler_channel);
        channelsLayout = findViewById(R.id.ly_channels);
        searchInput = findViewById(R.id.et_search);
        playerView = findViewById(R.id.player_view);
        infoBar = findViewById(R.id.ly_info);
        channelNameView = findViewById(R.id.txt_channel_name);
        currentProgramView = findViewById(R.id.txt_current_program);
        nextProgramView = findViewById(R.id.txt_next_program);
        favoriteIcon = findViewById(R.id.image_fav);
        TextView searchButton = findViewById(R.id.btn_search);
        searchButton.setText(wordModel.getSearch());
        searchButton.setOnClickListener(v -> {
            hideKeyboard();
            launcher.launch(new Intent(this, SearchActivity.class).putExtra("is_live", true));
        });
        groups = LTVApp.liveCategories;
        fromSearch = getIntent().getBooleanExtra("is_full", false);
        // A normal start opens group 1, since index 0 is the add-group entry; a start from search
        // restores the saved group.
        groupPosition = fromSearch ? prefs.getCategoryPosition() : 1;
        // Clamps a saved position that is out of range, for example 7 with 4 groups becomes min(1,
        // 3) = 1, and with a single group it becomes min(1, 0) = 0.
        if (groupPosition < 1 || groupPosition >= groups.size()) {
            groupPosition = Math.min(1, groups.size() - 1);
        }
        groupAdapter = new GroupAdapter(this, groups, prefs.isM3uPlaylist(), false, groupPosition, new LiveChannelCallback(this));
        groupList.setAdapter(groupAdapter);
        channels = loadGroup(groupPosition, "");
        // Passing -1 as the selected position means no row is marked until highlight runs.
        channelAdapter = new ChannelAdapter(this, channels, -1, new ListenerDispatcher(this, 0));
        channelList.setAdapter(channelAdapter);
        // The title is one-based, so groupPosition 1 shows as "2 • Group : " followed by the group
        // name.
        groupTitle = (groupPosition + 1) + " • Group : " + groups.get(groupPosition).getName();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit queries the open group again with the typed text as a filter and
                // swaps the adapter's list, so later channel positions index into the filtered
                // result.
                channels = loadGroup(groupPosition, s.toString());
                channelAdapter.setChannels(channels, -1);
            }
        });
        if (fromSearch && channels.size() > 0) {
            // The saved channel position is capped at the last row, for example a saved 12 with 5
            // channels becomes 4.
            channelPosition = Math.min(prefs.getChannelPosition(), channels.size() - 1);
            playChannel(channels.get(channelPosition));
            isFullScreen = true;
            // playCurrent only hides the lists, so playChannel has to run first to start the
            // stream and set currentChannel.
            playCurrent();
        }
    }

    /** The channels of group position (by name for a custom group) whose name holds text. */
    public RealmResults<EPGChannel> loadGroup(int position, String text) {
        // Custom groups take positions 5 up to 5 + count − 1; with 2 custom groups, positions 5
        // and 6 map to getCustomGroups().get(0) and get(1), and their channels are looked up by
        // the saved channel names.
        if (position > 4 && position < prefs.getCustomGroups().size() + 5) {
            return ChannelRepository.getInstance().getChannelsByNames(prefs.getGroupChannelNames(prefs.getCustomGroups().get(position - 5)), text);
        }
        // Any other position queries the category itself, using the playlist type and the saved
        // sort order.
        return ChannelRepository.getInstance().getChannels(groups.get(position), text, prefs.isM3uPlaylist(), prefs.getSortType());
    }

    /** The channel search dialog over the open group; the pick goes to LiveChannelCallback. */
    public void showSearch() {
        // Holding the search key must not stack a second dialog on top of one already showing.
        if (getSupportFragmentManager().findFragmentByTag("fragment_search") != null) {
            return;
        }
        SearchFragment search = SearchFragment.newInstance(this, groups.get(groupPosition), groupPosition, prefs.isM3uPlaylist());
        search.channelListener = new LiveChannelCallback(this);
        search.show(getSupportFragmentManager(), "fragment_search");
    }

    public void reloadGroups() {
        groups = LTVApp.liveCategories;
        // The adapter's list field is replaced and every row is redrawn; groupPosition is left as
        // it is.
        groupAdapter.groups = groups;
        groupAdapter.notifyDataSetChanged();
    }

    public void loadEpg(String streamId) {
        LiveTv.loadEpg(prefs, streamId, this::showEpg);
    }

    public void showEpg(List<CatchUpEpg> epgList) {
        // Slot 0 fills the current-programme line and slot 1 the next one; for M3U playlists the
        // list is null (see playChannel).
        LiveTv.showProgramme(currentProgramView, epgList, 0, wordModel);
        LiveTv.showProgramme(nextProgramView, epgList, 1, wordModel);
    }

    public void updateFavoriteIcon(boolean isFavorite) {
        favoriteIcon.setVisibility(isFavorite ? View.VISIBLE : View.INVISIBLE);
    }

    public void playChannel(int position) {
        // Positions outside the current, possibly filtered, list are ignored without error.
        if (position >= 0 && position < channels.size()) {
            playChannel(channels.get(position));
        }
    }

    /**
     * Plays channel, saving the group and channel positions; channels outside adult categories go
     * on the recent list (LiveActivityResultCallback redraws the resume group).
     */
    public void playChannel(EPGChannel channel) {
        // The stored channel position is the field's current value, so callers must set
        // channelPosition before calling (confirmChannel does this inside its PIN callback).
        prefs.setCategoryPosition(groupPosition);
        prefs.setChannelPosition(channelPosition);
        currentChannel = channel;
        streamId = channel.getStream_id();
        playingStreamId = streamId;
        channelName = channel.getName();
        if (!isAdultCategory(channel.getCategory_id(), channel.getCategory_name())) {
            ChannelRepository.getInstance().setChannelRecent(channel.getName(), true, new LiveActivityResultCallback(this));
        }
        // The current player is passed in and the returned one is kept, so the same field carries
        // the player through every channel change until onDestroy releases it.
        player = LiveTv.play(this, playerView, player, LiveTv.streamUrl(prefs, channel), prefs);
        highlight(channelPosition);
        showChannelInfo(channel);
        // M3U playlists have no stream-id EPG, so the programme lines are cleared with null
        // instead of fetched.
        if (prefs.isM3uPlaylist()) {
            showEpg(null);
        } else {
            loadEpg(streamId);
        }
    }

    /** The channel playing, chosen again: full screen, until back. */
    public void playCurrent() {
        // Nothing is restarted here; the stream already playing keeps running and only the groups
        // and the channel list are hidden.
        setGroupsVisible(false);
        channelsLayout.setVisibility(View.GONE);
        showChannelInfo(currentChannel);
    }

    public void showChannelInfo(EPGChannel channel) {
        // Null before any channel has played, for example when playCurrent runs first.
        if (channel == null) {
            return;
        }
        channelNameView.setText(channel.getNum() + " " + channel.getName());
        updateFavoriteIcon(channel.is_favorite());
        infoBar.setVisibility(View.VISIBLE);
        // Cancelling the earlier hide makes the bar stay the full 5000 ms after the latest show
        // rather than after the first.
        handler.removeCallbacks(hideInfoRunnable);
        scheduleHideInfo();
    }

    public void setGroupsVisible(boolean visible) {
        groupList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public void scheduleHideInfo() {
        handler.postDelayed(hideInfoRunnable, 5000);
    }

    /** Saves where the channel playing stands in the recent list, for the next visit. */
    public void saveResumePosition() {
        // Queries the open group without a filter and matches names ignoring case, so the index
        // stays valid after the search text is cleared; currentChannel must be non-null here.
        RealmResults<EPGChannel> recent = ChannelRepository.getInstance().getChannels(groups.get(groupPosition), "", prefs.isM3uPlaylist(), prefs.getSortType());
        for (int i = 0; i < recent.size(); i++) {
            if (recent.get(i).getName().equalsIgnoreCase(currentChannel.getName())) {
                prefs.setChannelPosition(i);
                return;
            }
        }
        // No match falls back to the first row.
        prefs.setChannelPosition(0);
    }

    /** An adult group or the locked group: opens with the PIN. */
    public void openProtectedGroup(int position) {
        // The group switches only after a correct PIN; the channel filter is reset to empty, no
        // row is marked, and the list returns to the top.
        LiveTv.askPin(this, prefs, wordModel, () -> {
            groupPosition = position;
            groupTitle = (position + 1) + " • Group : " + groups.get(position).getName();
            channels = loadGroup(position, "");
            channelAdapter.setChannels(channels, -1);
            channelList.setSelectedPosition(0);
        });
    }

    /** Whether a channel's category is adult content. */
    public boolean isAdultCategory(String categoryId, String categoryName) {
        return LiveTv.isAdult(prefs, categoryId, categoryName);
    }

    /** Plays a channel behind the PIN once it is entered (action 0: a chosen channel). */
    public void confirmChannel(EPGChannel channel, int position, int action) {
        LiveTv.askPin(this, prefs, wordModel, () -> {
            channelPosition = position;
            playChannel(channel);
        });
    }

    public void setFavorite(EPGChannel channel, int position) {
        // The new value is the opposite of the channel's flag as read now, and the row is redrawn
        // when the repository finishes the change.
        ChannelRepository.getInstance().setChannelFavorite(channel.getName(), !channel.is_favorite(), () -> channelAdapter.notifyItemChanged(position));
    }

    /** Marks the row at position as the one looked at (redrawn after the focus change's layout). */
    public void highlight(int position) {
        int old = channelAdapter.selectedPosition;
        if (old != position) {
            channelAdapter.selectedPosition = position;
            // Posting delays the redraw until after the layout pass of the focus change; an old
            // value of -1 means nothing was marked, so only the new row is redrawn.
            channelList.post(() -> {
                if (old >= 0) channelAdapter.notifyItemChanged(old);
                channelAdapter.notifyItemChanged(position);
            });
        }
    }

    /**
     * Search opens the channel search; right on a group (not the add-group entry) opens it and
     * moves to its channels; back in full screen, or with the groups hidden (a result handed back
     * to LiveActivityResultCallback), brings the lists back.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The search key is consumed on both press and release, but the dialog opens only on
        // release, so one key press opens it once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                showSearch();
            }
            return true;
        }
        // While a group row has focus, right opens that group, except for the add-group entry at
        // focused index 0, and focus then moves to the channel list.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && groupList.getFocusedChild() != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (focusedGroupPosition != 0) {
                    groupList.getFocusedChild().performClick();
                }
                channelList.requestFocus();
            }
            return true;
        }
        // Back is consumed whenever either list is hidden, so super never finishes the activity
        // from full screen; the layout is restored on release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && (channelsLayout.getVisibility() == View.GONE || groupList.getVisibility() == View.GONE)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                isFullScreen = false;
                setGroupsVisible(true);
                channelsLayout.setVisibility(View.VISIBLE);
                channelList.requestFocus();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message, including a scheduled hide of
        // the info bar, before the views go away.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
