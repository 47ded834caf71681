package com.milerix.player.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MovieAdapter;
import app.callbacks.MovieExitListener;
import app.callbacks.PlayerResumeCallback;
import app.callbacks.SubtitleSelectionListener;
import app.dialogs.ExitDialogFragment;
import app.dialogs.ExitFragment;
import app.dialogs.SubtitleTrackFragment;
import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.player.PlayerScreen;
import app.utils.AppHelper;

import com.google.android.exoplayer2.Player;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.ResumeModel;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * TV movie player (extras name, stream_id, description and category_name; position in ms when the
 * caller resumes). The stream is the playlist's: the movie's own URL for an M3U playlist, otherwise
 * the provider's movie URL. A saved position is offered in the "resume?" dialog, and the position is
 * saved to the resume list on leaving. It is also the listener of the subtitle service's replies.
 * Beside the video, with the controls, the playlist (the favourite movies): a click plays that movie
 * here, a long click takes it off the favourites (or adds it) and the list reloads.
 */
public class MoviePlayerActivity extends PlayerScreen implements MovieAdapter.OnMovieActionListener {
    public ExitDialogFragment resumeDialog;
    public long resumePosition;
    public MovieAdapter adapter;
    public MovieModel movie;

    @Override
    public void open() {
        for (int id : new int[] {R.id.btn_previous, R.id.btn_next, R.id.btn_fav}) {
            findViewById(id).setVisibility(View.GONE);
        }
        adapter = new MovieAdapter(this, ChannelRepository.getInstance().getPlaylist(), false);
        adapter.onMovieActionListener = this;
        RecyclerView list = findViewById(R.id.recycler_movie);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
        play();
    }

    /** Plays the movie of the extras (from the saved position after the "resume?" dialog, if it has one). */
    public void play() {
        name = getIntent().getStringExtra("name");
        movie = ChannelRepository.getInstance().realm.where(MovieModel.class).equalTo("name", name).findFirst();
        url = settings.isM3uPlaylist() && movie != null ? movie.getUrl() : AppHelper.buildStreamUrl(settings.getServerUrl(),
                settings.getUsername(), settings.getPassword(), getIntent().getStringExtra("stream_id"), movie == null ? "" : movie.getExtension());
        searchSubtitles(name);
        resumePosition = getIntent().getLongExtra("position", movie != null && movie.is_recent() ? movie.getTime() : 0L);
        if (resumePosition > 0) {
            resumeDialog = ExitDialogFragment.newInstance(name, wordModel.getStr_continue() + " " + formatTime(resumePosition) + "?",
                    wordModel.getStr_yes(), wordModel.getNo());
            resumeDialog.callback = new PlayerResumeCallback(this, url);
            resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
        } else {
            startPlayback(url, 0L);
            scheduleHideControls();
        }
    }

    /** A movie of the list: leaves this one (keeping its position) and plays that one as if started with it. */
    @Override
    public void onMovieClick(MovieModel item, int position) {
        saveProgress();
        releasePlayer();
        subtitleUrl = null;
        subtitleItems = new ArrayList<>();
        setIntent(new Intent(getIntent()).putExtra("name", item.getName()).putExtra("stream_id", item.getStream_id())
                .putExtra("description", "").putExtra("category_name", item.getCategory_name()));
        getIntent().removeExtra("position");
        play();
    }

    @Override
    public void onAddFavorite(MovieModel item, int position) {
        ChannelRepository.getInstance().setFavorite(item.getName(), true, playlistCallback());
    }

    @Override
    public void onRemoveFavorite(MovieModel item, int position) {
        ChannelRepository.getInstance().setFavorite(item.getName(), false, playlistCallback());
    }

    /** Browsing the list keeps the controls (and the list) shown. */
    @Override
    public void onMovieSelected(int position) {
        scheduleHideControls();
    }

    /** Reloads the list after a favourite write (ListenerDispatcher 11; the phone player has its own kind). */
    public ListenerDispatcher playlistCallback() {
        return new ListenerDispatcher(this, 11);
    }

    @Override
    public void showExitDialog() {
        ExitFragment dialog = ExitFragment.newInstance(name, getIntent().getStringExtra("description"), true);
        dialog.listener = new MovieExitListener(this);
        dialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    /** Played to the end: off the resume list, and the exit dialog offers to leave. */
    @Override
    public void onEnded() {
        saveResume(0L, 0);
        showExitDialog();
    }

    @Override
    public ActionDispatcher resolutionCallback() {
        return new ActionDispatcher(this, 10);
    }

    @Override
    public SubtitleTrackFragment.TrackSelectionListener subtitleListener() {
        return new SubtitleSelectionListener(this, subtitleOptions, subtitleItems, 0);
    }

    /**
     * Puts the movie on the resume list at positionMs with its progress (per cent), or takes it off
     * (0): in the settings' list and in the repository (ListenerDispatcher's resume write); then the
     * settings' recent movies follow (ActionCallbacks 14).
     */
    public void saveResume(long positionMs, int pro) {
        List<ResumeModel> items = settings.getMovieResumes();
        items.removeIf(item -> item.getName().equals(name));
        if (positionMs > 0) {
            ResumeModel model = new ResumeModel(name, getIntent().getStringExtra("stream_id"), positionMs, pro);
            items.add(0, model);
            ChannelRepository.getInstance().realm.executeTransactionAsync(new ListenerDispatcher(model, 0), new ActionCallbacks(this, 14)::onFavoritesUpdated);
        } else {
            ChannelRepository.getInstance().updateMovieResume(name, null, false, 0L, 0, new ActionCallbacks(this, 14));
        }
        settings.saveMovieItems(items);
    }

    /** Leaving mid-stream keeps the position for the "resume" list. */
    @Override
    protected void onPause() {
        saveProgress();
        super.onPause();
    }

    public void saveProgress() {
        if (player != null && player.getCurrentPosition() > 0 && player.getPlaybackState() != Player.STATE_ENDED) {
            long duration = player.getDuration();
            saveResume(player.getCurrentPosition(), duration > 0 ? (int) (player.getCurrentPosition() * 100 / duration) : 0);
        }
    }
}
