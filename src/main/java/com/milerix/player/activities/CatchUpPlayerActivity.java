package com.milerix.player.activities;

import android.view.View;

import app.callbacks.CatchUpNavCallback;
import app.dialogs.ExitFragment;
import app.dialogs.SubtitleTrackFragment;
import app.listeners.ActionDispatcher;
import app.player.PlayerScreen;
import app.ui.listeners.DialogClickListener;
import app.utils.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milerix.player.models.CatchUpEpg;
import com.yerseli.player9.R;

import java.util.ArrayList;
import java.util.List;

import utils.Utils;

/**
 * Plays archived programmes of one channel. Receives the extras position (Integer), stream_id
 * (String) and epg_model (the programme list as JSON); currentIndex moves through programs, by
 * previous / next, the exit dialog's "Play Next" and the end of a programme. The stream is the
 * provider's recording of the programme (its start and length).
 */
public class CatchUpPlayerActivity extends PlayerScreen {
    public List<CatchUpEpg> programs = new ArrayList<>();
    public int currentIndex;
    public String streamId;

    @Override
    public void open() {
        for (int id : new int[] {R.id.btn_resolution, R.id.btn_subtitle, R.id.btn_fav}) {
            findViewById(id).setVisibility(View.GONE);
        }
        playerView.setOnClickListener(new DialogClickListener(this, 3));
        streamId = getIntent().getStringExtra("stream_id");
        String json = getIntent().getStringExtra("epg_model");
        if (json != null) {
            programs = new Gson().fromJson(json, new TypeToken<List<CatchUpEpg>>() {}.getType());
        }
        currentIndex = getIntent().getIntExtra("position", 0);
        if (currentIndex < programs.size()) {
            play(currentIndex);
        }
    }

    public void play(int index) {
        CatchUpEpg program = programs.get(index);
        name = Utils.formatText(program.getTitle());
        startPlayback(AppHelper.getCatchUpUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), streamId,
                program.getStart_timestamp(), program.getStop_timestamp()), 0L);
        scheduleHideControls();
    }

    @Override
    public void step(int direction) {
        int index = currentIndex + direction;
        if (index >= 0 && index < programs.size()) {
            currentIndex = index;
            play(currentIndex);
        }
    }

    @Override
    public void showExitDialog() {
        ExitFragment dialog = ExitFragment.newInstance(name, programs.isEmpty() ? "" : Utils.formatText(programs.get(currentIndex).getDescription()),
                currentIndex >= programs.size() - 1);
        dialog.listener = new CatchUpNavCallback(this);
        dialog.show(getSupportFragmentManager(), "fragment_exit");
    }

    /** A programme played to its end: the next one, or after the last, the exit dialog. */
    @Override
    public void onEnded() {
        if (currentIndex < programs.size() - 1) {
            step(1);
        } else {
            showExitDialog();
        }
    }

    /** No resolution or subtitle dialog here (their buttons are hidden). */
    @Override
    public ActionDispatcher resolutionCallback() {
        return null;
    }

    @Override
    public SubtitleTrackFragment.TrackSelectionListener subtitleListener() {
        return null;
    }
}
