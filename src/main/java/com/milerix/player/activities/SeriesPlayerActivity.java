package com.milerix.player.activities;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.dialogs.ExitDialogFragment;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.WordModels;

import network.JsonRequestTask;

import java.util.List;

import org.json.JSONObject;

/**
 * TV episode player. episodeIndex is the playing episode in episodes. It is also the listener of
 * the subtitle download request.
 */
public class SeriesPlayerActivity extends BaseActivity implements JsonRequestTask.Callback {
    public static final int DEFAULT_INDEX = 0;
    public SettingsStore prefs;
    public WordModels wordModel;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public AspectRatioFrameLayout aspectRatioFrame;
    public ExitDialogFragment playerOverlay;
    public List<EpisodeModel> episodes;
    public int episodeIndex;
    public int pendingIndex;
    public int selectedEpisode;
    public int subtitleIndex;
    public int resolutionIndex;
    public long positionMs;
    public long durationMs;
    public View controlsView;
    public View overlayView;
    public View episodeList;
    public View playButton;
    public View titleView;
    public TextView resolutionText;
    public Handler handler;
    public Runnable controlsHideTask;
    public Runnable titleHideTask;
    public Runnable overlayTask;
    public int controlsCountdown;
    public int titleCountdown;
    public int overlaySeconds;

    public void playEpisode(int index) {
        throw new UnsupportedOperationException();
    }

    public void pausePlayback() {
        throw new UnsupportedOperationException();
    }

    public void resetPlayback() {
        throw new UnsupportedOperationException();
    }

    public void releasePlayer() {
        throw new UnsupportedOperationException();
    }

    public void selectTrack(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        throw new UnsupportedOperationException();
    }

    // Another name callers of the first commit use for selectTrack.
    public void playSeasonEpisode(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        selectTrack(groups, trackType, groupIndex, trackIndex);
    }

    public void setControlsVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public void showControls() {
        throw new UnsupportedOperationException();
    }

    public void updateProgress(long positionMs, long durationMs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSubtitlesLoaded(JSONObject json) {
        throw new UnsupportedOperationException();
    }
}
