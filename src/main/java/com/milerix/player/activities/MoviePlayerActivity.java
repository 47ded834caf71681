package com.milerix.player.activities;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import adapters.MovieAdapter;
import app.dialogs.ExitDialogFragment;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.models.WordModels;

import network.JsonRequestTask;

import org.json.JSONObject;

/**
 * TV movie player (extras name, stream_id, description and category_name). It is also the
 * listener of the subtitle download request.
 */
public class MoviePlayerActivity extends BaseActivity implements JsonRequestTask.Callback {
    public SettingsStore prefs;
    public SettingsStore settings;
    public WordModels wordModel;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public AspectRatioFrameLayout aspectRatioFrame;
    public ExitDialogFragment resumeDialog;
    public long resumePosition;
    public View controlsLayout;
    public TextView resolutionText;
    public int resolutionIndex;
    public int subtitleIndex;
    public Handler handler;
    public Runnable overlayTask;
    public int overlaySeconds;
    public MovieAdapter adapter;

    public void startPlayback(String url, long positionMs) {
        throw new UnsupportedOperationException();
    }

    public void scheduleHideControls() {
        throw new UnsupportedOperationException();
    }

    public void selectTrack(TrackGroupArray groups, int trackType, int groupIndex, int trackIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSubtitlesLoaded(JSONObject json) {
        throw new UnsupportedOperationException();
    }
}
