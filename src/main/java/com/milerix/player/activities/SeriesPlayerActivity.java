package com.milerix.player.activities;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SeriesEpisodeSelectListener;
import app.callbacks.SeriesPlayerNavCallback;
import app.callbacks.SeriesPlayerOverlayTimer;
import app.callbacks.SeriesPlayerControlListener;
import app.callbacks.SubtitleSelectionListener;
import app.dialogs.ExitDialogFragment;
import app.dialogs.ExitFragment;
import app.dialogs.SubtitleTrackFragment;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.player.PlayerScreen;
import app.utils.AppHelper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.milerix.player.models.EpisodeModel;
import com.milerix.player.models.ResumeSeriesModel;
import com.yerseli.player9.R;

import helper.ChannelRepository;
import utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TV episode player (extras name, series_id, season_pos and episode_pos; the season's episodes are
 * the ones the season screen stored). episodeIndex is the playing episode in episodes; the list
 * beside the controls (ListenerDispatcher 15) and previous / next move through them, and the end
 * of one plays the next. Where the series was left in this episode is offered in the "resume?"
 * dialog. It is also the listener of the subtitle service's replies.
 */
public class SeriesPlayerActivity extends PlayerScreen {
    public static final int DEFAULT_INDEX = 0;
    public ExitDialogFragment resumeDialog;
    public List<EpisodeModel> episodes = new ArrayList<>();
    public String seriesName;
    public int seasonPos;
    public int episodeIndex;
    public int pendingIndex;
    public int selectedTextTrack;
    public long positionMs;
    public long durationMs;
    public View controlsView;
    public View episodeList;
    public Runnable controlsHideTask;
    public int controlsCountdown;

    @Override
    public int layout() {
        return R.layout.activity_series_player;
    }

