package com.milerix.player.activities.mobile;

import android.view.View;
import android.widget.Toast;

import app.listeners.ActionCallbacks;
import app.listeners.ListenerDispatcher;
import app.ui.listeners.DialogClickListener;

import com.milerix.player.activities.MoviePlayerActivity;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

/**
 * Phone movie player (extras name, stream_id, description and category_name): the TV one, with a
 * tap on the picture showing the controls (DialogClickListener 6) and the favourite button, whose
 * writes end in the settings' favourite movies (ActionCallbacks default on a removal) and in the list.
 */
public class MovieMobilePlayer extends MoviePlayerActivity {
    public WordModels labels;

    @Override
    public void open() {
        labels = wordModel;
        super.open();
        findViewById(R.id.btn_fav).setVisibility(View.VISIBLE);
        playerView.setOnClickListener(new DialogClickListener(this, 6));
    }

    /** ListenerDispatcher's phone-player kind (its reloadData default; 17 is used by no other method). */
    @Override
    public ListenerDispatcher playlistCallback() {
        return new ListenerDispatcher(this, 17);
    }

    /** Adds the movie to the favourites or, when it is one, takes it off. */
    @Override
    public void toggleFavorite() {
        MovieModel stored = ChannelRepository.getInstance().realm.where(MovieModel.class).equalTo("name", name).findFirst();
        if (stored != null && stored.is_favorite()) {
            ChannelRepository.getInstance().setFavorite(name, false, new ActionCallbacks(this, 0));
        } else {
            ChannelRepository.getInstance().setFavorite(name, true, () -> {
                settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
                playlistCallback().reloadData();
                Toast.makeText(this, labels.getAdd_to_favorite(), Toast.LENGTH_SHORT).show();
            });
        }
    }
}
