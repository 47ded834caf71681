/*
 * Binds movie results into tiles with name and favourite mark, and forwards every tap, long press
 * and focus gain to an OnMovieActionListener that is assigned after construction. The adapter
 * tracks selectedPosition itself, writing it when a tile gains focus and reading it on bind to
 * draw the selected state. Each handler calls the listener directly, so it has to be set before
 * any tile is touched. After a favourite change, refreshItem redraws one tile so its mark matches
 * is_favorite.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.MovieModel;
import com.yerseli.player9.R;

import io.realm.RealmResults;

/**
 * Movie grid. Clicks, favourite changes and the focused row go to onMovieActionListener: a click
 * opens the movie, a long click adds it to the favourites or, when it is one, removes it. The tile at
 * selectedPosition (the focused one, -1 for none) is drawn selected.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RealmResults<MovieModel> items;
    public boolean flag;
    /**
     * Starts at 0, the Java default, since the constructor does not set it.
     */
    public int selectedPosition;
    public OnMovieActionListener onMovieActionListener;

    public MovieAdapter(Context context, RealmResults<MovieModel> items, boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    /**
     * selectedPosition is kept across the swap, so it may point at a different movie in the new
     * results.
     */
    public void updateData(RealmResults<MovieModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Negative positions such as RecyclerView.NO_POSITION (-1) are ignored, so a value from
     * getAdapterPosition can be passed without checking.
     */
    public void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieModel movie = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(movie.getName());
        holder.itemView.findViewById(R.id.image_fav).setVisibility(movie.is_favorite() ? View.VISIBLE : View.INVISIBLE);
        // Re-derived on every bind so a recycled tile never keeps an old highlight.
        holder.itemView.setSelected(position == selectedPosition);
        // The position is read at click time, not captured at bind, so it follows later inserts
        // and removals.
        holder.itemView.setOnClickListener(v -> onMovieActionListener.onMovieClick(movie, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // Add or remove is chosen from is_favorite at press time; the adapter does not change
            // the mark itself, so the tile updates only once the model changes and refreshItem is
            // called.
            if (movie.is_favorite()) {
                onMovieActionListener.onRemoveFavorite(movie, holder.getAdapterPosition());
            } else {
                onMovieActionListener.onAddFavorite(movie, holder.getAdapterPosition());
            }
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // No rebind is requested here, so the previously selected tile keeps its drawn
                // state until it is bound again.
                selectedPosition = holder.getAdapterPosition();
                onMovieActionListener.onMovieSelected(selectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMovieActionListener {
        void onMovieClick(MovieModel movie, int position);

        void onAddFavorite(MovieModel movie, int position);

        void onRemoveFavorite(MovieModel movie, int position);

        void onMovieSelected(int position);
    }
}
