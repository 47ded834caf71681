/*
 * Runs a phone live TV screen: a channel list for one category beside an ExoPlayer view, a short
 * EPG list with current and next program, and a full-screen mode with overlay controls for
 * zapping, play/pause, resize, volume and brightness. onCreate restores the saved category and
 * channel positions, builds the list, and either plays the channel or asks for the parental pin
 * first. Each channel change in this class goes through playChannel, which stores the positions,
 * builds the stream URL, marks non-adult channels recent and rebuilds the player. Locked and adult
 * channels are routed through showLockDialog, whose numeric action decides what happens after a
 * correct pin. The player is torn down and rebuilt for each channel, after errors and around the
 * lifecycle, and streamUrl is the shared state that lets it be rebuilt.
 */
package com.milerix.player.activities.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EpgAdapter;
import adapters.LiveChannelAdapter;

import apis.RetrofitClient;

import app.callbacks.LiveMobileChannelSelectCallback;
import app.callbacks.LiveMobileControlsTimer;
import app.callbacks.LiveMobileEpgTimer;
import app.callbacks.LiveMobileFavoriteCallback;
import app.callbacks.LiveMobileLockCallback;
import app.callbacks.LiveMobileResultCallback;
import app.callbacks.LiveMobileSearchWatcher;
import app.dialogs.PinDialogFragment;
import app.dialogs.SearchFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.milerix.player.activities.CatchUpActivity;
import com.milerix.player.activities.SearchActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CatchUpEpg;
import com.milerix.player.models.CatchUpEpgResponse;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.EPGChannel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import config.ApiConstants;

import app.ui.listeners.MultiClickListener;

import app.utils.AppHelper;
import app.utils.SettingsStore;
import helper.ChannelRepository;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.DeviceUtils;
import utils.PlayerUtils;
import utils.Utils;

/**
 * Serves as the click listener for every control wired in onCreate and as the change listener for
 * the volume and brightness seekbars. Each handler dispatches on the view id.
 */
