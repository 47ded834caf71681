/*
 * Fetches the films of one person from the movie database by the person_id extra and passes the
 * reply to MovieCreditCallback with this activity. Focus and click events come back through
 * onSelectionChanged. A focus change writes the credit's label into titleText. A click looks the
 * credit's title up among the stored movies and opens MovieInfoActivity with the same three extras
 * that screen's own movie row sends. categoryName is shared with MovieInfoActivity for that extra.
 */
package com.milerix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apis.MovieDbService;
import app.adapters.CastAdapter;
import app.callbacks.MovieCreditCallback;
import app.callbacks.MovieCreditPinCallback;
import app.common.ActivityCallbackMarker;
import app.utils.SettingsStore;
import base.BaseActivity;

import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.MovieCreditModel;
import com.milerix.player.models.MovieModel;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Movies of one cast member (extras person_id int and name String, the movie the member was chosen
 * from), limited to the movies the playlist holds. A focused credit is shown on top; a clicked one
 * opens its movie's info screen.
 */
public class MovieCreditActivity extends BaseActivity implements ActivityCallbackMarker<MovieCreditModel, Integer, Boolean, Void> {
    public SettingsStore settings;
    public List<MovieCreditModel> credits = new ArrayList<>();
    public CastAdapter creditAdapter;
    public TextView nameText, titleText;
    public RecyclerView creditList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_credit);
        settings = new SettingsStore(this);
        nameText = findViewById(R.id.txt_name);
        titleText = findViewById(R.id.txt_title);
        creditList = findViewById(R.id.recycler_credits);
        nameText.setText(getIntent().getStringExtra("name"));
        creditAdapter = new CastAdapter(this, credits, this);
        creditAdapter.listener = new MovieCreditPinCallback(this);
        creditList.setLayoutManager(new LinearLayoutManager(this));
        creditList.setAdapter(creditAdapter);
        // Without a person_id extra, the id sent is 0.
        MovieDbService.create(settings.getMovieDbUrl())
                .getMovieCredits(getIntent().getIntExtra("person_id", 0))
                .enqueue(new MovieCreditCallback(this));
    }

    public void showCredit(MovieCreditModel credit) {
        titleText.setText(CastAdapter.label(credit));
    }

    @Override
    public void onSelectionChanged(Object item, Object position, Object clicked) {
        MovieCreditModel credit = (MovieCreditModel) item;
        // A focus change only updates the header line and opens nothing.
        if (!(Boolean) clicked) {
            showCredit(credit);
            return;
        }
        // The credit's title must equal a stored movie name exactly, and the first match is used;
        // a credit with no such movie does nothing on click.
        MovieModel movie = ChannelRepository.getInstance().realm.where(MovieModel.class).equalTo("name", credit.getTitle()).findFirst();
        if (movie == null) {
            return;
        }
        Intent intent = new Intent(this, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        // M3U movies carry their own category name, while provider movies hold only an id, which
        // is resolved through the cached vod categories.
        intent.putExtra("category_name", settings.isM3uPlaylist() ? movie.getCategory_name() : categoryName(movie.getCategory_id()));
        startActivity(intent);
    }

    /** The movie category's name by id, or "UnNamed Category" as on the movie screen. */
    static String categoryName(String categoryId) {
        for (CategoryModel category : LTVApp.vodCategories) {
            // Ids are compared ignoring case, and the first matching category wins.
            if (category.getId().equalsIgnoreCase(categoryId)) {
                return category.getName();
            }
        }
        return "UnNamed Category";
    }
}
