package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The channel names picked in ChannelSelectFragment.
 */
public class SelectedNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public void updateItems(List<String> items) {
        throw new UnsupportedOperationException();
    }

    // Another name callers of the first commit use for updateItems.
    public void setNames(List<String> items) { updateItems(items); }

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
