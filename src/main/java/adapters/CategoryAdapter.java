package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CategoryModel;
import com.yerseli.player9.R;

import helper.ChannelRepository;

import java.util.List;

/**
 * Category list of the movie, series and category screens. Rows report (CategoryModel, Integer
 * position, Boolean clicked) to callback: true for a click, false when the row gains focus. The row
 * at selectedPosition (the category shown) is drawn in its own colour; a click moves it there. With
 * a context (the movie and series screens) each row also shows how many movies (isMovie) or series
 * its category holds.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CategoryModel> items;
    public int selectedPosition;
    public boolean isFiltered;
    public boolean isM3u;
    public boolean isMovie;
    public ActivityCallbackMarker callback;

    public CategoryAdapter(Context context, List<CategoryModel> items, int selectedPosition, boolean isFiltered,
                           boolean isM3u, boolean isMovie, ActivityCallbackMarker callback) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.isFiltered = isFiltered;
        this.isM3u = isM3u;
        this.isMovie = isMovie;
        this.callback = callback;
    }

    public CategoryAdapter(List<CategoryModel> items, ActivityCallbackMarker callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryModel category = items.get(position);
        TextView name = holder.itemView.findViewById(R.id.txt_name);
        TextView count = holder.itemView.findViewById(R.id.txt_count);
        name.setText(category.getName());
        name.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        if (context != null) {
            ChannelRepository repository = ChannelRepository.getInstance();
            count.setText(String.valueOf(isMovie ? repository.getMovies(category, "", isM3u, ChannelRepository.SORT_DEFAULT).size()
                    : repository.getSeries(category, "", isM3u, ChannelRepository.SORT_DEFAULT).size()));
        }
        holder.itemView.setOnClickListener(v -> {
            int old = selectedPosition;
            selectedPosition = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
            callback.onSelectionChanged(category, holder.getAdapterPosition(), Boolean.TRUE);
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                callback.onSelectionChanged(category, holder.getAdapterPosition(), Boolean.FALSE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
