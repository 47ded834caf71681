package com.milerix.player.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MovieAdapter;
import apis.MovieDbService;
import apis.RetrofitClient;
import app.adapters.CastAdapter;
import app.callbacks.CastCallback;
import app.callbacks.DialogCancelListener;
import app.callbacks.MovieInfoCallback;
import app.callbacks.PlayerChooserDialogListener;
import app.dialogs.MovieInfoFragment;
import app.listeners.ActionCallbacks;
import app.listeners.ActionDispatcher;
import app.listeners.ListenerDispatcher;
import app.utils.AppHelper;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.milerix.player.activities.mobile.MovieMobilePlayer;
import com.milerix.player.models.CastModel;
import com.milerix.player.models.MovieInfoResponse;
import com.milerix.player.models.MovieModel;
import com.milerix.player.models.WordModels;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

import utils.DeviceUtils;

/**
 * Movie details (extras name, stream_id and category_name, all Strings): the provider's vod info,
 * the cast from the movie database (a member opens MovieCreditActivity), play, resume from the stored
 * position, favourite, the description dialog, and a row of the stored movies (a click opens that
 * movie's info, a long click adds or removes it as favourite).
 */
public class MovieInfoActivity extends BaseActivity implements View.OnClickListener, MovieAdapter.OnMovieActionListener {
    public SettingsStore settings;
    public WordModels words;
    public MovieInfoResponse movieInfo;
    public MovieAdapter adapter;
    /** The stored movie of stream_id (favourite and resume marks), null when the playlist lacks it. */
    public MovieModel movie;
    public String name, streamId, categoryName;
    public boolean favorite;
    public ImageView posterView;
    public TextView nameText, categoryText, infoText, plotText, errorText, resumeButton, favoriteButton;
    public View playButton;
    public RecyclerView castList, movieList;
    public CastAdapter castAdapter;
    public List<CastModel> cast = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);
        settings = new SettingsStore(this);
        words = AppHelper.getWordModels(this);
        name = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");
        posterView = findViewById(R.id.image_poster);
        nameText = findViewById(R.id.txt_name);
        categoryText = findViewById(R.id.txt_category);
        infoText = findViewById(R.id.txt_info);
        plotText = findViewById(R.id.txt_plot);
        errorText = findViewById(R.id.txt_error);
        playButton = findViewById(R.id.btn_play);
        resumeButton = findViewById(R.id.btn_resume);
        favoriteButton = findViewById(R.id.btn_favorite);
        castList = findViewById(R.id.recycler_cast);
        nameText.setText(name);
        categoryText.setText(categoryName);
        resumeButton.setText(words.getStr_continue());
        for (View view : new View[] {playButton, resumeButton, favoriteButton, plotText}) {
            view.setOnClickListener(this);
        }
        castAdapter = new CastAdapter(this, cast, new ActionCallbacks(this, 13));
        castList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        castList.setAdapter(castAdapter);
        movieList = findViewById(R.id.recycler_movie);
        adapter = new MovieAdapter(this, ChannelRepository.getInstance().getMovies(), false);
        adapter.onMovieActionListener = this;
        movieList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        movieList.setAdapter(adapter);
        playButton.requestFocus();
        // An M3U playlist has no provider account to ask.
        if (settings.isM3uPlaylist()) {
            showError();
        } else {
            RetrofitClient.getApiService(settings.getServerUrl())
                    .getVodInfo(settings.getUsername(), settings.getPassword(), streamId)
                    .enqueue(new MovieInfoCallback(this));
        }
    }

    /** Back from the player: the stored movie's resume position and favourite mark as they are now. */
    @Override
    public void onResume() {
        super.onResume();
        movie = ChannelRepository.getInstance().realm.where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
        // The resume button shows only for a movie stopped part way (a stored position).
        resumeButton.setVisibility(movie != null && movie.getTime() > 0 ? View.VISIBLE : View.GONE);
        favorite = movie != null && movie.is_favorite();
        showFavorite();
    }

    /** Fills the screen from movieInfo and asks the movie database for the cast by its tmdb id. */
    public static void loadMovieInfo(MovieInfoActivity activity) {
        MovieInfoResponse.Info info = activity.movieInfo.getInfo();
        activity.nameText.setText(activity.movieInfo.getName());
        activity.infoText.setText(join(" | ", info.getGenre(), info.getReleasedate(), info.getDuration(), info.getRating()));
        activity.plotText.setText(info.getPlot());
        Glide.with(activity).load(info.getMovie_image()).into(activity.posterView);
        String tmdbId = info.getTmdb_id();
        if (tmdbId == null || tmdbId.isEmpty()) {
            showCast(activity, new ArrayList<>());
        } else {
            MovieDbService.create(activity.settings.getMovieDbUrl()).getCast(tmdbId).enqueue(new CastCallback(activity));
        }
    }

    /** Shows the cast row; an empty or null cast hides it. */
    public static void showCast(MovieInfoActivity activity, List<CastModel> cast) {
        activity.cast.clear();
        if (cast != null) {
            activity.cast.addAll(cast);
        }
        activity.castAdapter.notifyDataSetChanged();
        activity.castList.setVisibility(activity.cast.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The details could not be had: the screen keeps the name and category from its extras. */
    public void showError() {
        errorText.setText(words.getNo_information());
        errorText.setVisibility(View.VISIBLE);
        showCast(this, null);
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            play(0);
        } else if (view == resumeButton) {
            play(movie.getTime());
        } else if (view == favoriteButton) {
            favorite = !favorite;
            ChannelRepository.getInstance().setFavorite(name, favorite, new ActionDispatcher(this, 9));
            showFavorite();
        } else if (view == plotText && movieInfo != null) {
            MovieInfoFragment dialog = new MovieInfoFragment();
            dialog.name = movieInfo.getName();
            dialog.description = movieInfo.getInfo().getPlot();
            dialog.details = infoText.getText().toString();
            dialog.imageUrl = movieInfo.getInfo().getMovie_image();
            dialog.show(getSupportFragmentManager(), "fragment_movie_info");
        }
    }

    /**
     * Plays the movie with the chosen player (SettingsStore.getPlayerType): the built-in one (the TV
     * or the phone player, extras name, stream_id, description, category_name and, to resume,
     * position in ms), VLC or another external player; a missing external player is offered for
     * install.
     */
    public void play(long position) {
        int playerType = settings.getPlayerType();
        if (playerType == 0) {
            Intent intent = new Intent(this, AppHelper.isTvDevice(this) ? MoviePlayerActivity.class : MovieMobilePlayer.class);
            intent.putExtra("name", name);
            intent.putExtra("stream_id", streamId);
            intent.putExtra("description", movieInfo == null ? "" : movieInfo.getInfo().getPlot());
            intent.putExtra("category_name", categoryName);
            if (position > 0) {
                intent.putExtra("position", position);
            }
            startActivity(intent);
            return;
        }
        Intent vlcIntent = playerType == 1 ? DeviceUtils.findVlcPlayer(this) : null;
        DeviceUtils.PlayerInfo externalPlayer = playerType == 2 ? DeviceUtils.findExternalPlayer(this) : null;
        if (vlcIntent == null && externalPlayer == null) {
            new AlertDialog.Builder(this)
                    .setTitle(words.getInstall_external_player())
                    .setMessage(words.getWant_external_player())
                    .setCancelable(false)
                    .setPositiveButton(words.getOk(), new PlayerChooserDialogListener(this, playerType, 0))
                    .setNegativeButton(words.getCancel(), DialogCancelListener.movieInfoCancel)
                    .show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamUrl()), "video/*");
        if (externalPlayer != null) {
            intent.setClassName(externalPlayer.packageName, externalPlayer.className);
        } else {
            intent.setPackage("org.videolan.vlc");
            intent.putExtra("title", name);
            intent.putExtra("position", position);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** The movie's stream: its own URL on an M3U playlist, else built from the account. */
    public String streamUrl() {
        if (settings.isM3uPlaylist()) {
            return movie == null ? "" : movie.getUrl();
        }
        String extension = movieInfo != null && movieInfo.getMovie_data() != null
                ? movieInfo.getMovie_data().getContainer_extension() : movie == null ? "" : movie.getExtension();
        return AppHelper.buildStreamUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), streamId, extension);
    }

    /** A movie of the row: its own info screen, with the extras the movie screen sends. */
    @Override
    public void onMovieClick(MovieModel movie, int position) {
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        intent.putExtra("category_name", settings.isM3uPlaylist() ? movie.getCategory_name() : MovieCreditActivity.categoryName(movie.getCategory_id()));
        startActivity(intent);
    }

    @Override
    public void onAddFavorite(MovieModel movie, int position) {
        setRowFavorite(movie, true);
    }

    @Override
    public void onRemoveFavorite(MovieModel movie, int position) {
        setRowFavorite(movie, false);
    }

    @Override
    public void onMovieSelected(int position) {
    }

    /** Writes a row movie's favourite mark; ListenerDispatcher 10 then reloads the row. */
    public void setRowFavorite(MovieModel movie, boolean favorite) {
        ChannelRepository.getInstance().setFavorite(movie.getName(), favorite, new ListenerDispatcher(this, 10));
        if (movie.getName().equals(name)) {
            this.favorite = favorite;
            showFavorite();
        }
    }

    public void showFavorite() {
        favoriteButton.setText(favorite ? words.getRemove_favorites() : words.getAdd_to_favorite());
    }

    private static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : separator).append(part);
            }
        }
        return text.toString();
    }
}