public class LiveChannelMobileActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ConstraintLayout fullContainer;
    public StyledPlayerView playerView;
    public RecyclerView recyclerChannel, recyclerEpg;
    public SettingsStore settings;
    public WordModels wordModels;
    /**
     * Live categories taken from LTVApp.liveCategories and held as raw CategoryModel elements, so
     * each access casts. categoryPosition picks the open category. Its id also switches special
     * behavior: "all_id", "lock_id", "resume_id" and the adult id list.
     */
    public ArrayList categories;
    /**
     * categoryPosition indexes categories and channelPosition indexes channels. playChannel writes
     * both to settings so the next start can restore them.
     */
    public int categoryPosition = 0, channelPosition = 0, previousPosition = 0;
    public LiveChannelAdapter channelAdapter;
    public TextView txtHome, txtLive, txtMovie, txtSeries, txtBack, txtName, txtCurrentProgram, txtNextProgram, txtCurrentTime, txtNextTime, txtGroup, txtChannelName, txtResolution;
    public EditText etSearch;
    public Button btnFav, btnCatchUp, btnSearch;
    public LiveMobileControlsTimer hideControlsRunnable;
    public EpgAdapter epgAdapter;
    /**
     * Counts consecutive playback errors since the player last reached STATE_READY.
     * PlayerErrorListener stops retrying once this exceeds 3.
     */
    public int retryCount = 0;
    /**
     * State of the channel being played. initializePlayer gets streamUrl back from the lifecycle
     * methods and the error listener. streamUrl stays null until the first playChannel, so onStart
     * and onResume build no player before a channel is chosen.
     */
    public String streamId = "", channelName, streamUrl;
    public boolean isFullScreen = false;
    /**
     * Channel last passed to playChannel, null until then. While it is null, the favorite, lock
     * and catch-up buttons do nothing and the navigation handlers skip saveResumePosition.
     */
    public EPGChannel selectedChannel;
    /**
     * Before the EPG or controls timer restarts, the previous runnable is removed from this
     * handler, so no pending post of the old one survives.
     */
    public Handler handler = new Handler();
    public LiveMobileEpgTimer epgRunnable;
    public String groupName = "";
    /**
     * Built once in onCreate, with the text track type disabled when subtitles are off, and
     * applied to every new player.
     */
    public TrackSelectionParameters selectionParameters;
    public ConstraintLayout lyControl;

    public ImageButton btnBack, btnResizeMode, btnFullSearch, btnFullFav, btnFullCatch, btnPlay, btnNext, btnPrevious, btnLock;
    public SeekBar brightSeekbar, volumeSeekbar, progressSeekbar;
    public View viewClick;
    public ImageView channelImage, imageDefault;
    public boolean isPermissionRequested = false;
    public AudioManager audioManager;
    /**
     * currentVolume is the music stream volume read in onCreate. epgUpdateCount is reset to 1 and
     * hideControlsCount to 10 each time the matching timer is started.
     */
    public int currentVolume, epgUpdateCount, hideControlsCount;
    /**
     * Upstream factory built in onCreate from the configured user agent. It must exist before
     * initializePlayer runs, and onCreate assigns it ahead of the first playChannel.
     */
    public DataSource.Factory dataSourceFactory;
    public ExoPlayer player;

    public ConstraintLayout lySurface;
    /**
     * Last non-empty listing fetched by loadEpg. An empty or failed response clears the EPG views
     * but leaves this field unchanged.
     */
    public List<CatchUpEpg> epgList;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. What the search and catch-up screens return goes to
     * LiveMobileResultCallback.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LiveMobileResultCallback(this));

    /**
     * Channels of the current category or custom group, loaded once in onCreate. channelPosition,
     * setChannelInfo, the pin actions and the next/previous buttons all index into it.
     */
    public RealmResults<EPGChannel> channels;

    /**
     * Flips the stored lock flag for the channel, found by name, and leaves the outcome to
     * LiveMobileLockCallback with the list position. Nothing is stored for a null channel or when
     * the open category's id is in the adult id list. Callers update the lock icon themselves.
     */
    public final void toggleLock(EPGChannel channel, int position) {
        if (channel != null && !ApiConstants.adultCategoryIds.contains(((CategoryModel) categories.get(categoryPosition)).getId())) {
            ChannelRepository.getInstance().setChannelLocked(channel.getName(), !channel.is_locked(), new LiveMobileLockCallback(this, position));
        }
    }

    /**
     * Runs the EPG timer at once on the calling thread rather than posting it. Callers remove the
     * previous runnable from handler first.
     */
    public final void startEpgUpdate(String streamId) {
        epgUpdateCount = 1;
        epgRunnable = new LiveMobileEpgTimer(this, streamId);
        epgRunnable.run();
    }

    /**
     * Fetches the short EPG for one stream using the stored server URL and credentials. On
     * Android, Retrofit delivers these callbacks on the main thread, so they update views
     * directly. A response with listings fills the list and caches it in epgList. A null body, a
     * null or empty list, or a network failure clears the EPG views. Exceptions thrown while
     * building the call, such as from an unusable server URL, are caught and clear the views the
     * same way.
     */
    public final void loadEpg(String streamId) {
        try {
            RetrofitClient.getApiService(settings.getServerUrl()).getShortEpg(settings.getUsername(), settings.getPassword(), streamId).enqueue(new Callback<CatchUpEpgResponse>() {
                @Override
                public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
                    if (response.body() != null && response.body().getEpg_listings() != null && response.body().getEpg_listings().size() > 0) {
                        updateEpgList(response.body().getEpg_listings());
                        epgList = response.body().getEpg_listings();
                    } else {
                        updateEpgList(null);
                    }
                }

                @Override
                public final void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
                    updateEpgList(null);
                }
            });
        } catch (Exception e) {
            updateEpgList(null);
        }
    }

    /**
     * For M3U playlists, only the category name is matched, by substring ignoring case: "Adult"
     * or "XXX" match, and a null name throws NullPointerException. Other playlists match
     * the category id against the adult id list loaded in onCreate.
     */
    public final boolean isAdultChannel(String categoryId, String categoryName) {
        // The lowercased name is tested for three substrings, "adult", "xxx" and "porn", so "Adult
        // Movies" or "XXX Live" both count. The category id is ignored in this branch.
        if (settings.isM3uPlaylist()) {
            categoryName = categoryName.toLowerCase();
            return categoryName.contains("adult") || categoryName.contains("xxx") || categoryName.contains("porn");
        } else {
            // Exact id match against ApiConstants.adultCategoryIds, which onCreate fills from
            // settings before any channel is checked. The name is ignored here.
            return ApiConstants.adultCategoryIds.contains(categoryId);
        }
    }

    /**
     * Starts the countdown that hides the full-screen controls and runs the new runnable
     * immediately. Callers remove the old one from handler first. view_click and leaving full
     * screen remove it without a restart.
     */
    public final void startHideControlsTimer() {
        hideControlsCount = 10;
        hideControlsRunnable = new LiveMobileControlsTimer(this);
        hideControlsRunnable.run();
    }

    /**
     * Central play path: records positions, refreshes the favorite and lock controls, builds the
     * URL and restarts the player. It makes no pin check itself; callers decide whether a pin is
     * needed before calling it.
     */
    public final void playChannel(EPGChannel channel) {
        if (channel != null) {
            // Saved before playback so the next start of this screen reopens the same category and
            // channel.
            settings.setCategoryPosition(categoryPosition);
            settings.setChannelPosition(channelPosition);
            selectedChannel = channel;
            streamId = channel.getStream_id();
            channelName = selectedChannel.getName();
            setFavoriteState(selectedChannel.is_favorite());
            setLockState(channel.is_locked());

            // M3U entries carry a full URL. For other playlists the URL is assembled from the
            // server, credentials, stream id and chosen stream format.
            if (settings.isM3uPlaylist()) {
                streamUrl = selectedChannel.getUrl();
            } else {
                streamUrl = AppHelper.getLiveStreamUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), streamId, settings.getStreamFormat());
            }
            // An adult category or adult channel gets the locked icon and is not added to recents.
            // Every other channel is marked recent by name, and LiveMobileChannelSelectCallback
            // handles the result.
            if (ApiConstants.adultCategoryIds.contains(((CategoryModel) categories.get(categoryPosition)).getId()) || isAdultChannel(selectedChannel.getCategory_id(), selectedChannel.getCategory_name())) {
                setLockState(true);
            } else {
                ChannelRepository.getInstance().setChannelRecent(selectedChannel.getName(), true, new LiveMobileChannelSelectCallback(this));
            }
            // The old player is stopped, released and detached from the view before a new one is
            // built for the URL.
            releasePlayer();
            initializePlayer(streamUrl);
        }
    }

    // action tells what to do once the right pin is entered
    public final void showLockDialog(EPGChannel channel, int position, int action) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        androidx.fragment.app.Fragment previous = fragmentManager.findFragmentByTag("fragment_channel_lock");
        // If a dialog under this tag already exists, it is removed and no new dialog
        // is created. Repeated taps therefore never stack two pin dialogs.
        if (previous != null) {
            transaction.remove(previous).commit();
            return;
        }
        // The stored parental pin goes to the dialog, which reports one of three outcomes through
        // listener: confirmed, no pin entered, or wrong pin. The listener is set before show, so
        // it exists by the time the dialog reports.
        PinDialogFragment fragment = PinDialogFragment.newInstance(settings.getParentalPin());
        fragment.listener = new PinDialogFragment.PinListener() {
            @Override
            public final void onPinConfirmed() {
                // Actions are: 0 plays the given channel at the given position and refreshes its
                // info; 1 plays channels at channelPosition, already moved by next/previous, and
                // shows the controls; 2 plays the given channel with one EPG fetch instead of the
                // refresh timer; 3 is the startup path from onCreate; 4 toggles the given
                // channel's lock.
                switch (action) {
                    case 0:
                        // The position is stored before playChannel so the positions it saves to
                        // settings point at this channel.
                        channelPosition = position;
                        playChannel(channel);
                        // Here the EPG refresh starts for non-M3U playlists, and M3U channels get
                        // the empty EPG view.
                        if (!settings.isM3uPlaylist()) {
                            handler.removeCallbacks(epgRunnable);
                            startEpgUpdate(channel.getStream_id());
                        } else {
                            updateEpgList(null);
                        }

                        // playChannel already set channelName. The title text and favorite state
                        // are refreshed from the given channel.
                        channelName = channel.getName();
                        txtName.setText(channelName);
                        setFavoriteState(channel.is_favorite());
                        setChannelInfo(channelPosition);
                        break;
                    case 1:
                        // position is not used here. channelPosition already points at the target
                        // because next/previous moved it before asking for the pin.
                        playChannel(channels.get(channelPosition));
                        if (!settings.isM3uPlaylist()) {
                            handler.removeCallbacks(epgRunnable);
                            startEpgUpdate(streamId);
                        } else {
                            updateEpgList(null);
                        }

                        setChannelInfo(channelPosition);
                        txtName.setText(channelName);
                        // The controls are shown and their hide countdown restarted, as after a
                        // zap that needs no pin.
                        if (lyControl.getVisibility() == View.GONE) {
                            lyControl.setVisibility(View.VISIBLE);
                        }

                        handler.removeCallbacks(hideControlsRunnable);
                        startHideControlsTimer();
                        recyclerChannel.scrollToPosition(channelPosition);
                        break;
                    case 2:
                        playChannel(channel);
                        recyclerChannel.scrollToPosition(channelPosition);
                        handler.removeCallbacks(epgRunnable);
                        // A single EPG request replaces the periodic refresh for this action.
                        loadEpg(streamId);
                        setChannelInfo(channelPosition);
                        // Unlike action 1, the controls reappear only in full screen.
                        if (lyControl.getVisibility() == View.GONE && isFullScreen) {
                            lyControl.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(hideControlsRunnable);
                        startHideControlsTimer();
                        break;
                    case 3:
                        playChannel(channels.get(channelPosition));
                        // streamId is reassigned from the same channel playChannel just used, so
                        // its value stays the same.
                        streamId = channels.get(channelPosition).getStream_id();
                        if (!settings.isM3uPlaylist()) {
                            handler.removeCallbacks(epgRunnable);
                            startEpgUpdate(streamId);
                        } else {
                            updateEpgList(null);
                        }

                        txtName.setText(channelName);
                        setChannelInfo(channelPosition);
                        // Focus and scrolling bring the restored channel into view in the list.
                        recyclerChannel.requestFocus();
                        recyclerChannel.scrollToPosition(channelPosition);
                        break;
                    case 4:
                        toggleLock(channel, position);
                        // The icon and toast take the opposite of is_locked() as it reads right
                        // after the request. A channel read as locked gets the open icon and the
                        // unlocked message.
                        setLockState(!channel.is_locked());
                        Toast.makeText(LiveChannelMobileActivity.this, channel.is_locked() ? wordModels.getChannel_unlocked() : wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public final void onPutPinCode() {
                Toast.makeText(LiveChannelMobileActivity.this, wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onPinIncorrect() {
                Toast.makeText(LiveChannelMobileActivity.this, wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            }
        };
        // This tag matches the lookup above, which is how a second tap finds and removes the
        // dialog.
        fragment.show(fragmentManager, "fragment_channel_lock");
    }

    /**
     * Builds and starts a fresh ExoPlayer for url. Any existing player is released first, without
     * stop or detaching the view, because setPlayer below replaces it.
     */
    public final void initializePlayer(String url) {
        if (player != null) {
            player.release();
        }
        // Hides the fallback image the error listener shows after its last retry, so each new
        // attempt starts with the video area visible.
        if (imageDefault.getVisibility() == View.VISIBLE)
            imageDefault.setVisibility(View.GONE);

        // The MIME type comes from the URL. A path ending in .m3u8 gives the HLS type and .mpd the
        // DASH type. An unrecognised ending such as .ts gives null, which leaves format detection
        // to the media source.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(url));
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        // The metadata carries the constant title "title", not the channel name.
        metadataBuilder.setTitle("title");
        mediaItemBuilder.setMediaMetadata(metadataBuilder.build());
        mediaItemBuilder.setMimeType(mimeType);
        MediaItem mediaItem = mediaItemBuilder.build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        // DRM license requests use an HTTP source with the configured user agent. Media requests
        // use dataSourceFactory from onCreate.
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerUtils.getHttpDataSourceFactory(this, settings.getUserAgent()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        playerBuilder.setRenderersFactory(PlayerUtils.buildRenderersFactory(this, true));

        player = playerBuilder.build();
        // Applies the subtitle choice made in onCreate to each new player.
        player.setTrackSelectionParameters(selectionParameters);

        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
                // Shows the decoded size: width 1920 and height 1080 become "1920x1080".
                txtResolution.setText(videoSize.width + "x" + videoSize.height);
            }
        });
        // Each player gets its own PlayerErrorListener and EventLogger. The player is rebuilt
        // rather than reused, so listeners do not pile up on one instance.
        player.addListener(new PlayerErrorListener());
        EventLogger eventLogger = new EventLogger();
        player.addAnalyticsListener(eventLogger);

        AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
        // true lets the player handle audio focus, so it pauses when another app takes focus.
        player.setAudioAttributes(audioAttributes, true);
        // playWhenReady is set before prepare, so playback begins once enough is buffered. play()
        // afterwards sets the same flag.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);

        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }

    /**
     * Nulling player is the signal onStart and onResume check before rebuilding. setPlayer(null)
     * detaches the released instance from the view. A second call returns at once.
     */
    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Recomputes the selected channel's index in the open category's list, fetched again with no
     * search text and the current sort, by matching names ignoring case. It is called only when
     * the category id is "resume_id", so the list is reread instead of trusting channelPosition.
     * If no name matches, 0 is saved.
     */
    public final void saveResumePosition() {
        io.realm.RealmResults<EPGChannel> categoryChannels = ChannelRepository.getInstance().getChannels((CategoryModel) categories.get(categoryPosition), "", settings.isM3uPlaylist(), settings.getSortType());
        int position = 0;
        for (int i = 0; i < categoryChannels.size(); i++) {
            if (selectedChannel.getName().equalsIgnoreCase(categoryChannels.get(i).getName())) {
                position = i;
                break;
            }
        }
        settings.setChannelPosition(position);
    }

    /**
     * Entry 0 is shown as the current program and entry 1 as the next. Start times are parsed,
     * shifted by LTVApp.timeOffset milliseconds and formatted with the app's time format. Progress
     * goes on the 0 to 100 seekbar. With one entry, the next row reads no information. With none,
     * both rows do and progress is 0.
     */
    public final void setEpgInfo(List<CatchUpEpg> catchUpEpgList) {
        if (catchUpEpgList != null && catchUpEpgList.size() > 0) {
            txtCurrentProgram.setText(Utils.formatText(catchUpEpgList.get(0).getTitle()));
            txtCurrentTime.setText(Utils.formatDate(AppHelper.getTimeFormat(this), Utils.parseDate(catchUpEpgList.get(0).getStart()).getTime() + LTVApp.timeOffset));
            progressSeekbar.setProgress(catchUpEpgList.get(0).getProgress());
            if (catchUpEpgList.size() > 1) {
                txtNextProgram.setText(Utils.formatText(catchUpEpgList.get(1).getTitle()));
                txtNextTime.setText(Utils.formatDate(AppHelper.getTimeFormat(this), Utils.parseDate(catchUpEpgList.get(1).getStart()).getTime() + LTVApp.timeOffset));
            } else {
                txtNextTime.setText("");
                txtNextProgram.setText(wordModels.getNo_information());
            }
        } else {
            txtCurrentTime.setText("");

            txtCurrentProgram.setText(wordModels.getNo_information());
            progressSeekbar.setProgress(0);
            txtNextTime.setText("");
            txtNextProgram.setText(wordModels.getNo_information());
        }
    }

    /**
     * Switches between the split layout and full screen by hiding or showing the side buttons and
     * channel list and moving three guidelines.
     */
    public final void updateFullScreenLayout() {

        if (isFullScreen) {
            btnCatchUp.setVisibility(View.GONE);
            btnFav.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            recyclerChannel.setVisibility(View.GONE);
            // Entering full screen shows the overlay controls and restarts their hide countdown.
            if (lyControl.getVisibility() == View.GONE) {
                lyControl.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideControlsRunnable);
            startHideControlsTimer();
        } else {
            btnCatchUp.setVisibility(View.VISIBLE);
            btnFav.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            // Leaving full screen cancels the countdown, hides the controls and re-highlights the
            // playing channel in the list.
            handler.removeCallbacks(hideControlsRunnable);
            lyControl.setVisibility(View.GONE);
            recyclerChannel.setVisibility(View.VISIBLE);
            channelAdapter.setSelectedPosition(channelPosition);
            recyclerChannel.requestFocus();
        }

        // In full screen vertical_line2 goes to 0 and the horizontal lines to 0 and 1. The split
        // layout puts them at half the width and at 10% and 60% of the height.
        androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
        constraints.clone(fullContainer);
        constraints.setGuidelinePercent(R.id.vertical_line2, isFullScreen ? 0f : .5f);
        constraints.setGuidelinePercent(R.id.horizontal_line1, isFullScreen ? 0f : .1f);
        constraints.setGuidelinePercent(R.id.horizontal_line2, isFullScreen ? 1f : .6f);
        constraints.applyTo(fullContainer);

    }

    /**
     * Null and empty lists both become an empty list. The adapter and setEpgInfo therefore always
     * get a non-null list, and the info rows fall back to no information.
     */
    public final void updateEpgList(List<CatchUpEpg> catchUpEpgList) {
        if (catchUpEpgList == null || catchUpEpgList.size() == 0) {
            epgAdapter.setEpgList(new ArrayList<>());
            catchUpEpgList = new ArrayList<>();
        } else {
            epgAdapter.setEpgList(catchUpEpgList);
        }
        setEpgInfo(catchUpEpgList);
    }

    /**
     * Updates both favorite controls: the text of the split-layout button and the yellow or white
     * tint of the full-screen icon.
     */
    public final void setFavoriteState(boolean favorite) {
        if (favorite) {
            btnFav.setText(wordModels.getRemove_favorites());
            btnFullFav.setColorFilter(getResources().getColor(R.color.yellow));
        } else {
            btnFav.setText(wordModels.getAdd_to_favorite());
            btnFullFav.setColorFilter(getResources().getColor(R.color.white));
        }
    }

    public final void setLockState(boolean locked) {
        if (locked) {
            btnLock.setImageResource(R.drawable.ic_locked);
        } else {
            btnLock.setImageResource(R.drawable.ic_lock);
        }
    }

    /**
     * Fills the overlay header for the channel at position: group name, number and name joined by
     * a space (e.g. "12 News"), and the logo. position must be a valid index into channels.
     */
    public final void setChannelInfo(int position) {

        txtGroup.setText(groupName);
        txtChannelName.setText(channels.get(position).getNum() + " " + channels.get(position).getName());

        String logo = channels.get(position).getStream_icon();
        // A null or empty logo URL loads the home logo directly, and a logo that fails to load
        // falls back to the same image.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> builder = logo != null && !logo.isEmpty() ? com.bumptech.glide.Glide.with(this).load(logo) : com.bumptech.glide.Glide.with(this).load(R.drawable.home_logo);
        ((com.bumptech.glide.RequestBuilder) builder.error(R.drawable.home_logo)).into(channelImage);
    }

    /**
     * Same guards as toggleLock: nothing is stored for a null channel or when the open category's
     * id is in the adult id list. LiveMobileFavoriteCallback gets the result with the position.
     */
    public final void toggleFavorite(EPGChannel channel, int position) {
        if (channel != null && !ApiConstants.adultCategoryIds.contains(((CategoryModel) categories.get(categoryPosition)).getId())) {
            ChannelRepository.getInstance().setChannelFavorite(channel.getName(), !channel.is_favorite(), new LiveMobileFavoriteCallback(this, position));
        }
    }

    @Override
    public void onClick(View view) {
        // Navigation entries close the screen; the other ids act on the player, the channel list
        // or the current channel.
        switch (view.getId()) {
            case R.id.txt_home:

                // Home releases the player first, saves the resume position if the recent category
                // is open, and returns "home" in is_changed to the caller.
                releasePlayer();
                if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("resume_id") && selectedChannel != null) {
                    saveResumePosition();
                }

                Intent intentHome = new Intent();
                intentHome.putExtra("is_changed", "home");
                setResult(RESULT_OK, intentHome);
                finish();
                break;
            case R.id.txt_live:
            // Live and back close the screen without setting a result, and the player is released
            // by the normal onPause or onStop.
            case R.id.txt_back:

                if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("resume_id") && selectedChannel != null) {
                    saveResumePosition();
                }
                finish();
                break;
            // Movies and series work like home but return "movie" and "series". Here the resume
            // position is saved before the player is released.
            case R.id.txt_movie:

                if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("resume_id") && selectedChannel != null) {
                    saveResumePosition();
                }

                releasePlayer();

                Intent intent = new Intent();
                intent.putExtra("is_changed", "movie");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.txt_series:

                if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("resume_id") && selectedChannel != null) {
                    saveResumePosition();
                }

                releasePlayer();

                intent = new Intent();
                intent.putExtra("is_changed", "series");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ly_surface:
                // Uses the same listener class and argument 6 as the video surface listener set in
                // onCreate.
                new MultiClickListener(this, 6).onClick(view);
                break;
            case R.id.view_click:
                // Tapping the overlay hides the controls and cancels their countdown.
                if (lyControl.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(hideControlsRunnable);
                    lyControl.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_fav:
            case R.id.btn_full_fav:
                if (selectedChannel != null) {
                    // toggleFavorite stores nothing in an adult category: say so instead of
                    // reporting a change.
                    if (ApiConstants.adultCategoryIds.contains(((CategoryModel) categories.get(categoryPosition)).getId())) {
                        Toast.makeText(this, wordModels.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The icon and toast read is_favorite() right after the request and show the
                    // opposite. A channel read as not favorite gets the added message.
                    toggleFavorite(selectedChannel, channelPosition);
                    setFavoriteState(!selectedChannel.is_favorite());
                    Toast.makeText(this, selectedChannel.is_favorite() ? wordModels.getChannel_removed_from_fav() : wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    return;
                }
            case R.id.btn_lock:

                if (selectedChannel != null) {
                    // Adult channels count as locked by default, and this button can't change
                    // their lock.
                    if (isAdultChannel(selectedChannel.getCategory_id(), selectedChannel.getCategory_name())) {
                        Toast.makeText(this, wordModels.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Unlocking a locked channel needs the pin (action 4). Locking an open channel
                    // happens at once.
                    if (selectedChannel.is_locked()) {
                        showLockDialog(selectedChannel, channelPosition, 4);
                    } else {
                        toggleLock(selectedChannel, channelPosition);
                        setLockState(!selectedChannel.is_locked());
                        Toast.makeText(this, selectedChannel.is_locked() ? wordModels.getChannel_unlocked() : wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                } else {
                    return;
                }

            case R.id.btn_full_search:
                // Controls are hidden before the search dialog opens. An already-open search
                // dialog is removed and no second one is shown.
                lyControl.setVisibility(View.GONE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                androidx.fragment.app.Fragment previous = fragmentManager.findFragmentByTag("fragment_search");
                if (previous != null) {
                    transaction.remove(previous).commit();
                    return;
                }
                // The search dialog covers the open category, and a chosen channel goes to
                // LiveMobileChannelSelectCallback.
                SearchFragment searchFragment = SearchFragment.newInstance(this, (CategoryModel) categories.get(categoryPosition), categoryPosition, settings.isM3uPlaylist());
                searchFragment.channelListener = new LiveMobileChannelSelectCallback(this);
                searchFragment.show(fragmentManager, "fragment_search");

                break;
            case R.id.btn_search:
                // The player is released before SearchActivity opens, and the launcher's callback
                // handles what it returns.
                releasePlayer();
                Intent screenIntent = new Intent(LiveChannelMobileActivity.this, SearchActivity.class);
                screenIntent.putExtra("is_live", true);
                activityResultLauncher.launch(screenIntent);
                break;
            case R.id.btn_catch_up:
            case R.id.btn_full_catch:

                // For M3U playlists catch-up shows only the no-EPG message.
                if (settings.isM3uPlaylist()) {
                    Toast.makeText(this, wordModels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (selectedChannel != null) {
                    releasePlayer();
                    // The channel name reaches CatchUpActivity through the static
                    // LTVApp.currentChannelName; the intent has no extras.
                    LTVApp.currentChannelName = selectedChannel.getName();

                    screenIntent = new Intent(LiveChannelMobileActivity.this, CatchUpActivity.class);
                    activityResultLauncher.launch(screenIntent);
                }
                break;
            case R.id.btn_resolution:
                // Toggles between resize modes 3 and 0 only while player.isPlaying(), the same check
                // btn_play uses to choose pausing.
                if (player != null) {
                    if (player.isPlaying()) {
                        if (playerView.getResizeMode() == 3) {
                            playerView.setResizeMode(0);
                        } else {
                            playerView.setResizeMode(3);
                        }
                    }
                }
                break;
            case R.id.btn_play:
                if (player != null) {
                    // Pausing uses setPlayWhenReady(false), so the same player resumes on the next
                    // tap. The icon shows the action the next tap will take.
                    if (player.isPlaying()) {
                        player.setPlayWhenReady(false);
                        btnPlay.setImageResource(R.drawable.ic_play);
                    } else {
                        player.setPlayWhenReady(true);
                        btnPlay.setImageResource(R.drawable.ic_pause);

                    }
                }
                break;
            case R.id.btn_next:

                // Wraps around: with 5 channels, position 4 goes to 0. With an empty list, size
                // minus 1 is -1, so the position becomes 0 and the size check below skips
                // everything.
                if (channelPosition < (channels.size() - 1)) {
                    channelPosition++;
                } else {
                    channelPosition = 0;
                }

                if (channels.size() > 0) {
                    if (channelPosition < channels.size()) {
                        // Pin rules: in the "all_id" category an adult channel needs the pin.
                        // Elsewhere a locked non-adult channel needs it unless the "lock_id"
                        // category is open. channelPosition has already moved, and action 1 relies
                        // on that.
                        if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("all_id") && isAdultChannel(channels.get(channelPosition).getCategory_id(), channels.get(channelPosition).getCategory_name())) {
                            showLockDialog(channels.get(channelPosition), channelPosition, 1);
                            return;
                        } else if (!isAdultChannel(channels.get(channelPosition).getCategory_id(), channels.get(channelPosition).getCategory_name()) && !((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("lock_id") && channels.get(channelPosition).is_locked()) {
                            showLockDialog(channels.get(channelPosition), channelPosition, 1);
                            return;
                        }

                        // A channel that needs no pin plays directly, with the same follow-up as
                        // action 1.
                        playChannel(channels.get(channelPosition));
                        if (!settings.isM3uPlaylist()) {
                            handler.removeCallbacks(epgRunnable);
                            startEpgUpdate(streamId);
                        } else {
                            updateEpgList(null);
                        }

                        setChannelInfo(channelPosition);
                        if (lyControl.getVisibility() == View.GONE) {
                            lyControl.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(hideControlsRunnable);
                        startHideControlsTimer();

                        txtName.setText(channelName);
                        recyclerChannel.scrollToPosition(channelPosition);
                    }
                }

                break;
            case R.id.btn_previous:

                // Wraps the other way: with 5 channels, position 0 goes to 4. With none it becomes
                // -1, and the size check skips the rest.
                channelPosition = channelPosition > 0 ? (channelPosition - 1) : (channels.size() - 1);
                if (channels.size() > 0) {
                    if (channelPosition < channels.size()) {
                        if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("all_id") && isAdultChannel(channels.get(channelPosition).getCategory_id(), channels.get(channelPosition).getCategory_name())) {
                            showLockDialog(channels.get(channelPosition), channelPosition, 1);
                            return;
                        } else if (!isAdultChannel(channels.get(channelPosition).getCategory_id(), channels.get(channelPosition).getCategory_name()) && !((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("lock_id") && channels.get(channelPosition).is_locked()) {
                            showLockDialog(channels.get(channelPosition), channelPosition, 1);
                            return;
                        }

                        playChannel(channels.get(channelPosition));
                        if (!settings.isM3uPlaylist()) {
                            handler.removeCallbacks(epgRunnable);
                            startEpgUpdate(streamId);
                        } else {
                            updateEpgList(null);
                        }

                        setChannelInfo(channelPosition);
                        txtName.setText(channelName);
                        if (lyControl.getVisibility() == View.GONE) {
                            lyControl.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(hideControlsRunnable);
                        startHideControlsTimer();
                        recyclerChannel.scrollToPosition(channelPosition);
                    }
                }

                break;
            case R.id.btn_back:
                // Returns to the split layout.
                isFullScreen = false;
                updateFullScreenLayout();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setContentView comes first because every findViewById below needs the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_channel_mobile);
        DeviceUtils.applyWindowSettings(this);
        settings = new SettingsStore(this);
        wordModels = AppHelper.getWordModels(this);

        fullContainer = findViewById(R.id.fullContainer);
        playerView = findViewById(R.id.player_view);
        // Resize mode 3 is the player view's fill mode. btn_resolution switches between it and 0,
        // the fit mode.
        playerView.setResizeMode(3);
        // Embedded subtitle styles are ignored, so the colors and size from settings apply.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);

        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so the
        // stored subtitle colors must be in a form it accepts. The zero arguments give a
        // transparent window, no edge style and no edge color.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.parseColor(settings.getSubtitleTextColor()),
                Color.parseColor(settings.getSubtitleBackgroundColor()), 0, 0,
                0, null);
        // The subtitle size is a fixed size in points, read from settings.
        playerView.getSubtitleView().setFixedTextSize(android.util.TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        playerView.getSubtitleView().setStyle(captionStyle);
        txtHome = findViewById(R.id.txt_home);
        txtLive = findViewById(R.id.txt_live);
        txtMovie = findViewById(R.id.txt_movie);
        txtSeries = findViewById(R.id.txt_series);
        txtBack = findViewById(R.id.txt_back);
        txtName = findViewById(R.id.txt_name);
        etSearch = findViewById(R.id.et_search);
        recyclerChannel = findViewById(R.id.recycler_channel);
        lySurface = findViewById(R.id.ly_surface);
        recyclerEpg = findViewById(R.id.recycler_epg);
        btnFav = findViewById(R.id.btn_fav);
        btnCatchUp = findViewById(R.id.btn_catch_up);

        btnSearch = findViewById(R.id.btn_search);
        txtHome.setText(wordModels.getHome());
        txtLive.setText(wordModels.getLive_tv());
        txtMovie.setText(wordModels.getMovies());
        txtSeries.setText(wordModels.getSeries());
        txtBack.setText(wordModels.getBack());

        btnCatchUp.setText(wordModels.getCatch_up());
        btnSearch.setText(wordModels.getSearch());
        btnFav.setText(wordModels.getAdd_to_favorite());

        lyControl = findViewById(R.id.ly_control);
        progressSeekbar = findViewById(R.id.seekBar);
        // EPG progress is expressed on a 0 to 100 scale.
        progressSeekbar.setMax(100);
        txtCurrentTime = findViewById(R.id.txt_current_time);
        txtCurrentProgram = findViewById(R.id.txt_current_program);
        txtNextTime = findViewById(R.id.txt_next_time);
        txtNextProgram = findViewById(R.id.txt_next_program);
        txtGroup = findViewById(R.id.txt_group);
        txtChannelName = findViewById(R.id.txt_channel_name);
        channelImage = findViewById(R.id.channel_image);
        imageDefault = findViewById(R.id.image_def);
        btnFullCatch = findViewById(R.id.btn_full_catch);
        btnBack = findViewById(R.id.btn_back);
        btnFullFav = findViewById(R.id.btn_full_fav);
        btnFullSearch = findViewById(R.id.btn_full_search);
        btnLock = findViewById(R.id.btn_lock);
        btnResizeMode = findViewById(R.id.btn_resolution);
        txtResolution = findViewById(R.id.txt_resolution);
        ConstraintLayout ly_resolution = findViewById(R.id.ly_resolution);
        viewClick = findViewById(R.id.view_click);
        btnNext = findViewById(R.id.btn_next);
        btnPlay = findViewById(R.id.btn_play);
        btnPrevious = findViewById(R.id.btn_previous);
        volumeSeekbar = findViewById(R.id.volume_seekbar);
        brightSeekbar = findViewById(R.id.bright_seekbar);

        volumeSeekbar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        volumeSeekbar.setMax(100);
        // Maps the music stream volume to 0 to 100: current 7 of max 15 gives (int)(7 / 15 × 100)
        // = 46.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int progress = (int) ((float) currentVolume / max * 100);
        volumeSeekbar.setProgress(progress);

        brightSeekbar.setOnSeekBarChangeListener(this);
        // Brightness uses the system 0 to 255 scale directly, and a missing setting reads as 0.
        brightSeekbar.setMax(255);
        int brightness = Settings.System.getInt(
                getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
        brightSeekbar.setProgress(brightness);
        lySurface.setOnClickListener(this);
        txtLive.setOnClickListener(this);
        txtHome.setOnClickListener(this);
        txtSeries.setOnClickListener(this);
        txtMovie.setOnClickListener(this);
        btnFav.setOnClickListener(this);
        btnCatchUp.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnFullCatch.setOnClickListener(this);
        btnFullSearch.setOnClickListener(this);
        btnFullFav.setOnClickListener(this);
        btnResizeMode.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        viewClick.setOnClickListener(this);
        etSearch.addTextChangedListener(new LiveMobileSearchWatcher(this));
        // Taps on the video surface go to MultiClickListener with argument 6.
        playerView.getVideoSurfaceView().setOnClickListener(new MultiClickListener(this, 6));

        // Must run before the first playChannel below, because initializePlayer hands this factory
        // to the media source.
        dataSourceFactory = PlayerUtils.getDataSourceFactory(this, settings.getUserAgent());
        TrackSelectionParameters.Builder trackSelectionParameters = new TrackSelectionParameters.Builder(this);
        trackSelectionParameters.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !settings.isSubtitleEnabled());
        selectionParameters = trackSelectionParameters.build();
        // Whether to open in full screen comes from the "is_full" extra, default false.
        isFullScreen = getIntent().getBooleanExtra("is_full", false);
        // Loads the adult category ids from settings. Every adult check below and in the click
        // handlers depends on them.
        ApiConstants.init(settings.getAdultCategories(), this);
        categories = LTVApp.liveCategories;

        categoryPosition = settings.getCategoryPosition();
        // A saved position past the end falls back to 1: with 3 categories, a saved 7 becomes 1.
        if (categoryPosition > categories.size() - 1) {
            categoryPosition = 1;
        }

        // Positions from 5 up to 4 plus the number of custom groups are custom groups, loaded by
        // channel name; other positions load a category. With 2 custom groups, positions 5 and 6
        // map to groups 0 and 1. The inner size check always passes when reached. Its local
        // groupName is separate from the field, which takes the category entry's name below.
        if (!(categoryPosition > 4 && categoryPosition < settings.getCustomGroups().size() + 5)) {
            CategoryModel categoryModel = (CategoryModel) categories.get(categoryPosition);
            channels = ChannelRepository.getInstance().getChannels(categoryModel, "", settings.isM3uPlaylist(), settings.getSortType());
        } else {
            if (settings.getCustomGroups().size() > 0) {
                String groupName = settings.getCustomGroups().get(categoryPosition - 5);
                List<String> channelNames = settings.getGroupChannelNames(groupName);
                channels = ChannelRepository.getInstance().getChannelsByNames(channelNames, "");
            }
        }

        // Startup begins at the channel position saved in preferences (by this screen, the
        // category and search screens) when the category holds it, else at the first channel.
        channelPosition = 0;
        if (channels != null && settings.getChannelPosition() < channels.size()) channelPosition = settings.getChannelPosition();
        groupName = ((CategoryModel) categories.get(categoryPosition)).getName();
        // The adapter's selection is set before it is attached, so the first draw highlights the
        // restored channel.
        channelAdapter = new LiveChannelAdapter(this, channels, 0, new LiveMobileResultCallback(this));
        recyclerChannel.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter.selectedPosition = channelPosition;
        recyclerChannel.setAdapter(channelAdapter);
        recyclerChannel.requestFocus();
        recyclerChannel.scrollToPosition(channelPosition);
        epgAdapter = new EpgAdapter(this, new ArrayList<>());
        recyclerEpg.setLayoutManager(new LinearLayoutManager(this));
        recyclerEpg.setAdapter(epgAdapter);
        recyclerEpg.setFocusable(false);
        // Startup playback and the layout update happen only for a non-empty list.
        if (channels.size() > 0) {
            updateFullScreenLayout();
            // A restored adult channel is not played on start. The position falls back to 0, and
            // that channel is checked only for its lock flag.
            if (isAdultChannel(channels.get(channelPosition).getCategory_id(), channels.get(channelPosition).getCategory_name())) {
                channelPosition = 0;
            }

            // In the "lock_id" category, or for an unlocked channel, playback starts at once.
            // Otherwise the pin dialog with action 3 plays it after the right pin.
            if (((CategoryModel) categories.get(categoryPosition)).getId().equalsIgnoreCase("lock_id") || !channels.get(channelPosition).is_locked()) {
                playChannel(channels.get(channelPosition));
                streamId = channels.get(channelPosition).getStream_id();
                if (!settings.isM3uPlaylist()) {
                    handler.removeCallbacks(epgRunnable);
                    startEpgUpdate(streamId);
                } else {
                    updateEpgList(null);
                }

                channelName = channels.get(channelPosition).getName();
                txtName.setText(channelName);

                setFavoriteState(channels.get(channelPosition).is_favorite());
                setChannelInfo(channelPosition);
            } else {
                showLockDialog(channels.get(channelPosition), channelPosition, 3);
            }


        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act. The setProgress calls in onCreate report fromUser false and change
        // nothing.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.bright_seekbar:
                    // Below API 23 no brightness change is made, because the whole branch sits
                    // inside this version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (!Settings.System.canWrite(this)) {

                            // The write-settings screen opens once per activity instance. The flag
                            // is not reset, so later drags without the permission do nothing.
                            if (!isPermissionRequested) {
                                isPermissionRequested = true;
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }

                        } else {

                            // Manual mode is set first so automatic brightness does not override
                            // the new value. The window brightness is set too, so this screen
                            // changes at once: progress 128 gives 128 / 255 ≈ 0.50.
                            Settings.System.putInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            Settings.System.putInt(getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, progress);
                            Window window = getWindow();
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.screenBrightness = (float) progress / 255;
                            window.setAttributes(layoutParams);
                        }
                    }
                    break;
                case R.id.volume_seekbar:
                    // Scales 0 to 100 back to the stream range with integer math: max 15 at
                    // progress 50 gives 750 / 100 = 7. Flag 0 shows no system volume UI.
                    int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress / 100;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Up to API 23 the player is released here and rebuilt in onResume. Later versions wait
        // for onStop, so playback continues while the activity is visible but paused, as in
        // multi-window.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();

        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rebuilds what onStop released (a return from Home, the settings screen or the screens
        // opened for a result), playing the channel that was playing.
        if (Util.SDK_INT > Build.VERSION_CODES.M && player == null && streamUrl != null) initializePlayer(streamUrl);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Mirror of onStart for the SDK levels that release in onPause.
        if (Util.SDK_INT <= Build.VERSION_CODES.M && player == null && streamUrl != null) initializePlayer(streamUrl);
    }

    @Override
    public final void onDestroy() {
        // The EPG refresh and the controls countdown repost themselves: both end with the screen.
        handler.removeCallbacks(epgRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Above API 23 the release happens here, paired with the rebuild in onStart.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    /**
     * Inner class so it can call the activity's releasePlayer and initializePlayer and read
     * streamUrl and retryCount. Each rebuild therefore acts on the current player field.
     */
    public final class PlayerErrorListener implements Player.Listener {

        /**
         * An ended stream restarts from the same URL. Reaching READY resets retryCount, so later
         * errors get the full set of retries.
         */
        @Override
        public final void onPlaybackStateChanged(int playbackState) {
            // 4: playback ended, 3: ready
            if (playbackState == Player.STATE_ENDED) {
                releasePlayer();
                initializePlayer(streamUrl);
            } else if (playbackState == Player.STATE_READY) {
                retryCount = 0;
            }
        }

        @Override
        public final void onPlayerError(PlaybackException error) {
            // 1002: behind the live window
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                releasePlayer();
            } else {
                // The check runs before the count goes up. Errors one to four raise retryCount to
                // 4 and each rebuild the player. The fifth sees 4 > 3, releases the player and
                // shows the fallback image without rebuilding.
                if (retryCount > 3) {
                    releasePlayer();
                    imageDefault.setVisibility(View.VISIBLE);
                    return;
                }
                retryCount++;
                releasePlayer();
            }
            // Both paths above end with a rebuild from streamUrl; the give-up path returned before
            // this line.
            initializePlayer(streamUrl);
        }

        /**
         * The remaining callbacks are empty; only playback state and errors are acted on.
         */
        @Override
        public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        @Override
        public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

        @Override
        public final void onAvailableCommandsChanged(Player.Commands commands) {}

        @Override
        public final void onEvents(Player player, Player.Events events) {}

        @Override
        public final void onMediaItemTransition(MediaItem mediaItem, int reason) {}

        @Override
        public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

        @Override
        public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

        @Override
        public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        @Override
        public final void onMediaMetadataChanged(MediaMetadata metadata) {}

        @Override
        public final void onPlayerErrorChanged(PlaybackException error) {}

        @Override
        public final void onCues(CueGroup cues) {}

        @Override
        public final void onTracksChanged(Tracks tracks) {}

        @Override
        public final void onSurfaceSizeChanged(int width, int height) {}

        @Override
        public final void onVideoSizeChanged(VideoSize videoSize) {}

        @Override
        public final void onPlaybackParametersChanged(PlaybackParameters parameters) {}

        @Override
        public final void onCues(List cues) {}

        @Override
        public final void onAudioAttributesChanged(AudioAttributes attributes) {}

        @Override
        public final void onDeviceVolumeChanged(int volume, boolean muted) {}

        @Override
        public final void onMetadata(Metadata metadata) {}
    }
}
