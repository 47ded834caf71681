package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityCallbackMarker;

import com.milerix.player.models.CategoryModel;

import java.util.List;

/**
 * Live category list. Rows report (CategoryModel, Integer position, Boolean clicked) to callback.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<CategoryModel> groups;
    public boolean isM3u;
    public boolean isFiltered;
    public int selectedPosition;
    public ActivityCallbackMarker callback;

    public GroupAdapter(Context context, List<CategoryModel> groups, boolean isM3u, boolean isFiltered,
                        int selectedPosition, ActivityCallbackMarker callback) {
        this.context = context;
        this.groups = groups;
        this.isM3u = isM3u;
        this.isFiltered = isFiltered;
        this.selectedPosition = selectedPosition;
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
