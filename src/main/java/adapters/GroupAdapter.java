package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Custom group names of the group screen; entries 0 and 1 are the add-group and favourite labels.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public void setItems(List<String> items, int selectedPosition) {
        throw new UnsupportedOperationException();
    }

    // Another name callers of the first commit use for setItems.
    public void update(List<String> items, int selectedPosition) { setItems(items, selectedPosition); }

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
