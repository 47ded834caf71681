package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.MovieModel;

import io.realm.u0_2;

/**
 * Movie grid. Clicks, favourite changes and the focused row go to onMovieActionListener.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public u0_2<MovieModel> items;
    public boolean flag;
    public int selectedPosition;
    public OnMovieActionListener onMovieActionListener;

    public MovieAdapter(Context context, u0_2<MovieModel> items, boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    public void updateData(u0_2<MovieModel> items) {
        throw new UnsupportedOperationException();
    }

    public void refreshItem(int position) {
        throw new UnsupportedOperationException();
    }

    // Another name callers of the first commit use for updateData.
    public void setItems(u0_2<MovieModel> items) { updateData(items); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getItemCount() {
        throw new UnsupportedOperationException();
    }

    public interface OnMovieActionListener {
        void onMovieClick(MovieModel movie, int position);

        void onAddFavorite(MovieModel movie, int position);

        void onRemoveFavorite(MovieModel movie, int position);

        void onMovieSelected(int position);
    }
}
