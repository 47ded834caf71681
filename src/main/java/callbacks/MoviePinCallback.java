/*
 * Handles the PIN dialog's outcomes for one movie from search. A missing or wrong PIN shows a
 * toast in the activity's words. A confirmed PIN looks the movie up in ChannelRepository's movies,
 * finds its category name through LTVApp.vodCategories, and starts MovieInfoActivity with the
 * movie's name, stream id and that category name.
 */
package callbacks;

import android.content.Intent;
import android.widget.Toast;

import app.dialogs.PinDialogFragment;

import com.milerix.player.activities.MovieInfoActivity;
import com.milerix.player.activities.SearchActivity;
import com.milerix.player.apps.LTVApp;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.MovieModel;

import helper.ChannelRepository;

/**
 * PIN result for a protected movie picked in search: the right PIN opens its info screen.
 */
public final class MoviePinCallback implements PinDialogFragment.PinListener {
    /**
     * Supplies the toast words, the playlist type and the context that starts the info screen.
     */
    public final SearchActivity activity;
    public final String name;
    public final String streamId;

    public MoviePinCallback(SearchActivity activity, String name, String streamId) {
        this.activity = activity;
        this.name = name;
        this.streamId = streamId;
    }

    @Override
    public final void onPutPinCode() {
        Toast.makeText(activity, activity.words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPinIncorrect() {
        Toast.makeText(activity, activity.words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    /** Opens the info screen with the movie's category name (its own name for M3U playlists). */
    @Override
    public final void onPinConfirmed() {
        // Kept when no movie in the repository has this stream id.
        String categoryName = "UnNamed Category";
        for (MovieModel movie : ChannelRepository.getInstance().getMovies()) {
            // The loop never breaks, so when several movies share the stream id, the last one's
            // category wins.
            if (movie.getStream_id().equals(streamId)) {
                categoryName = movie.getCategory_name();
                for (CategoryModel category : LTVApp.vodCategories) {
                    // For provider playlists the name comes from the category list, matched by id
                    // ignoring case. M3U playlists keep the movie's own category_name.
                    if (!activity.settings.isM3uPlaylist() && category.getId().equalsIgnoreCase(movie.getCategory_id())) {
                        categoryName = category.getName();
                    }
                }
            }
        }
        Intent intent = new Intent(activity, MovieInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("stream_id", streamId);
        intent.putExtra("category_name", categoryName);
        activity.startActivity(intent);
    }
}
