package favorite;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.SettingsStore;

import com.milerix.player.activities.MovieActivity;
import com.milerix.player.activities.MovieSecondActivity;
import com.milerix.player.activities.SeriesActivity;
import com.milerix.player.activities.SeriesSecondActivity;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.WordModels;

import helper.ChannelRepository;
import helper.ReloadListener;

/**
 * Done-callback of ChannelRepository.setFavorite. kind picks the screen action (2 added, 5 movie
 * removed, 6 series removed); position is the row whose favourite changed. target is the movie or
 * series screen or category page: its tile is redrawn, or, in the favourites category, whose rows
 * change, the whole grid. The movie screens also keep the favourite movies in the settings.
 */
public final class FavoriteCallback implements ReloadListener {
    public final Object target;
    public final int position;
    public final int kind;

    public FavoriteCallback(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onFavoritesUpdated() {
        if (target instanceof MovieActivity activity) {
            saveMovies(activity, activity.settings, activity.words);
            refresh(activity.movieAdapter, activity.categories.get(activity.categoryIndex));
        } else if (target instanceof MovieSecondActivity activity) {
            saveMovies(activity, activity.prefs, activity.wordModel);
            refresh(activity.movieAdapter, activity.category);
        } else if (target instanceof SeriesActivity activity) {
            refresh(activity.seriesAdapter, activity.categories.get(activity.categoryIndex));
        } else {
            SeriesSecondActivity activity = (SeriesSecondActivity) target;
            refresh(activity.seriesAdapter, activity.category);
        }
    }

    private void saveMovies(Context context, SettingsStore settings, WordModels words) {
        settings.setFavoriteMovies(ChannelRepository.getInstance().getFavoriteMovies());
        if (kind == 5) {
            Toast.makeText(context, words.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
        }
    }

    private void refresh(RecyclerView.Adapter<?> adapter, CategoryModel shown) {
        if (ChannelRepository.FAVORITE_ID.equalsIgnoreCase(shown.getId())) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }
}
