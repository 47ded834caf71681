/*
 * Reacts to the PIN dialog shown before a movie is opened from MovieSecondActivity. A confirmed
 * PIN starts MovieInfoActivity with the movie's name, stream id and category name. The other two
 * outcomes only show a short toast with text from the activity's wordModel.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.dialogs.PinDialogFragment;

import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.MovieSecondActivity;
import com.milerix.player.models.MovieModel;

import java.util.Objects;

public final class MovieSearchCallback implements PinDialogFragment.PinListener {
    public final MovieSecondActivity activity;
    public final MovieModel movie;

    public MovieSearchCallback(MovieSecondActivity movieSecondActivity, int position, MovieModel movieModel) {
        this.activity = movieSecondActivity;
        this.movie = movieModel;
    }

    @Override
    public final void onPinConfirmed() {
        MovieSecondActivity movieSecondActivity = activity;
        Objects.requireNonNull(movieSecondActivity);
        Intent intent = new Intent(movieSecondActivity, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        // M3U playlists carry the category name on the movie itself. Other playlists resolve it
        // from the category id through the activity.
        intent.putExtra("category_name", movieSecondActivity.prefs.isM3uPlaylist() ? movie.getCategory_name() : movieSecondActivity.getCategoryName(movie.getCategory_id()));
        movieSecondActivity.startActivity(intent);
    }

    @Override
    public final void onPutPinCode() {
        MovieSecondActivity movieSecondActivity = activity;
        Toast.makeText(movieSecondActivity, movieSecondActivity.wordModel.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPinIncorrect() {
        MovieSecondActivity movieSecondActivity = activity;
        Toast.makeText(movieSecondActivity, movieSecondActivity.wordModel.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
