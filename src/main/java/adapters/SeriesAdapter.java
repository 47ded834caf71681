/*
 * Binds series into tiles built from the same item_movie layout as the movie grid, showing name
 * and favourite mark, and forwards every action to a Listener assigned after construction. Unlike
 * the movie grid it keeps no selection: a focus gain only reports the position, and a click passes
 * the series with no position. Each handler calls the listener directly, so it has to be set
 * before any tile is touched.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milerix.player.models.SeriesModel;
import com.yerseli.player9.R;

import io.realm.RealmResults;

/**
 * Series grid. Clicks, favourite changes and the focused row go to listener: a click opens the
 * series, a long click adds it to the favourites or, when it is one, removes it.
 */
public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RealmResults<SeriesModel> items;
    public boolean flag;
    /**
     * Null until the host assigns it; the constructor does not take it.
     */
    public Listener listener;

    public SeriesAdapter(Context context, RealmResults<SeriesModel> items, boolean flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    /**
     * Replaces the results and redraws every tile.
     */
    public void setItems(RealmResults<SeriesModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesModel series = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(series.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so tiles lay out alike with or
        // without it.
        holder.itemView.findViewById(R.id.image_fav).setVisibility(series.is_favorite() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(series));
        holder.itemView.setOnLongClickListener(v -> {
            // Add or remove is chosen from is_favorite at press time; the mark changes only when
            // the model changes and the tile is rebound.
            if (series.is_favorite()) {
                listener.onFavoriteRemove(series, holder.getAdapterPosition());
            } else {
                listener.onFavoriteAdd(series, holder.getAdapterPosition());
            }
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The position is read at focus time and passed on as is, including NO_POSITION
                // (-1) for a row being removed.
                listener.onPositionChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface Listener {
        void onFavoriteRemove(SeriesModel series, int position);

        void onFavoriteAdd(SeriesModel series, int position);

        void onItemClick(SeriesModel series);

        void onPositionChanged(int position);
    }
}
