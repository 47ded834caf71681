package com.milerix.player.activities;

import android.os.Handler;
import android.view.View;

import base.BaseActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.milerix.player.models.CatchUpEpg;

import java.util.List;

/**
 * Plays archived programmes of one channel. Receives the extras position (Integer), stream_id
 * (String) and epg_model (the programme list as JSON); currentIndex moves through programs.
 */
public class CatchUpPlayerActivity extends BaseActivity {
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public List<CatchUpEpg> programs;
    public int currentIndex;
    public View controlsLayout;
    public Handler handler;
    public Runnable hideControlsRunnable;

    public void play(int index) {
        throw new UnsupportedOperationException();
    }

    public void scheduleHideControls() {
        throw new UnsupportedOperationException();
    }
}
