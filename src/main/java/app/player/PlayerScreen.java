package app.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.ResolutionFragment;
import app.dialogs.SubtitleTrackFragment;
import app.listeners.ActionDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.milerix.player.models.SubtitleModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import network.JsonRequestTask;
import network.SubtitleRequestTask;
import utils.DeviceUtils;
import utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * What the movie, series and catch-up players share: the screen (activity_player, or a layout that
 * includes it), the ExoPlayer built from the settings and given one stream as a MediaItem, the
 * controls with their auto-hide, the resolution and subtitle dialogs, and the subtitle service's
 * replies (search, download link). Each player opens its stream in open() and says what ends it.
 */
public abstract class PlayerScreen extends BaseActivity implements JsonRequestTask.Callback, View.OnClickListener {
    public SettingsStore prefs;
    public SettingsStore settings;
    public WordModels wordModel;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public AspectRatioFrameLayout aspectRatioFrame;
    public View controlsLayout;
    public TextView resolutionText;
    public TextView nameText;
    public Button playButton;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideControlsRunnable;
    public Runnable overlayTask;
    public int overlaySeconds;
    public int resolutionIndex;
    public int subtitleIndex;
    public String name;
    public String url;
    public String subtitleUrl;
    public List<String> subtitleOptions = new ArrayList<>();
    public List<SubtitleModel.DataModel> subtitleItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        settings = prefs = new SettingsStore(this);
        wordModel = AppHelper.getWordModels(this);
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(false);
        PlayerUtils.applySubtitleStyle(playerView, settings);
        aspectRatioFrame = findViewById(R.id.aspect_frame);
        resolutionText = findViewById(R.id.txt_resolution);
        nameText = findViewById(R.id.txt_name);
        controlsLayout = findViewById(R.id.ly_control);
        playButton = findViewById(R.id.btn_play);
        ((Button) findViewById(R.id.btn_resolution)).setText(DeviceUtils.getResolutionNames().get(resolutionIndex));
        ((Button) findViewById(R.id.btn_subtitle)).setText(wordModel.getSubtitle());
        ((Button) findViewById(R.id.btn_fav)).setText(wordModel.getFavorite());
        for (int id : new int[] {R.id.btn_play, R.id.btn_previous, R.id.btn_next, R.id.btn_resolution, R.id.btn_subtitle, R.id.btn_fav}) {
            findViewById(id).setOnClickListener(this);
        }
        open();
    }

    public int layout() {
        return R.layout.activity_player;
    }

    /** Reads the extras and starts the stream. */
    public abstract void open();

    /** Back: the exit dialog of the player. */
    public abstract void showExitDialog();

    /** The stream played to its end. */
    public abstract void onEnded();

    /** The resolution dialog's callback: ActionDispatcher 10 for a movie player, another type for the series players. */
    public abstract ActionDispatcher resolutionCallback();

    /** The subtitle dialog's listener for the service's subtitles. */
    public abstract SubtitleTrackFragment.TrackSelectionListener subtitleListener();

    /** The previous / next button; the players without a list hide them. */
    public void step(int direction) {
    }

    /** The favourite button; the players that have none hide it. */
    public void toggleFavorite() {
    }

    /** Plays url from positionMs (with the chosen external subtitle file, if any), replacing any earlier player. */
    public void startPlayback(String url, long positionMs) {
        releasePlayer();
        this.url = url;
        player = PlayerUtils.buildPlayer(this, settings);
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                playButton.setText(isPlaying ? "||" : ">");
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    onEnded();
                }
            }

            @Override
            public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
                Toast.makeText(PlayerScreen.this, error.getErrorCodeName(), Toast.LENGTH_LONG).show();
            }
        });
        playerView.setPlayer(player);
        player.setMediaItem(PlayerUtils.mediaItem(url, name, subtitleUrl), positionMs);
        player.setPlayWhenReady(true);
        player.prepare();
        nameText.setText(name);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /** Shows the controls and hides them again 5 s from now (a later call restarts the wait). */
    public void scheduleHideControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsRunnable);
        hideControlsRunnable = () -> controlsLayout.setVisibility(View.GONE);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /** Plays track trackIndex of group groupIndex for trackType (3: text); no groups turn that type off. */
    public void selectTrack(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        PlayerUtils.selectTrack(player, groups, trackType, groupIndex, trackIndex);
    }

    /** Asks the subtitle service (with the saved subtitle login) for the subtitles of query; the reply comes to onSubtitlesLoaded. */
    public void searchSubtitles(String query) {
        if (settings.getSubtitleLogin() != null && query != null) {
            SubtitleRequestTask task = new SubtitleRequestTask(this);
            task.search(query, settings.getSubtitleUrl(), settings.getSubtitleApiKey(), settings.getSubtitleLogin().getToken());
            task.callback = this;
        }
    }

    /**
     * A reply of the subtitle service: the search's subtitles (the subtitle dialog's rows, each
     * subtitle's language and release, "no subtitle" last) or a download link, which plays on with
     * that file as the text track.
     */
    @Override
    public void onSubtitlesLoaded(JSONObject json) {
        if (json != null && json.has("data")) {
            subtitleItems = new Gson().fromJson(json.toString(), SubtitleModel.class).getData();
            subtitleOptions = new ArrayList<>();
            for (SubtitleModel.DataModel item : subtitleItems) {
                subtitleOptions.add(item.getAttributesModel().getLanguage() + " - " + item.getAttributesModel().getRelease());
            }
            subtitleOptions.add(wordModel.getNo_subtitle());
        } else if (json != null && json.has("link") && player != null) {
            subtitleUrl = json.optString("link");
            player.setMediaItem(PlayerUtils.mediaItem(url, name, subtitleUrl), player.getCurrentPosition());
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build());
            player.prepare();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (player == null) {
            // Back on the "resume?" question answers nothing and builds no player: a control
            // starts the stream from its start, as "no" does.
            startPlayback(url, 0L);
        } else if (id == R.id.btn_play) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        if (id == R.id.btn_previous || id == R.id.btn_next) {
            step(id == R.id.btn_next ? 1 : -1);
        } else if (id == R.id.btn_fav) {
            toggleFavorite();
        } else if (id == R.id.btn_resolution) {
            ResolutionFragment dialog = new ResolutionFragment();
            dialog.appContext = this;
            dialog.resolutionList = DeviceUtils.getResolutionNames();
            dialog.selectedIndex = resolutionIndex;
            dialog.callback = resolutionCallback();
            dialog.show(getSupportFragmentManager(), "fragment_resolution");
        } else if (id == R.id.btn_subtitle) {
            if (subtitleItems.isEmpty()) {
                Toast.makeText(this, wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
            } else {
                SubtitleTrackFragment.newInstance(this, subtitleOptions, subtitleIndex, subtitleListener())
                        .show(getSupportFragmentManager(), "fragment_subtitle");
            }
        }
        scheduleHideControls();
    }

    /** Back asks whether to leave; another key first shows hidden controls (and is used up). */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && controlsLayout.getVisibility() != View.VISIBLE) {
            scheduleHideControls();
            playButton.requestFocus();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    /** h:mm:ss or m:ss. */
    public static String formatTime(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format("%d:%02d", s / 60, s % 60);
    }
}
