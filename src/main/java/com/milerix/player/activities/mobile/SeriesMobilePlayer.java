package com.milerix.player.activities.mobile;

import android.os.Handler;
import android.view.View;

import app.dialogs.EpisodesFragment;
import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Phone episode player; currentEpisode is the playing episode.
 */
public class SeriesMobilePlayer extends BaseActivity {
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public EpisodesFragment episodesDialog;
    public int currentEpisode;
    public View controlsLayout;
    public Handler handler;
    public Runnable hideControlsRunnable;

    public void playEpisode(int index) {
        throw new UnsupportedOperationException();
    }

    public void releasePlayer() {
        throw new UnsupportedOperationException();
    }
}
