/*
 * Opens the movie details screen once the PIN dialog accepts the code, and shows a toast when the
 * PIN is missing or wrong. The details screen receives the movie's name, its stream id and a
 * category name.
 */
package app.callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.dialogs.PinDialogFragment;
import com.milerix.player.activities.MovieActivity;
import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.models.MovieModel;

public final class MovieClickCallback implements PinDialogFragment.PinListener {
    public final MovieActivity activity;
    public final MovieModel movie;

    public MovieClickCallback(MovieActivity activity, int position, MovieModel movie) {
        this.activity = activity;
        this.movie = movie;
    }

    @Override
    public final void onPinConfirmed() {
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        intent.putExtra("name", movie.getName());
        intent.putExtra("stream_id", movie.getStream_id());
        // When the playlist is M3U, the movie's own category name is sent. Otherwise the name is
        // looked up from the movie's category id.
        intent.putExtra("category_name", activity.settings.isM3uPlaylist() ? movie.getCategory_name() : activity.getCategoryName(movie.getCategory_id()));
        // The screen is started with startActivity, not a result launcher, so no result comes back
        // to the movie screen.
        activity.startActivity(intent);
    }

    @Override
    public final void onPutPinCode() {
        Toast.makeText(activity, activity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPinIncorrect() {
        Toast.makeText(activity, activity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }
}
