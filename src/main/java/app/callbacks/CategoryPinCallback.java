/*
 * Completes a switch of the movie screen to another category once the PIN dialog accepts the code,
 * and shows a toast when the PIN is missing or wrong. On success it clears the search box and
 * reloads that category's movies with the current sort order. It then refreshes the header and the
 * grid, and moves the grid back to its first item.
 */
package app.callbacks;

import android.widget.Toast;

import helper.ChannelRepository;
import app.dialogs.PinDialogFragment;
import com.milerix.player.activities.MovieActivity;

public final class CategoryPinCallback implements PinDialogFragment.PinListener {
    public final MovieActivity activity;
    public final int categoryPosition;

    public CategoryPinCallback(MovieActivity activity, int categoryPosition) {
        this.activity = activity;
        this.categoryPosition = categoryPosition;
    }

    @Override
    public final void onPinConfirmed() {
        activity.categoryIndex = categoryPosition;
        activity.searchInput.setText("");
        // The empty string is passed as the search text, which matches the search box just cleared
        // above.
        activity.movies = ChannelRepository.getInstance()
                .getMovies(activity.categories.get(categoryPosition), "", activity.settings.isM3uPlaylist(), activity.sortOrder);
        // The header is the name followed by the count: a category named Drama with 42 movies
        // shows Drama(42).
        activity.categoryText.setText(activity.categories.get(categoryPosition).getName() + "(" + activity.movies.size() + ")");
        activity.movieAdapter.updateData(activity.movies);
        // The old selection is read before it is reset to -1, so that row can be redrawn without
        // its highlight.
        int oldSelected = activity.movieAdapter.selectedPosition;
        activity.movieAdapter.selectedPosition = -1;
        activity.movieAdapter.refreshItem(oldSelected);
        activity.movieAdapter.refreshItem(activity.movieAdapter.selectedPosition);
        activity.movieGrid.setSelectedPosition(0);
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
