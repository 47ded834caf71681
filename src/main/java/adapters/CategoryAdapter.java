package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CategoryModel;

import java.util.List;

/**
 * Category list of the movie, series and category screens. Rows report (CategoryModel, Integer
 * position, Boolean clicked) to callback.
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
}