    @Override
    public void open() {
        controlsView = controlsLayout;
        findViewById(R.id.btn_fav).setVisibility(View.GONE);
        Button episodesButton = findViewById(R.id.btn_episodes);
        episodesButton.setText(wordModel.getStr_more_episodes());
        episodesButton.setOnClickListener(v -> showEpisodes());
        RecyclerView list = findViewById(R.id.recycler_episodes);
        episodeList = list;
        seriesName = getIntent().getStringExtra("name");
        seasonPos = getIntent().getIntExtra("season_pos", 0);
        episodeIndex = getIntent().getIntExtra("episode_pos", DEFAULT_INDEX);
        episodes = new ArrayList<>(ChannelRepository.getInstance().getEpisodes());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new EpisodeRows(this));
        if (episodeIndex >= episodes.size()) {
            return;
        }
        searchSubtitles(seriesName);
        for (ResumeSeriesModel saved : settings.getSeriesResumes()) {
            if (saved.getName().equals(seriesName) && saved.getSeason_pos() == seasonPos && saved.getEpisode_pos() == episodeIndex
                    && saved.getLast_position() > 0) {
                positionMs = saved.getLast_position();
                durationMs = saved.getDuration();
                name = episodeName(episodeIndex);
                url = episodeUrl(episodeIndex);
                resumeDialog = ExitDialogFragment.newInstance(name, wordModel.getStr_continue() + " " + formatTime(positionMs) + "?",
                        wordModel.getStr_yes(), wordModel.getNo());
                resumeDialog.callback = new SeriesPlayerControlListener(this);
                resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
                return;
            }
        }
        playEpisode(episodeIndex);
    }

    /** Plays episode index from its start, and puts the series on the resume list at it. */
    public void playEpisode(int index) {
        episodeIndex = index;
        name = episodeName(index);
        subtitleUrl = null;
        startPlayback(episodeUrl(index), 0L);
        saveResume(0L, 0L);
        scheduleHideControls();
    }

    public String episodeUrl(int index) {
        EpisodeModel episode = episodes.get(index);
        return AppHelper.getSeriesStreamUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(),
                episode.getId(), episode.getContainer_extension());
    }

    public String episodeName(int index) {
        return seriesName + " - " + episodes.get(index).getEpisode_num() + ". " + episodes.get(index).getTitle();
    }

    /**
     * The "resume?" answer's start: the episode from positionMs of durationMs, or from its start when
     * there is no duration to go by (0).
     */
    public void prepareAt(long positionMs, long durationMs) {
        startPlayback(url, durationMs > 0 ? positionMs : 0L);
        player.setPlayWhenReady(false);
    }

    /** Starts the prepared episode playing. */
    public void startPlaying() {
        player.setPlayWhenReady(true);
    }

    /** Keeps where the episode stopped (for the "resume?" dialog) and pauses. */
    public void pausePlayback() {
        if (player != null) {
            saveResume(player.getCurrentPosition(), Math.max(player.getDuration(), 0L));
            player.pause();
        }
    }

    /**
     * The series on the resume list at this season and episode, stopped at positionMs of durationMs:
     * in the settings' list (first) and in the repository.
     */
    public void saveResume(long positionMs, long durationMs) {
        List<ResumeSeriesModel> items = settings.getSeriesResumes();
        items.removeIf(item -> item.getName().equals(seriesName));
        items.add(0, new ResumeSeriesModel(seriesName, seasonPos, episodeIndex, positionMs, durationMs));
        settings.saveSeriesItems(items);
        ChannelRepository.getInstance().updateSeriesResume(seriesName, true, seasonPos, episodeIndex, null);
    }

    @Override
    public void step(int direction) {
        int index = episodeIndex + direction;
        if (index >= 0 && index < episodes.size()) {
            releasePlayer();
            playEpisode(index);
        }
    }

    public void showEpisodes() {
        episodeList.setVisibility(View.VISIBLE);
        episodeList.setFocusable(true);
        episodeList.requestFocus();
    }

    public void setControlsVisible(boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showControls() {
        setControlsVisible(true);
    }

    /** Shows the controls and counts 5 s down to hiding them (SeriesPlayerOverlayTimer mode 0). */
    @Override
    public void scheduleHideControls() {
        showControls();
        handler.removeCallbacks(controlsHideTask);
        controlsCountdown = 5;
        hideControlsRunnable = controlsHideTask = new SeriesPlayerOverlayTimer(this, 0);
        handler.postAtTime(controlsHideTask, SystemClock.uptimeMillis() + 1000);
    }

    @Override
    public void showExitDialog() {
        ExitFragment dialog = ExitFragment.newInstance(name, seriesName, episodeIndex >= episodes.size() - 1);
        dialog.listener = new SeriesPlayerNavCallback(this);
        dialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    /** An episode played to its end: the next one, or after the last, the exit dialog. */
    @Override
    public void onEnded() {
        if (episodeIndex < episodes.size() - 1) {
            step(1);
        } else {
            showExitDialog();
        }
    }

    @Override
    public ActionDispatcher resolutionCallback() {
        return new ActionDispatcher(this, 11);
    }

    /**
     * The episode's own text tracks when it has some (their labels, "no subtitle" last), otherwise the
     * subtitle service's subtitles.
     */
    @Override
    public SubtitleTrackFragment.TrackSelectionListener subtitleListener() {
        TrackGroupArray groups = PlayerUtils.trackGroups(player, C.TRACK_TYPE_TEXT);
        if (groups.isEmpty()) {
            return new SubtitleSelectionListener(this, subtitleOptions, subtitleItems, 1);
        }
        List<String> tracks = new ArrayList<>();
        for (int g = 0; g < groups.length; g++) {
            for (int t = 0; t < groups.get(g).length; t++) {
                String language = groups.get(g).getFormat(t).language;
                tracks.add(groups.get(g).getFormat(t).label != null ? groups.get(g).getFormat(t).label : String.valueOf(language));
            }
        }
        tracks.add(wordModel.getNo_subtitle());
        subtitleOptions = tracks;
        return new SeriesEpisodeSelectListener(this, tracks, groups);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_subtitle && player != null && !PlayerUtils.trackGroups(player, C.TRACK_TYPE_TEXT).isEmpty()) {
            SubtitleTrackFragment.TrackSelectionListener listener = subtitleListener();
            SubtitleTrackFragment.newInstance(this, subtitleOptions, selectedTextTrack, listener).show(getSupportFragmentManager(), "fragment_subtitle");
            return;
        }
        super.onClick(view);
    }

    @Override
    protected void onPause() {
        if (player != null && player.getPlaybackState() != Player.STATE_ENDED) {
            saveResume(player.getCurrentPosition(), Math.max(player.getDuration(), 0L));
        }
        super.onPause();
    }

    /** The season's episodes beside the controls: a click plays one, a focus shows the controls (ListenerDispatcher 15). */
    static final class EpisodeRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final SeriesPlayerActivity activity;
        final ListenerDispatcher callback;

        EpisodeRows(SeriesPlayerActivity activity) {
            this.activity = activity;
            this.callback = new ListenerDispatcher(activity, 15);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setFocusable(true);
            row.setPadding(24, 12, 24, 12);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EpisodeModel episode = activity.episodes.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(episode.getEpisode_num() + ". " + episode.getTitle());
            row.setSelected(position == activity.episodeIndex);
            row.setOnClickListener(v -> callback.onSelectionChanged(episode, holder.getBindingAdapterPosition(), true));
            row.setOnFocusChangeListener((v, focused) -> {
                if (focused) {
                    callback.onSelectionChanged(episode, holder.getBindingAdapterPosition(), false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity.episodes.size();
        }
    }
}
