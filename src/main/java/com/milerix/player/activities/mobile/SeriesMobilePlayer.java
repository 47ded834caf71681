package com.milerix.player.activities.mobile;

import android.view.View;

import app.dialogs.EpisodesFragment;
import app.player.PlayerRef;
import app.ui.listeners.MultiClickListener;

import com.milerix.player.activities.SeriesPlayerActivity;

/**
 * Phone episode player: the TV one with the season's episodes in the episodes dialog (EpisodesFragment
 * through PlayerRef) instead of the list, and taps to show (on the picture) or hide (on the controls,
 * MultiClickListener 7) the controls. currentEpisode is the playing episode.
 */
public class SeriesMobilePlayer extends SeriesPlayerActivity {
    public EpisodesFragment episodesDialog;
    public int currentEpisode;

    @Override
    public void open() {
        super.open();
        currentEpisode = episodeIndex;
        playerView.setOnClickListener(v -> scheduleHideControls());
        controlsLayout.setOnClickListener(new MultiClickListener(this, 7));
    }

    @Override
    public void playEpisode(int index) {
        currentEpisode = index;
        super.playEpisode(index);
    }

    @Override
    public void showEpisodes() {
        episodesDialog = new EpisodesFragment();
        episodesDialog.episodes = episodes;
        episodesDialog.selectedIndex = currentEpisode;
        episodesDialog.callback = new PlayerRef(this);
        episodesDialog.show(getSupportFragmentManager(), "fragment_episodes");
        controlsLayout.setVisibility(View.GONE);
    }
}
